/*
 * Converts an Episode into a FeedItem or a Playlist by copying its fields. Feed items get
 * converted chapters, and their type defaults to "episode".
 */
@file:JvmName("PublishableKt")

package com.lansano.rap.em.app.api.entities

private const val EPISODE_FEED_ITEM_TYPE = "episode"

fun Episode.toFeedItem(
    feedItemType: String = EPISODE_FEED_ITEM_TYPE
): FeedItem {
  return FeedItem(
      id,
      title,
      description,
      displayOrder,
      isAudio,
      isMonthly,
      programType,
      artworks,
      chapters.map { it.toFeedItemChapter() },
      publishDate,
      dateFormat,
      feedItemType,
      shareUrl,
      ""
      ).also {
    // Copies the episode's docId onto the new feed item.
    it.docId = docId
  }
}

fun Episode.toPlaylist(): Playlist =
    Playlist(id, title, isAudio, programType, chapters, publishDate, dateFormat, artworks, description, shareUrl, 0L)
