/*
 * UI event asking the screen to request download permissions for one feed item.
 */
package app.media.events

import app.feed2.FeedItemDto

data class RequestDownloadPermissions(
    val feedItem: FeedItemDto
) : UiEvent()
