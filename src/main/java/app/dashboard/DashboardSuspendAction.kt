/*
 * Runs one of two suspend actions, and the constructor used picks which. Kind 0 asks for the
 * notification permission on API level 33 and above, and kind 1 passes a uri to the playback
 * component's use case. target and argument hold different types for each kind and are cast back
 * in invoke, so each branch depends on the constructor that set its kind.
 */
package app.dashboard

import android.net.Uri
import android.os.Build
import app.home.DashboardViewModel
import app.home.LoadingEvent
import app.home.ViewState
import kotlinx.coroutines.CoroutineScope
import playback.PlaybackComponent
import analytics3.NotificationPermissionEvent
import app.ui.base.SleepEvent

// Kind 0 requests the notification permission once the dashboard is ready; kind 1 hands a uri to the playback use case.
class DashboardSuspendAction : suspend (CoroutineScope) -> Unit {
    val kind: Int
    var label: Int
    val target: Any
    val argument: Any

    constructor(state: ViewState, label: Int, viewModel: DashboardViewModel) {
        kind = 0
        target = state
        this.label = label
        argument = viewModel
    }

    constructor(playbackComponent: PlaybackComponent, uri: android.net.Uri) {
        kind = 1
        target = playbackComponent
        argument = uri
        label = 0
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                if (Build.VERSION.SDK_INT >= 33) {
                    val state = target as ViewState
                    // All four conditions must hold: loading has finished, label is exactly -1,
                    // the request is not skipped and it was not already shown; otherwise nothing
                    // happens.
                    if (!state.isLoading && label == -1 &&
                        !state.skipNotificationPermissionRequest &&
                        !state.didShowNotificationPermissionRequest
                    ) {
                        val viewModel = argument as DashboardViewModel
                        val current = viewModel.state
                        // The pending request is cleared from the state and the show event is
                        // tracked before a SleepEvent wrapping REQUEST_NOTIFICATION_PERMISSION
                        // goes out on eventPublishSubject.
                        viewModel.updateState(current.copy(notificationPermissionRequest = null))
                        viewModel.analyticsClient.trackEvent(NotificationPermissionEvent.SHOW_REQUEST)
                        val subject = viewModel.eventPublishSubject
                        subject.onNext(SleepEvent(LoadingEvent.REQUEST_NOTIFICATION_PERMISSION))
                    }
                }
            }
            else -> {
                val playbackComponent = target as PlaybackComponent
                val uri = argument as android.net.Uri
                playbackComponent.useCase.process(uri)
            }
        }
    }
}
