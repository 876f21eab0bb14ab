/*
 * Bridges a Task's outcome onto an emitter. Cancellation completes the emitter, and success emits
 * the result and then completes. Failure reports the exception, or completes when there is no
 * exception. Emitter calls are skipped once the emitter is disposed.
 */
package tasks

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import emitters.Emitter

/**
 * Forwards the outcome of a task to an emitter.
 */
class TaskCompletionListener(val emitter: Emitter<Any>, val mode: Int) : OnCanceledListener, OnCompleteListener<Any> {

    override fun onCanceled() {
        when (mode) {
            0 -> emitter.onComplete()
            else -> emitter.onComplete()
        }
    }

    override fun onComplete(task: Task<Any>) {
        when (mode) {
            1 -> {
                val successful = task.isSuccessful
                if (successful && !emitter.isDisposed()) {
                    // The !! throws NullPointerException when a successful task has a null result.
                    emitter.onSuccess(task.result!!)
                    emitter.onComplete()
                } else if (!emitter.isDisposed()) {
                    val exception = task.exception
                    // A failed task without an exception ends the stream normally rather than with
                    // an error.
                    if (exception != null) emitter.onError(exception) else emitter.onComplete()
                }
            }
            else -> {
                val successful = task.isSuccessful
                if (successful && !emitter.isDisposed()) {
                    emitter.onSuccess(task.result!!)
                    emitter.onComplete()
                } else if (!emitter.isDisposed()) {
                    val exception = task.exception
                    if (exception != null) emitter.onError(exception) else emitter.onComplete()
                }
            }
        }
    }
}
