package app.dispatch3

import android.app.Notification
import app.download2.DownloadController
import app.download2.DownloadListener
import app.download2.DownloadRecord
import app.util.DescriptorUtils
import com.lansano.rap.em.app.download.EmDownloadService

class DownloadChangeListener(
    @JvmField val service: EmDownloadService
) : DownloadListener {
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

    override fun onDownloadChanged(manager: DownloadController, download: DownloadRecord) {
        val state = download.state
        // Only states 3 and 4 cause a sync. That sync covers just this one record.
        if (state != 3 && state != 4) {
            return
        }
        service.getDownloadManager().syncDownloads(DescriptorUtils.listOfOne(download))
    }
}
