/*
 * Base class for constraint trackers: subclasses read a state and start or stop monitoring it.
 * setState updates the cached state under the lock and passes a copy of the listener set to a
 * TaskRunnable on the background executor.
 */
package work.constraints

import android.content.Context
import app.dispatch4.TaskRunnable
import ta.TaskExecutor

abstract class ConstraintController(context: Context, val taskExecutor: TaskExecutor) {
    val appContext: Context = context.applicationContext

    val lock: Any = Any()

    var cachedState: Any? = null
    val listeners = LinkedHashSet<Any>()

    abstract fun readState(): Any

    abstract fun startTracking()

    abstract fun stopTracking()

    fun setState(newState: Any?) {
        synchronized(lock) {
            // A null cache accepts any state; a state equal to the cached one is ignored and
            // notifies no one.
            if (cachedState == null || cachedState != newState) {
                cachedState = newState
                // The task gets a copy, so later changes to the listener set do not affect it.
                val listenersList = listeners.toList()
                taskExecutor.backgroundExecutor.execute(TaskRunnable(8, listenersList, this))
            }
        }
    }
}
