/*
 * UI event requesting download permission for a feed item; toString omits "2".
 */
package app.episodes2

import app.feed2.FeedItemDto

data class RequestDownloadPermissions2(
  val feedItem: FeedItemDto
) : UiEvent() {
  override fun toString(): String = "RequestDownloadPermissions(feedItem=$feedItem)"
}
