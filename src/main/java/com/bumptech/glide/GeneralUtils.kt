package com.bumptech.glide

import com.lansano.rap.em.app.api.entities.Media
import download.DownloadInfo
import download.downloadStatusByMedia
import download.downloadedIds

/** Download helpers of the R8 hub, under the object name the dashboard's resume (app/home) calls them by. */
object GeneralUtils {
    /** Each media's download status in [download] (downloadStatusByMedia). */
    @JvmStatic
    fun toDownloadMap(download: DownloadInfo, mediaList: List<Media>): Map<Media, Int> =
        downloadStatusByMedia(download, mediaList)

    /** The episode ids of the downloads that hold media (downloadedIds). */
    @JvmStatic
    fun parseNonEmptyIds(downloads: List<DownloadInfo>): ArrayList<Int> = downloadedIds(downloads)
}
