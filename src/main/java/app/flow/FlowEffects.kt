package app.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow

/** Flow effects under an invented holder. */
object FlowEffects {
    /** Hands each event of [events] to [onEvent] while composed. */
    @Composable
    fun <T> collectEvents(events: Flow<T>, onEvent: (T) -> Unit) {
        val handler = rememberUpdatedState(onEvent)
        LaunchedEffect(events) { events.collect { handler.value(it) } }
    }
}
