package app.suspend

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A suspend lambda's body as decompiled code writes it (kotlin's SuspendLambda, internal to the standard library):
 * [create] copies it with a new completion, [invokeSuspend] runs it; resuming it runs it again with the result.
 */
abstract class SuspendBlock(val arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext get() = completion?.context ?: EmptyCoroutineContext
    override fun resumeWith(result: Result<Any?>) {
        invokeSuspend(result)
    }
    abstract fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?>
    abstract fun invokeSuspend(result: Any?): Any?
}
