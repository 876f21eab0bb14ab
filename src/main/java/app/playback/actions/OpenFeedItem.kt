package app.playback.actions

import app.feed2.FeedItemDto

/** Opens the feed item's details (the row menu's Details entry, the tap on a row). */
data class OpenFeedItem(val feedItem: FeedItemDto) : FeedItemAction()
