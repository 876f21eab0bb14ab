package model

/** A continue-listening item (a feed row) as PlaylistSectionItem names it. */
typealias Episode = app.feed2.FeedItemDto

/** A feed row as ProgramTypeContentBuilder names it. */
typealias FeedItem = app.feed2.FeedItemDto
