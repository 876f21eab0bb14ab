package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** kotlinx.coroutines' builders under an invented holder. */
object CoroutineLauncher {
    /** scope.launch(context, start, block) with its $default mask (bit 0 context: empty, bit 1 start: DEFAULT). */
    @JvmStatic fun launch(
        scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit,
        default: Int,
    ): Job = scope.launch(
        if (default and 1 != 0) EmptyCoroutineContext else context!!,
        if (default and 2 != 0) CoroutineStart.DEFAULT else start!!,
        block,
    )
}
