package app.coroutine2

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Continuation bound to [context] that invokes [block] with [receiver] on its first
 * resumption and returns the value it is resumed with on the second.
 */
class ContinuationBlockRunner(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: (Any?, Any?) -> Any?,
    val receiver: Continuation<Any?>
) : zq.c_2(completion, context) {
    var label = 0

    /**
     * This has the same two-step flow as SuspendBlockRunner, but the continuation is bound to the
     * given context.
     */
    override fun invokeSuspend(result: Any?): Any? = when (label) {
        0 -> {
            label = 1
            ra.f_2.V(result)
            // If block suspends, its eventual result resumes this object at label 1 and is
            // returned unchanged.
            block(receiver, this)
        }
        1 -> {
            label = 2
            ra.f_2.V(result)
            result
        }
        else -> {
            // This is reached only on a third resumption.
            error("This coroutine had already completed")
        }
    }
}
