package feed

/** A feed row's item as the carousel list names it. */
typealias FeedItem = app.feed2.FeedItemDto
