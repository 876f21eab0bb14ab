/*
 * Action pairing a feed item with its nullable download state, printed as
 * "ToggleDownloadFeedItem".
 */
package app.playback.actions

import app.feed2.FeedItemDto

data class ToggleFeedItemDownload(val feedItem: FeedItemDto, val downloadState: Int?) : FeedItemAction() {
    override fun toString(): String = "ToggleDownloadFeedItem(feedItem=$feedItem, downloadState=$downloadState)"
}
