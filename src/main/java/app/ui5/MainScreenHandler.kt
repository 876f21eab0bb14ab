/*
 * Plays two roles. As a Function3 it combines window insets, whether a secondary nav is shown and
 * a player pair into MainInsets plus an orientation. Along the way it sets the activity's
 * fullscreen mode and allowsRotation. As a Consumer, kind routes each value: 1 toggles the loader,
 * 2 handles login changes, and any other kind reports a finished review flow. The casts in accept
 * need the value type that matches the kind, or they throw ClassCastException.
 */
package app.ui5

import android.view.View
import android.view.WindowInsets
import com.lansano.rap.em.app.MainActivity
import com.lansano.rap.em.app.databinding.ActivityMainBinding
import app.logging.CrashReporter
import app.profile.model.AccountId
import app.profile.model.Edition
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function3
import app.di.ViewInsets as MainInsets
import app.insets.WindowInsets2 as ExtraInsets
import app.downloads.PlayerStatus
import ui.SystemBars
import util.InsetsUtils
import app.rating.RatingViewModel
import viewmodel.ReviewFlowCompleted
import java.util.Optional

class MainScreenHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : Function3<WindowInsets, Boolean, Pair<PlayerStatus, Boolean>, Pair<MainInsets, Int>>, Consumer<Any> {

    override fun apply(
        insets: WindowInsets,
        hasSecondaryNav: Boolean,
        playerState: Pair<PlayerStatus, Boolean>,
    ): Pair<MainInsets, Int> {
        // When the pair comes from UiStateMapper, this flag is true only for a visible, fullscreen
        // player.
        val allowsRotation = playerState.second
        // Written first because the orientation check below reads activity.allowsRotation back.
        activity.allowsRotation = allowsRotation
        SystemBars.setFullscreen(activity, allowsRotation)

        // Keeps a user-chosen landscape or portrait orientation, else lets the sensor decide or locks portrait.
        var orientation = activity.requestedOrientation
        if (activity.allowsRotation) {
            // Example: a requested 12 with rotation allowed stays 12, and 0 becomes -1. Without
            // rotation the result is 1 whatever was requested.
            if (orientation != 11 && orientation != 12) {
                orientation = -1
            }
        } else {
            orientation = 1
        }

        val status = playerState.first
        // Bottom paddings come from dimension resources only when a secondary nav is shown or the
        // player is MINI, and are 0 otherwise.
        val a = MainInsets(
            InsetsUtils.toInsets(insets, false),
            InsetsUtils.toInsets(insets, true),
            ExtraInsets(
                bottom = if (hasSecondaryNav) {
                    activity.resources.getDimensionPixelSize(2131165266)
                } else 0
            ),
            ExtraInsets(
                bottom = if (status == PlayerStatus.MINI) {
                    activity.resources.getDimensionPixelSize(2131166359)
                } else 0
            )
        )

        // The orientation is only returned, not applied to the activity here.
        return Pair(a, orientation)
    }

    override fun accept(value: Any) {
        when (kind) {
            1 -> showLoader(value as Boolean)
            2 -> onLoginChanged(value as Boolean)
            else -> onReviewFlowCompleted(value as Optional<*>)
        }
    }

    private fun showLoader(showLoader: Boolean) {
        (activity.binding as ActivityMainBinding).loader.visibility =
            if (!showLoader) View.GONE else View.VISIBLE
    }

    private fun onLoginChanged(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            val userService = activity.navigationHandler
            if (userService.profileSubscription == null) {
                // Subscribes to profile updates only when no subscription exists yet. The first commit's
                // ProfileUpdateConsumer and ProfileSubscriber are R8-merged classes with no file: each profile's
                // account id and edition go to analytics [G] (jobs.md 28); errors are logged.
                userService.profileSubscription = userService.firestoreService.observeUser()
                    .doOnNext { userService.analyticsClient.trackEvents(AccountId(it.id.toString()), Edition(it.edition)) }
                    .subscribe({}, { CrashReporter.logger.e(it) })
            }
            // Returns so that a login never runs the logout teardown below.
            return
        }

        // On a logout, disposing and nulling both subscriptions lets a later login subscribe afresh. Null
        // subscriptions are skipped.
        val userService = activity.navigationHandler
        userService.profileSubscription?.dispose()
        userService.profileSubscription = null
        userService.updateSubscription?.dispose()
        userService.updateSubscription = null
    }

    private fun onReviewFlowCompleted(result: Optional<*>) {
        // The Optional's content is ignored; only the event is sent.
        val r = activity.viewModel as RatingViewModel
        r.onEvent(ReviewFlowCompleted)
    }
}
