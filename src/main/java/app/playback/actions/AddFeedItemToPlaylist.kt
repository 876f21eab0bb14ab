/*
 * Action to add a feed item to the playlist, printed as "AddToPlaylist".
 */
package app.playback.actions

import app.feed2.FeedItemDto

data class AddFeedItemToPlaylist(val feedItem: FeedItemDto) : FeedItemAction() {
    override fun toString(): String = "AddToPlaylist(feedItem=$feedItem)"
}
