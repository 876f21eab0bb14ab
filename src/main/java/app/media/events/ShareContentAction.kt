package app.media.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

/** The share handler's coroutine, written from its caller: [SubmitCoroutine] of the same kind sends [text] on. */
class ShareContentAction(val owner: FeedPresenter, val text: String, val completion: Any?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SubmitCoroutine(owner, text, kind).submit()
}

/** The channel's send under the name [SubmitCoroutine] calls. */
internal suspend fun <E> SendChannel<E>.a(element: E) = send(element)
