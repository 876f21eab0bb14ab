package app.rating

import kotlinx.coroutines.CoroutineScope

// Sends a fixed event into the view model's channel; variant 0 sends ShowEvent, any other HideEvent.
class EventCollector(
    private val viewModel: RatingViewModel,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The channel is unbuffered, so send suspends until an eventFlow collector takes the
        // event.
        viewModel.eventChannel.send(if (variant == 0) ShowEvent else HideEvent)
    }
}
