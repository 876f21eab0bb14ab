package startup

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/**
 * Consumer side adds progress for each item received. Function side builds the final state once
 * every source has emitted.
 */
class StateUpdater(val owner: SettingsViewModel, val mode: Int) : Consumer<Any>, Function<Array<Any>, ViewState> {

    override fun accept(o: Any) {
        when (mode) {
            // An app config was received
            0 -> owner.setValue(owner.value.copy(loadingPercentage = SettingsViewModel.addProgress(owner, 10.0f)))
            // A user was received
            2 -> owner.setValue(owner.value.copy(loadingPercentage = SettingsViewModel.addProgress(owner, 10.0f)))
            // A list was received
            else -> owner.setValue(owner.value.copy(loadingPercentage = SettingsViewModel.addProgress(owner, 5.0f)))
        }
    }

    // Called once every loading source has emitted: the first run is complete.
    override fun apply(o: Array<Any>): ViewState {
        // Stored before the final state is returned, so the next launch reads it in
        // SettingsViewModel's init.
        owner.preferences.putValue("has_completed_first_run", true)
        // Final state: first run done, cached data loaded, 100 percent, no colors and no error.
        return ViewState(true, true, 100.0f, null, null)
    }
}
