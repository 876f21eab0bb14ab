package gu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** kotlinx.coroutines' BuildersKt under its R8 name. */
object e0_2 {
    /** scope.launch(block) (context and start at their defaults: lowered callers pass null and the mask 3) */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun z(scope: CoroutineScope, context: Any?, start: Any?, block: Any, default: Int): Job =
        scope.launch(block = block as suspend CoroutineScope.() -> Unit)
}
