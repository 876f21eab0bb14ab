package startup

import io.reactivex.rxjava3.functions.Consumer
import app.logging.CrashReporter

class ErrorHandler(val owner: SettingsViewModel, val mode: Int) : Consumer<Any> {

    override fun accept(o: Any) {
        when (mode) {
            // Modes 0 and 1 are identical: log the error, mark cached data as not loaded and
            // show the error message, which may be null.
            0 -> {
                val error = o as Throwable
                CrashReporter.logger.e(error)
                owner.setValue(owner.value.copy(cachedDataLoaded = false, error = error.message))
            }
            1 -> {
                val error = o as Throwable
                CrashReporter.logger.e(error)
                owner.setValue(owner.value.copy(cachedDataLoaded = false, error = error.message))
            }
            else -> owner.setValue(owner.value.copy(loadingPercentage = SettingsViewModel.addProgress(owner, 5.0f)))
        }
    }
}
