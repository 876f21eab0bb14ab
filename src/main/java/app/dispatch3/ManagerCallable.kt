package app.dispatch3

import androidx.media3.exoplayer.offline.Download
import java.util.concurrent.Callable

/** Kind 0: every download in the media3 download index of [manager] (TaskCallable kind 0). */
class ManagerCallable(
    @JvmField val manager: EpisodeDownloadManager,
    @JvmField val kind: Int
) : Callable<List<Download>> {
    override fun call(): List<Download> {
        val list = ArrayList<Download>()
        manager.downloadManager.downloadIndex.getDownloads().use { cursor ->
            while (cursor.moveToPosition(cursor.position + 1)) {
                list.add(cursor.download)
            }
        }
        return list
    }
}
