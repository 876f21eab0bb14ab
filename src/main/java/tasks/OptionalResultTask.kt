/*
 * Adapts a Play services Task so callers see one task but get its result wrapped in an Optional.
 * Status queries and getException pass straight to the inner task. Each listener registration
 * attaches a wrapper to the inner task and returns this object, so calls can be chained. Complete
 * listeners receive this object rather than the inner task, so their getResult also yields an
 * Optional.
 */
package tasks

import android.app.Activity

import app.account.DispatchTask

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import java.util.Optional
import java.util.concurrent.Executor

/**
 * Wraps a task and hands out its result wrapped in an [Optional].
 */
class OptionalResultTask(val task: Task<Any>) : Task<Any>() {

    override fun addOnCompleteListener(listener: OnCompleteListener<Any>): Task<Any> {
        // Passing this lets the listener read the result through getResult below, as an Optional,
        // instead of as the raw inner result.
        task.addOnCompleteListener(TaskCompleteListener(listener, this, 1))
        return this
    }

    override fun addOnFailureListener(listener: OnFailureListener): Task<Any> {
        task.addOnFailureListener(TaskFailureListener(listener, 0))
        return this
    }

    override fun addOnSuccessListener(listener: OnSuccessListener<in Any>): Task<Any> {
        task.addOnSuccessListener(DispatchTask(TaskSuccessListener(listener, 0), 14))
        return this
    }

    override fun getException(): Exception? {
        return task.exception
    }

    override fun <X : Throwable?> getResult(errorType: Class<X>): Any {
        // This reads the inner result the same way as getResult(), so errorType does not change
        // what is thrown; a null result becomes Optional.empty().
        return Optional.ofNullable(task.result)
    }

    override fun isCanceled(): Boolean {
        return task.isCanceled
    }

    override fun isComplete(): Boolean {
        return task.isComplete
    }

    override fun isSuccessful(): Boolean {
        return task.isSuccessful
    }

    override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<Any>): Task<Any> {
        task.addOnCompleteListener(activity, TaskCompleteListener(listener, this, 2))
        return this
    }

    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<Any> {
        task.addOnFailureListener(activity, TaskFailureListener(listener, 1))
        return this
    }

    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in Any>): Task<Any> {
        task.addOnSuccessListener(activity, DispatchTask(TaskSuccessListener(listener, 1), 15))
        return this
    }

    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<Any>): Task<Any> {
        task.addOnCompleteListener(executor, TaskCompleteListener(listener, this, 0))
        return this
    }

    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): Task<Any> {
        task.addOnFailureListener(executor, TaskFailureListener(listener, 2))
        return this
    }

    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in Any>): Task<Any> {
        task.addOnSuccessListener(executor, DispatchTask(TaskSuccessListener(listener, 2), 16))
        return this
    }

    override fun getResult(): Any {
        // A null inner result gives Optional.empty(); on a failed or unfinished inner task the
        // inner getter throws instead, as the Task API does.
        return Optional.ofNullable(task.result)
    }
}
