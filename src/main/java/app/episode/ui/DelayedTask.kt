package app.episode.ui

import av.l
import kotlinx.coroutines.CoroutineScope

/** A suspend task that captures its parameters; [kind] 0 passes 500, any other kind passes 0. */
class DelayedTask(val holder: l, val kind: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * scope is not used; both branches call holder.a.g and differ only in the argument.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> holder.a.g(500)
            else -> holder.a.g(0)
        }
    }
}
