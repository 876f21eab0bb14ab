/*
 * Runs a fling through the animator and returns whatever it reports. When only a tiny nonzero
 * offset is left afterwards, the list is reset to its current index with a zero offset.
 */
package app.callbacks2

import app.dispatch.e2_2
import app.dispatch.v1_2
import app.dispatch.w0_2
import c0.g_2
import kotlinx.coroutines.launch
import l1.h2_2

class ScrollAnimationCollector(val animator: g_2, val owner: ListStateHolder) : w0_2 {
    override suspend fun a(scope: v1_2, velocity: Float): Float {
        val state = owner
        val offset = state.offsetState
        val floatValue = (animator.d(scope, velocity, e2_2(17, this, scope)) as Number).toFloat()
        // Zero, or any magnitude of at least 0.001, leaves the position as it is; 0.0005 would
        // take the else branch.
        if (offset.c() == 0.0f || !(Math.abs(offset.c()) < 0.001)) {
            offset.c()
        } else {
            // a small leftover offset: settle on the current index
            val index = state.currentIndex()
            // The follow-up scroll is launched only when scrollAnimation.a() returns true;
            // updatePosition runs either way.
            if (state.scrollAnimation.a()) {
                ((state.layoutInfoState as h2_2).value as ListLayoutInfo).coroutineScope
                    .launch(block = ScrollSuspendLambda(2, state))
            }
            state.updatePosition(0.0f, index, false)
        }
        return floatValue
    }
}
