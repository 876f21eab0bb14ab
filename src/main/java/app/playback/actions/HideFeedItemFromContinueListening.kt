/*
 * Action to hide a feed item from continue listening, printed as "HideFromContinueListening".
 */
package app.playback.actions

import app.feed2.FeedItemDto

data class HideFeedItemFromContinueListening(val feedItem: FeedItemDto) : FeedItemAction() {
    override fun toString(): String = "HideFromContinueListening(feedItem=$feedItem)"
}
