package app.dispatch3

import app.progress.ProgressEvent
import app.progress.ProgressListener

class CounterNotifier(@JvmField val owner: EpisodeDownloadManager) : ProgressListener {

    override fun onProgress(it: ProgressEvent) {
        // The manager is read on each event, so a replaced downloadManager is used.
        val manager = owner.downloadManager
        // Count one more pending message, then post message 9 to the manager's handler.
        manager.f++
        manager.c.obtainMessage(9).sendToTarget()
    }
}
