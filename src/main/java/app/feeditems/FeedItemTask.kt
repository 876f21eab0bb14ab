package app.feeditems

import app.episodes2.FeedPlayerViewModel
import app.episodes2.RequestDownloadPermissions2
import app.feed2.FeedItemDto
import kotlinx.coroutines.CoroutineScope

/** Kind 10: asks for a download of the feed item (the screen checks permission and storage first). */
class FeedItemTask(
    private val viewModel: FeedPlayerViewModel,
    private val feedItem: FeedItemDto,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sendEvent(RequestDownloadPermissions2(feedItem))
}
