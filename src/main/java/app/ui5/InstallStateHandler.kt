/*
 * Handles an AppUpdateInfo result in one of two ways, chosen by kind. Kind 0 checks whether a
 * flexible update has finished downloading and, if so, calls the RatingViewModel from a coroutine
 * in its scope. Any other kind starts the flexible update flow when an update is available and the
 * flexible type is allowed. It first registers the activity's update listener, and the flow's
 * result goes to the activity's launcher.
 */
package app.ui5

import androidx.lifecycle.viewModelScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.lansano.rap.em.app.MainActivity
import kotlinx.coroutines.launch
import app.rating.RatingViewModel

class InstallStateHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(state: Any?) {
        when (kind) {
            // A downloaded flexible update is reported to the view model.
            0 -> {
                // A state that is not an AppUpdateInfo throws ClassCastException.
                val info = state as AppUpdateInfo
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    val viewModel = activity.viewModel as RatingViewModel
                    // onUpdateDownloaded runs in viewModelScope, so clearing the view model
                    // cancels it.
                    viewModel.viewModelScope.launch {
                        viewModel.onUpdateDownloaded()
                    }
                }
            }

            // An available update starts the flexible update flow.
            else -> {
                val info = state as AppUpdateInfo
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
                ) {
                    // The listener is registered before the flow starts, so install-state changes
                    // from this flow reach it.
                    activity.getAppUpdateManager().registerListener(activity.updateListener)
                    activity.getAppUpdateManager().startUpdateFlowForResult(
                        info,
                        activity.activityLauncher,
                        AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                    )
                }
            }
        }
    }
}
