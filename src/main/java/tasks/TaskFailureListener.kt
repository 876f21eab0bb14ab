/*
 * Forwards each failure exception unchanged to the wrapped listener; every mode, 0 to 2 from
 * OptionalResultTask, takes the same path.
 */
package tasks

import com.google.android.gms.tasks.OnFailureListener

class TaskFailureListener(val listener: OnFailureListener, val mode: Int) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        when (mode) {
            0 -> listener.onFailure(exception)
            1 -> listener.onFailure(exception)
            else -> listener.onFailure(exception)
        }
    }
}
