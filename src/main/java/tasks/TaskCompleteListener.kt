package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Reports completion of the wrapped task as completion of the [OptionalResultTask].
 */
class TaskCompleteListener(
    val listener: OnCompleteListener<Any>,
    val task: OptionalResultTask,
    val mode: Int
) : OnCompleteListener<Any> {

    /**
     * Reports the wrapping OptionalResultTask instead of the finished task, so listeners read its
     * Optional result.
     */
    override fun onComplete(task: Task<Any>) {
        when (mode) {
            0 -> listener.onComplete(this.task)
            1 -> listener.onComplete(this.task)
            else -> listener.onComplete(this.task)
        }
    }
}
