/*
 * Splits the stored download list into groups by combined status and keeps the service's
 * excludedIds as memory between calls. apply returns a Triple of finished items, failed items
 * whose episode was finished on the previous call, and items with status 4. accept ignores its
 * argument and resyncs every current Media3 download.
 */
package app.dispatch3

import com.lansano.rap.em.app.download.EmDownloadService
import download.DownloadInfo
import download.combinedDownloadStatus
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class DownloadStatusGrouper(
    @JvmField val service: EmDownloadService
) : Function<Any, Any>, Consumer<Any> {
    override fun accept(it: Any) {
        val manager = service.episodeDownloadManager
        val currentDownloads = service.downloadManager.currentDownloads
        manager.syncDownloads(currentDownloads)
    }

    override fun apply(downloadsList: Any): Any {
        val downloads = downloadsList as List<*>
        // LinkedHashMap keeps groups in first-seen order, and items inside a group keep their
        // input order.
        val groupedData = LinkedHashMap<Int?, MutableList<Any?>>()
        for (item in downloads) {
            val key = combinedDownloadStatus((item as DownloadInfo).media)
            var group = groupedData[key]
            if (group == null) {
                group = ArrayList()
                groupedData[key] = group
            }
            group.add(item)
        }

        val empty = emptyList<Any?>()
        val completedList = groupedData[2] ?: empty
        val canceledList = groupedData[7] ?: empty
        val finishedList = completedList + canceledList

        val failed = groupedData[3] ?: empty
        val failedPreviouslyFinished = ArrayList<Any?>()
        for (item in failed) {
            val itemInfo = item as DownloadInfo
            // This reads the ids saved by the previous call, so it must run before the
            // reassignment below. For example, if "e1" was under key 2 last time and is under key
            // 3 now, it lands here.
            if (service.excludedIds.contains(itemInfo.episode.id)) {
                failedPreviouslyFinished.add(item)
            }
        }

        // Unlike the other groups this has no empty default, so the third value is null when no
        // item has status 4.
        val removing = groupedData[4]

        val finishedIds = ArrayList<Any?>(finishedList.size)
        for (item in finishedList) {
            finishedIds.add((item as DownloadInfo).episode.id)
        }
        service.excludedIds = finishedIds.toSet()

        return Triple(
            finishedList,
            failedPreviouslyFinished,
            removing
        )
    }
}
