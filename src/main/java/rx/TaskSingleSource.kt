package rx

import app.review.ReviewFlowException
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.util.Optional

/**
 * A review-flow Task as a Single source: its result, wrapped in an Optional as a Task may succeed with
 * none, or its failure as a ReviewFlowException.
 */
class TaskSingleSource<T>(private val task: Task<T>) : SingleOnSubscribe<Optional<T & Any>> {
    override fun subscribe(emitter: SingleEmitter<Optional<T & Any>>) {
        task.addOnCompleteListener { done ->
            if (done.isSuccessful) {
                emitter.onSuccess(Optional.ofNullable(done.result))
            } else {
                emitter.onError(ReviewFlowException(done.exception))
            }
        }
    }
}
