@file:JvmName("ChapterKt")

package com.lansano.rap.em.app.api.entities

/**
 * Utility method to convert a FullChapter into a FeedItemChapter.
 */
fun FullChapter.toFeedItemChapter(): FeedItemChapter {
    // The shortname is always empty here; media keep their order, each converted separately.
    return FeedItemChapter(
            id = id,
            episodeId = episodeId,
            isFree = isFree,
            media = media.map { it.toFeedItemMedia() },
            artworks = artworks,
            extras = extras,
            title = title,
            shortname = ""
    )
}
