/*
 * Moves the list one item back for kind 0 or forward for kind 1, and runs a scroll with default
 * priority for any other kind.
 */
package app.callbacks2

import app.dispatch.u1_2
import kotlinx.coroutines.CoroutineScope
import x.t0_2

class ScrollSuspendLambda(val kind: Int, val owner: ListStateHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // At index 0 there is no earlier item, so nothing happens.
                if (owner.currentIndex() - 1 >= 0) {
                    animateScrollToIndex(owner, owner.currentIndex() - 1)
                }
            }
            1 -> {
                // At the last index there is no later item, so nothing happens.
                if (owner.currentIndex() + 1 < owner.itemCount()) {
                    animateScrollToIndex(owner, owner.currentIndex() + 1)
                }
            }
            else -> {
                scroll(owner, t0_2.Default, u1_2(2, null, 0))
            }
        }
    }
}
