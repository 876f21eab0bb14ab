package app.rating

import app.downloads.PlayerState
import app.logging.CrashReporter
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class PlayerEventHandlers : Function<Any, Any>, Consumer<Throwable> {
    /**
     * Throws ClassCastException for anything but a PlayerState; only its visibility is passed on.
     */
    override fun apply(it: Any): Any {
        return (it as PlayerState).playerVisibility
    }

    /** The error is logged. */
    override fun accept(it: Throwable) {
        CrashReporter.logger.e(it)
    }

    companion object {
        // Separate instances for the state mapping and the error callback.
        @JvmField
        val stateMapper = PlayerEventHandlers()

        @JvmField
        val errorHandler = PlayerEventHandlers()
    }
}
