/*
 * Checks that RatingViewModel emits ShowSecondaryDialog when the player is hidden after the launch
 * counter has reached five. The scheduler holder, the preference store and the player view model
 * all come from the component's module provider. A coroutine in the view model's own scope stores
 * the first event from eventFlow. The view model's subscription comes up on another thread, so the
 * test keeps moving the player from mini to hidden until that event arrives.
 */
package app.rating

import android.content.ComponentName
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.di2.ModuleProvider
import app.dialogs.ShowSecondaryDialog
import app.downloads.PlayerStatus
import app.playback.PlayerViewModel
import app.settings.PreferenceStore
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.player.PlayerService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference

/** The rating prompt: closing the player once the app has been launched five times asks for a rating. */
@RunWith(RobolectricTestRunner::class)
class RatingViewModelTest {
    @Test
    fun closingThePlayerAfterFiveLaunchesShowsTheRatingDialog() {
        val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
        // Registers a null binder for PlayerService, so that binding to it resolves under
        // Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), null)
        val kind = { k: Int -> ModuleProvider(EmrapApplication.component, k).get() }
        val preferences = kind(9) as PreferenceStore
        preferences.appLaunchCounter = 5
        val player = kind(7) as PlayerViewModel
        val viewModel = RatingViewModel(kind(12) as SchedulerHolder, preferences, player)
        val event = AtomicReference<Any>()
        viewModel.viewModelScope.launch { event.set(viewModel.eventFlow.first()) }
        // The view model subscribes on the io scheduler: the player opens and closes until its subscription sees it.
        repeat(500) {
            if (event.get() == null) {
                player.updateUiState(player.state.copy(playerVisibility = PlayerStatus.MINI))
                player.updateUiState(player.state.copy(playerVisibility = PlayerStatus.HIDDEN))
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        assertEquals(ShowSecondaryDialog, event.get())
    }
}
