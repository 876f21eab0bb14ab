package app.effects

import kotlinx.coroutines.CoroutineScope

/** Kind 3: an effect that runs [callback] (each time its key changes). */
class InvokeCallbackEffect(private val callback: () -> Unit, private val completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = callback()
}
