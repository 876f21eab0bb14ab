package app.core3

import app.state.StateHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * [CoroutineScope] bound to a [StateHolder]. Its context is cancelled right away when the
 * lifecycle is already destroyed, otherwise on the first state change that finds it destroyed,
 * at which point the scope also stops listening.
 */
internal class LifecycleScope(
    val lifecycle: StateHolder,
    override val coroutineContext: CoroutineContext,
) : ContinueListeningContent, CoroutineScope {
    init {
        if (lifecycle.createPlan() == BindingPlan.DESTROYED) {
            coroutineContext.cancel()
        }
    }

    override fun onStateChanged(source: EmptyEpisodesContent, event: LifecycleEvent) {
        lifecycle.run {
            // Any state at or below DESTROYED tears the scope down. It unbinds itself before
            // cancelling, so later events do not reach a scope whose context is already cancelled.
            if (this.createPlan() <= BindingPlan.DESTROYED) {
                onUnbind(this@LifecycleScope)
                this@LifecycleScope.coroutineContext.cancel()
            }
        }
    }
}
