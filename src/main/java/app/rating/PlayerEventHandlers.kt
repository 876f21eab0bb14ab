package app.rating

import app.downloads.PlayerState
import app.functional.ObjectConsumer
import app.functional.ObjectFunction
import app.logging.ErrorLog

class PlayerEventHandlers : ObjectFunction, ObjectConsumer {
    /**
     * Throws ClassCastException for anything but a PlayerState; only its visibility is passed on.
     */
    override fun apply(it: Any?): Any? {
        return (it as PlayerState).playerVisibility
    }

    /**
     * The error itself is dropped; only its occurrence is recorded.
     */
    override fun accept(it: Any?) {
        ErrorLog.record()
    }

    companion object {
        // Separate instances for the state mapping and the error callback.
        @JvmField
        val stateMapper = PlayerEventHandlers()

        @JvmField
        val errorHandler = PlayerEventHandlers()
    }
}
