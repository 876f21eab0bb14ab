package app.episode

import app.feed2.FeedItemDto
import kotlinx.coroutines.CoroutineScope

/** Kind 13 (ActionLauncher kind 0's block): downloads the feed item's episode in the view model's scope. */
class ErrorReporter(
    private val viewModel: EpisodeViewModel,
    private val feedItem: FeedItemDto,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.download(feedItem)
}
