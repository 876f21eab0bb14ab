/*
 * Reacts to each navigation destination change and ignores floating-window destinations. When the
 * destination id differs from the last one recorded on the activity, the player shrinks to MINI. A
 * fullscreen player leaves fullscreen unless the device is in landscape, and an open,
 * non-fullscreen player also goes to MINI. It then records the id, shows or hides the bottom
 * navigation and its shadow, publishes that choice to foregroundSubject and re-applies insets.
 */
package app.ui5

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.lansano.rap.em.app.MainActivity
import com.lansano.rap.em.app.databinding.ActivityMainBinding
import app.insets.ViewInsetsPaddingListener as BottomNavInsetsListener
import navigation.NavigationConfig
import app.downloads.PlayerStatus

class NavigationListener(
    private val activity: MainActivity,
    private val hideBottomNav: Boolean,
    private val relaunch: ActivityMainBinding,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        if (destination !is FloatingWindow) {
            // A null id, as on the first destination, counts as a change, but returning to the
            // same id leaves the player alone.
            if (activity.currentDestinationId == null || activity.currentDestinationId != destination.id) {
                // A fullscreen player in landscape keeps fullscreen across the change.
                if (activity.player.state.isFullScreen &&
                    activity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
                ) {
                    activity.player.updateUiState(activity.player.state.copy(isFullScreen = false))
                    activity.player.showMode(PlayerStatus.MINI)
                } else if (!activity.player.state.isFullScreen &&
                    activity.player.state.playerVisibility == PlayerStatus.OPEN
                ) {
                    activity.player.showMode(PlayerStatus.MINI)
                }
            }
            activity.currentDestinationId = destination.id
            // Example: with hideBottomNav true, b is false for every destination; otherwise it
            // needs the id in bottomNavDestinations.
            val b = !hideBottomNav && NavigationConfig.bottomNavDestinations.contains(destination.id)
            with(relaunch) {
                bottomNavigationShadow.visibility = if (b) View.VISIBLE else View.GONE
                bottomNavigation.visibility = if (b) View.VISIBLE else View.GONE
            }
            // Emitted on every non-floating change, even when the value is unchanged.
            activity.foregroundSubject.onNext(b)
            val window = activity.window
            // The soft-input mode 16 is set again on each destination change.
            window.setSoftInputMode(16)
            with(relaunch.bottomNavigation) {
                // The listener is installed before requestApplyInsets, so the new insets pass
                // replaces any previous listener's handling.
                setOnApplyWindowInsetsListener(BottomNavInsetsListener())
                requestApplyInsets()
            }
        }
    }
}
