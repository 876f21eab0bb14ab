package app.episodes2

import app.feed2.FeedItemDto
import kotlinx.coroutines.CoroutineScope

// The episode screen's callbacks and tasks in this package that no file holds, written from their calls.

/** The view model's events, as StorageCheckAction names their type. */
typealias EpisodeEvent = UiEvent

/** The view model the share handler takes. */
typealias ShareViewModel = FeedPlayerViewModel

/** The screen should reload (EpisodeEventHandler raises its flag). */
class RefreshEvent : UiEvent()

/** Kind 2: a started download (its feed item) shows its progress dialog. */
class PlayerViewModelCallback(private val viewModel: FeedPlayerViewModel, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(feedItem: Any?): Any? {
        val item = feedItem as FeedItemDto
        viewModel.sendEvent(ShowDownloadProgressDialog2(item.episodeId, item.feedItemType.key))
        return Unit
    }
}

/** Kinds 0 and 1: offers the share text (the screen opens the share sheet). */
class ShareContentTask(
    private val viewModel: FeedPlayerViewModel,
    private val text: String,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sendEvent(ShowShareDialog2(text))
}
