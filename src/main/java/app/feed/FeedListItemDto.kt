package app.feed

/** A feed item of a list under the name the video list's navigation gives it. */
typealias FeedListItemDto = app.feed2.FeedItemDto
