package app.ui5

import androidx.lifecycle.viewModelScope
import app.rating.RatingViewModel
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.lansano.rap.em.app.MainActivity
import kotlinx.coroutines.launch

/** Follows the flexible update's install state: a downloaded update is reported to the view model, as InstallStateHandler kind 0 does. */
class UpdateListener(private val activity: MainActivity) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            val viewModel = activity.viewModel as RatingViewModel
            viewModel.viewModelScope.launch {
                viewModel.onUpdateDownloaded()
            }
        }
    }
}
