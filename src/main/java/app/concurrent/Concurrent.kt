package app.concurrent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** CoroutineScope under an invented name. */
typealias TaskScope = CoroutineScope

/** launch under an invented holder: scope.launch(block), context and start at their defaults (mask 3). */
object CoroutineLauncher {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun launch(scope: CoroutineScope, context: Any?, start: Any?, block: Any, default: Int): Job =
        scope.launch(block = block as suspend CoroutineScope.() -> Unit)
}
