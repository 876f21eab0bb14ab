/*
 * Holds what the download screen shows. DownloadViewModel starts from these defaults and replaces
 * them through copy as data arrives.
 */
package app.defaults

import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.User
import download.DownloadMediaInfo

data class ViewState(
    val episode: FeedItem? = null,
    val user: User? = null,
    val downloadInfo: List<DownloadMediaInfo> = emptyList(),
    val missingRequirement: Int = 0,
    val error: String? = null,
)
