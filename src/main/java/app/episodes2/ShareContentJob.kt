package app.episodes2

import kotlinx.coroutines.CoroutineScope

/** Kind 0: offers the share text (the screen opens the share sheet). */
class ShareContentJob(
    private val presenter: HomeViewModel,
    private val text: String,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = presenter.sendEvent(ShowShareDialog(text))
}
