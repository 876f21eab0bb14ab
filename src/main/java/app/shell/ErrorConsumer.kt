/*
 * Ignores the object it receives and calls MediaHelper.closeAll(); types 0, 1 and every other
 * value take the same path, and DEFAULT and ALTERNATE are shared instances.
 */
package app.shell

import app.functional.ObjectConsumer
import media.MediaHelper

class ErrorConsumer(private val type: Int) : ObjectConsumer {
    override fun accept(obj: Any) {
        when (type) {
            0 -> {
                MediaHelper.closeAll()
            }
            else -> {
                MediaHelper.closeAll()
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT = ErrorConsumer(0)

        @JvmField
        val ALTERNATE = ErrorConsumer(1)
    }
}
