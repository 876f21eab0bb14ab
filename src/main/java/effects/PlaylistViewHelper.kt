package effects

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import compose.lowered.callComposable
import kotlinx.coroutines.flow.Flow

/** The screens' event collector, which no version declares, written from its call. */
object PlaylistViewHelper {
    /** Collects [events] while in composition and hands each to [handler] (a LaunchedEffect keyed on both). */
    @JvmStatic fun collectEvents(events: Flow<*>, handler: Function1<*, *>, composer: Composer, changed: Int) =
        callComposable(composer, 0) {
            LaunchedEffect(events, handler) {
                @Suppress("UNCHECKED_CAST")
                events.collect { (handler as (Any?) -> Any?).invoke(it) }
            }
        }
}
