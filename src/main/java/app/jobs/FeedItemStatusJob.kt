package app.jobs

import app.episodes2.HomeViewModel
import app.episodes2.ShowDownloadProgressDialog
import app.playback.actions.ToggleFeedItemDownload
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 7: downloads the feed item's episode (its chapters' media for the user), then shows the download's progress
 * dialog; a failure shows its message.
 */
class FeedItemStatusJob(
    private val presenter: HomeViewModel,
    private val action: ToggleFeedItemDownload,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val feedItem = action.feedItem
        presenter.feedItemActions.handleFeedItem(feedItem, presenter.state.requireUser(), {
            val mediaIds = ArrayList(feedItem.media.map { it.id.toString() })
            presenter.sendEvent(ShowDownloadProgressDialog(feedItem.episodeId, mediaIds, feedItem.feedItemType.key))
        }) { presenter.showErrorMessage(it as String) }
    }
}
