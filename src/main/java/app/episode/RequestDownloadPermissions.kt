/*
 * View event carrying the feed item for a download permission request.
 */
package app.episode

import app.feed2.FeedItemDto

data class RequestDownloadPermissions(
    val feedItem: FeedItemDto
) : ViewEvent()
