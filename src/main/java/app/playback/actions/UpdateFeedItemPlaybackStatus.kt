/*
 * Action marking a feed item played or unplayed, printed as "UpdatePlaybackStatus".
 */
package app.playback.actions

import app.feed2.FeedItemDto

data class UpdateFeedItemPlaybackStatus(val feedItem: FeedItemDto, val isPlayed: Boolean) : FeedItemAction() {
    override fun toString(): String = "UpdatePlaybackStatus(feedItem=$feedItem, isPlayed=$isPlayed)"
}
