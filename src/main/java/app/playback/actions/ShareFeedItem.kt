/*
 * Action to share one feed item, with the default data class toString.
 */
package app.playback.actions

import app.feed2.FeedItemDto

data class ShareFeedItem(val feedItem: FeedItemDto) : FeedItemAction()
