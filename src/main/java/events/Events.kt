package events

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import compose.lowered.callComposable
import kotlinx.coroutines.flow.Flow

/** Hands each event of [events] to [onEvent] while in composition (a LaunchedEffect keyed on both). */
@Suppress("UNCHECKED_CAST")
fun CollectEvents(events: Flow<*>, onEvent: (Any?) -> Unit, composer: Composer, changed: Int) =
    callComposable(composer, 0) {
        LaunchedEffect(events, onEvent) { events.collect { onEvent(it) } }
    }
