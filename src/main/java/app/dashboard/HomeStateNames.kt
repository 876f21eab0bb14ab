package app.dashboard

import android.app.Activity
import androidx.fragment.app.Fragment
import app.home.DashboardViewModel
import app.home.ViewState
import com.lansano.rap.em.app.api.entities.SystemColors

// The other version's names of the dashboard's state and view model, as the home screen and its handlers read them.

/** The signed-in user's name. */
val ViewState.userName: String get() = name

/** The user's picture. */
val ViewState.avatarUrl: String? get() = imageUrl.ifEmpty { null }

/** Whether the avatar carries the notification badge. */
val ViewState.showProfileBadge: Boolean get() = isNotificationBadgeVisible

/** What colours the badge: the theme's system colours (viewstate.badgeColor). */
val ViewState.profileBadge: SystemColors? get() = systemColors

/** What colours the content-locked dialog: the theme's system colours (app.theme.dialogColor). */
val ViewState.accentColor: SystemColors? get() = systemColors

/** Clearing the pending notification request: the request counts as shown. */
fun ViewState.copy(notificationPermissionRequest: Nothing?): ViewState = copy(didShowNotificationPermissionRequest = true)

/** Sets the dashboard's state. */
fun DashboardViewModel.updateState(state: ViewState) = updateValue(state)

/** The one-time events to the screen (the fragment's handleAction). */
val DashboardViewModel.eventPublishSubject get() = replaySubject

/** The fragment's activity. */
fun Fragment.V(): Activity = requireActivity()

/** The fragment's screen content, composed with a lowered caller's composer. */
fun com.lansano.rap.em.app.dashboard.DashboardFragment.ScreenContent(changed: Int, composer: l1.q_2) =
    compose.lowered.callComposable(composer, changed) { Content() }
