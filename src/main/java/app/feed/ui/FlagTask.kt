/*
 * Runs one small action picked by kind against target, with flag steering that action, and always
 * returns Unit. Kinds 0 to 3 run a lambda, toggle a back callback, or complete a signal. Any other
 * kind builds a timeout message that dumps the writer and reader pools, then handles the resulting
 * SQLException according to the pool's timeoutMode.
 */
package app.feed.ui

import android.database.SQLException
import backhandler.ComposeBackCallback
import com.bumptech.glide.d_2
import coroutines.Signal
import holders.SignalHolder
import pool.ConnectionPool

class FlagTask(
    val target: Any?,
    val flag: Boolean,
    val kind: Int
) : () -> Any {

    /**
     * Takes flag first and reorders it into the primary order, so both constructors build the same
     * task.
     */
    constructor(flag: Boolean, target: Any?, kind: Int) : this(target, flag, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // A target whose type does not match the kind fails with ClassCastException at that
        // branch's cast.
        when (kind) {
            0 -> {
                val action = target as () -> Any?
                if (!flag)
                    action.invoke()
                return Unit
            }
            1 -> {
                val autoScrollJob = target as ComposeBackCallback
                // enabled is set before the hook runs so the hook sees the new value; a null hook
                // means nobody is notified.
                autoScrollJob.enabled = flag
                autoScrollJob.onEnabledChanged?.invoke()
            }
            2 -> {
                val observableEmitter = target as Signal
                if (flag)
                    observableEmitter.complete(Unit)
            }
            3 -> {
                val boxWithConstraints = target as SignalHolder
                if (flag)
                    // If the holder has no current signal, nothing is completed.
                    boxWithConstraints.currentSignal()?.complete(Unit)
            }
            else -> {
                val connectionWaitingForTimeoutException = target as ConnectionPool
                // For example, flag=false gives "Timed out attempting to acquire a writer
                // connection."
                val pool = if (flag) "reader" else "writer"
                val message = StringBuilder().apply {
                    append("Timed out attempting to acquire a $pool connection.")
                    append("\n\nWriter pool:\n")
                    connectionWaitingForTimeoutException.writers.dump(this)
                    append("Reader pool:").append('\n')
                    connectionWaitingForTimeoutException.readers.dump(this)
                }.toString()
                try {
                    d_2.J(5, message)
                    throw NullPointerException()
                } catch (sQLiteDatabaseLockedException: SQLException) {
                    // timeoutMode 1 rethrows, 2 prints the stack trace, and any other value
                    // swallows the exception.
                    when (connectionWaitingForTimeoutException.timeoutMode) {
                        1 -> throw sQLiteDatabaseLockedException
                        2 -> sQLiteDatabaseLockedException.printStackTrace()
                    }
                }
            }
        }
        return Unit
    }
}
