/*
 * View action asking for download permissions for one feed item.
 */
package app.intents

import app.feed2.FeedItemDto

data class RequestDownloadPermissions(val feedItem: FeedItemDto) : ViewAction()
