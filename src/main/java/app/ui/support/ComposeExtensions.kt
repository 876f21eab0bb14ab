package app.ui.support

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import compose.lowered.callComposable
import kotlinx.coroutines.flow.Flow

/** Small composables under an invented holder. */
object ComposeExtensions {
    /** Hands each value of [flow] to [onEach] while composed (a LaunchedEffect on the flow). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun collectFlow(flow: Flow<*>, onEach: Function1<*, *>, composer: Composer, changed: Int) = callComposable(composer, 0) {
        LaunchedEffect(flow) { flow.collect { (onEach as (Any?) -> Any?)(it) } }
    }
}
