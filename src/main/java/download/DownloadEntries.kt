@file:JvmName("DownloadEntries")
package download

import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.User

// The downloads as the rows (app/feed/ui/ScreenRenderer.kt) read them: an episode's entry (DownloadInfo) and the
// records of its media (DownloadMediaInfo), under the rows' names.

/** An episode's download entry, keyed by episode id in the screens' download maps. */
typealias DownloadEntry = DownloadInfo

/** The entry's records, one a media. */
val DownloadInfo.items: List<DownloadMediaInfo> get() = media

/** The media id a record belongs to. */
val DownloadMediaInfo.mediaId: Long get() = id

/** The record's download state (0 queued, 2 downloading, 3 done, ...). */
val DownloadMediaInfo.status: Int get() = state

/** The status of [items] when they are exactly the records of [mediaList] (matchEpisodeMedia), else null. */
fun getDownloadStatus(items: List<DownloadMediaInfo>, mediaList: List<Media>): Int? = items.matchEpisodeMedia(mediaList)

/** The share of the records' bytes downloaded, 0 to 1. */
fun getDownloadProgress(items: List<DownloadMediaInfo>): Float = items.getDownloadProgress()

/** The same helpers under the object name the episode screen calls them by. */
object DownloadUtils {
    /** The status of the media records in [items] when they are exactly [mediaList]'s (matchEpisodeMedia), else null. */
    @JvmStatic fun getDownloadStatus(items: List<*>, mediaList: List<Media>): Int? = items.filterIsInstance<DownloadMediaInfo>().matchEpisodeMedia(mediaList)
    /** The share of the media records' bytes downloaded, 0 to 1. */
    @JvmStatic fun getDownloadProgress(items: List<*>): Float = items.filterIsInstance<DownloadMediaInfo>().getDownloadProgress()
    /** The downloaded chapters of [episodes] (buildDownloadChapters), as the dashboard's resume of the downloads calls it. */
    @JvmStatic fun buildDownloadChapters(
        episodes: List<Episode>, mediaIds: ArrayList<Long>, user: User, downloads: ArrayList<DownloadMediaInfo>,
    ): List<FullChapter> = episodes.buildDownloadChapters(mediaIds, user, downloads)
}
