/*
 * A feed UI event carrying one feed item; equality compares that item.
 */
package app.home2

import app.feed2.FeedItemDto

data class RequestDownloadPermissions(
    val feedItem: FeedItemDto
) : FeedUiEvent()
