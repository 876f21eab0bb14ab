package app.dispatch3

import app.functional.ObjectConsumer
import app.functional.ObjectFunction
import app.tasks.Triple2
import app.util.CollectionUtils
import app.util.EmptyItems
import app.util.ListUtils
import com.lansano.rap.em.app.download.EmDownloadService
import download.DownloadInfo

class DownloadStatusGrouper(
    @JvmField val service: EmDownloadService
) : ObjectFunction<Any, Any>, ObjectConsumer<Any?> {
    /**
     * The argument is ignored. The service's current downloads are synced instead.
     */
    override fun accept(it: Any?) {
        val manager = service.getDownloadManager()
        val currentDownloads = service.getQueueManager().currentDownloads
        manager.syncDownloads(currentDownloads)
    }

    override fun apply(downloadsList: Any): Any {
        val downloads = downloadsList as List<*>
        // The LinkedHashMap keeps statuses in first-seen order, and each group keeps the input
        // order.
        val groupedData = LinkedHashMap<Int?, MutableList<Any?>>()
        for (item in downloads) {
            val key = com.bumptech.glide.d_2.v((item as DownloadInfo).status)
            var group = groupedData[key]
            if (group == null) {
                group = ArrayList()
                groupedData[key] = group
            }
            group.add(item)
        }

        val empty = EmptyItems.INSTANCE
        val completedList = groupedData[2] ?: empty
        val canceledList = groupedData[7] ?: empty
        // Statuses 2 and 7 both count as finished.
        val finishedList = ListUtils.concat(completedList, canceledList)

        val failed = groupedData[3] ?: empty
        val failedPreviouslyFinished = ArrayList<Any?>()
        for (item in failed) {
            val itemInfo = item as DownloadInfo
            // At this point excludedIds still holds the finished ids from the previous call. A
            // status-3 item is reported only if its media was finished last time. For example, if
            // 5 finished before and now fails, it is included.
            if (service.excludedIds.contains(itemInfo.media.id)) {
                failedPreviouslyFinished.add(item)
            }
        }

        // Unlike the other groups, this is null when no item has status 4.
        val removing = groupedData[4]

        val finishedIds = ArrayList<Any?>(CollectionUtils.sizeOrDefault(finishedList, 10))
        for (item in finishedList) {
            finishedIds.add((item as DownloadInfo).media.id)
        }
        // Replaced on every call, so it only ever reflects the latest pass.
        service.excludedIds = ListUtils.toSet(finishedIds)

        return Triple2(
            finishedList,
            failedPreviouslyFinished,
            removing
        )
    }
}
