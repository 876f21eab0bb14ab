/*
 * Sends one event on the view model's eventChannel, carrying query: a ShowShareDialog for kind 0
 * and a ShowErrorMessage for any other kind.
 */
package app.search

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class FetchSuspendLambda(
    val viewModel: SearchViewModel,
    val query: String,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /** As a coroutine's block (SearchCallbacks kind 1 launches it): the continuation argument is the compiler's. */
    constructor(viewModel: SearchViewModel, query: String, continuation: Continuation<*>?, kind: Int) : this(viewModel, query, kind)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        var msg: Any
        val channel = viewModel.eventChannel
        when (kind) {
            0 -> {
                msg = ShowShareDialog(query)
                // send suspends until a collector of eventFlow takes the event, because
                // eventChannel uses the default rendezvous capacity.
                channel.send(msg)
            }
            else -> {
                msg = ShowErrorMessage(query)
                channel.send(msg)
            }
        }
    }
}
