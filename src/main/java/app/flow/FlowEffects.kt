package app.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** Flow effects under an invented holder. */
object FlowEffects {
    /** Hands each event of [events] to [onEvent] while composed. */
    @Composable
    fun <T> collectEvents(events: Flow<T>, onEvent: (T) -> Unit) {
        val handler = rememberUpdatedState(onEvent)
        LaunchedEffect(events) { events.collect { handler.value(it) } }
    }
}

/** Hands each event of the channel to [onEvent] while composed (FlowEffects.collectEvents over it as a flow). */
@Composable
fun <T> kotlinx.coroutines.channels.ReceiveChannel<T>.collectFlowEffect(onEvent: (T) -> Unit) {
    val events = androidx.compose.runtime.remember(this) { receiveAsFlow() }
    FlowEffects.collectEvents(events, onEvent)
}
