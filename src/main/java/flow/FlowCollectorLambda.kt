package flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Collects [flow] and hands every element to [block].
 *
 * With [variant] 0 the flow is collected in the calling context; any other value
 * switches to the main dispatcher (immediately when already on it) and collects there.
 *
 * @param A element type in the flow.
 */
class FlowCollectorLambda<A> (

    private val flow: Flow<A>,
    private val block: (A) -> Unit,
    private val variant: Int,

    ) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any non-zero variant re-enters with 0 on the main dispatcher, so the context switch
        // happens only once.
        when (variant) {
            0 -> flow.collect { block(it) }
            else -> withContext(Dispatchers.Main.immediate, FlowCollectorLambda(flow, block, 0))
        }
    }
}
