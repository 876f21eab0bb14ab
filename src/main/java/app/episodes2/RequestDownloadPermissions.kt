/*
 * UI event asking the screen to request download permissions for a feed item.
 */
package app.episodes2

import app.feed2.FeedItemDto

data class RequestDownloadPermissions(
    val feedItem: FeedItemDto
) : UiEvent()
