package app.coroutine2

import kotlin.coroutines.Continuation

/**
 * Continuation that invokes [block] with [receiver] on its first resumption and
 * returns the value it is resumed with on the second.
 */
class SuspendBlockRunner(
    val block: (Any?, Any?) -> Any?,
    completion: Continuation<Any?>,
    val receiver: Continuation<Any?>
) : zq.g_2(completion) {
    var label = 0

    /**
     * label moves 0 to 1 to 2, and any resumption after the second throws.
     */
    override fun invokeSuspend(result: Any?): Any? = when (label) {
        0 -> {
            label = 1
            ra.f_2.V(result)
            // This passes itself as the continuation; if block suspends, the next resumption goes
            // to label 1.
            block(receiver, this)
        }
        1 -> {
            label = 2
            ra.f_2.V(result)
            result
        }
        else -> error("This coroutine had already completed")
    }
}
