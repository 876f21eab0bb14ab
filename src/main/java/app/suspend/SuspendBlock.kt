package app.suspend

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A suspend lambda's body as decompiled code writes it (kotlin's SuspendLambda, internal to the standard library):
 * [create] copies it with a new completion, [invokeSuspend] runs it; resuming it runs it again with the result.
 */
abstract class SuspendBlock(val arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext get() = completion?.context ?: EmptyCoroutineContext
    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion?.resumeWith(outcome)
    }
    abstract fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?>
    abstract fun invokeSuspend(result: Any?): Any?
}
