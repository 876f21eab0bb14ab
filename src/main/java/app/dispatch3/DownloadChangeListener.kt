/*
 * Forwards Media3 download manager events to the episode download manager, passing only the
 * changed download to syncDownloads and only once that download has reached a terminal state.
 */
package app.dispatch3

import android.app.Notification
import androidx.media3.exoplayer.offline.Download as DownloadRecord
import androidx.media3.exoplayer.offline.DownloadManager as DownloadController
import com.lansano.rap.em.app.download.EmDownloadService

class DownloadChangeListener(
    @JvmField val service: EmDownloadService
) : DownloadController.Listener {
    init {
        service.applicationContext
        ArrayList<Any?>()
        ArrayList<Any?>()
        ArrayList<Any?>()
        val notification = Notification()
        notification.`when` = System.currentTimeMillis()
        notification.audioStreamType = -1
        ArrayList<Any?>()
    }

    override fun onDownloadChanged(manager: DownloadController, download: DownloadRecord, finalException: Exception?) {
        val state = download.state
        // States 3 and 4 are the Media3 completed and failed states, and every other state is
        // ignored here.
        if (state != 3 && state != 4) {
            return
        }
        service.episodeDownloadManager.syncDownloads(listOf(download))
    }
}
