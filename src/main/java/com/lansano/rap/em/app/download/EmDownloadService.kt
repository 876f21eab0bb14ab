package com.lansano.rap.em.app.download

import android.app.Notification
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import app.dispatch3.DownloadChangeListener
import app.dispatch3.DownloadStatusGrouper
import app.dispatch3.EpisodeDownloadManager
import app.scheduling.WorkManagerScheduler
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.core.EmrapApplication
import download.DownloadInfo
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The media3 download service of the app: notification 2, refreshed every second, on the
 * "download_channel" channel. It takes the app's [EpisodeDownloadManager] from the component when
 * it is created; its media3 manager is the one the service runs.
 */
class EmDownloadService : DownloadService(2, 1000L, "download_channel", R.string.download_channel_name, 0) {
    lateinit var episodeDownloadManager: EpisodeDownloadManager

    /** The downloads the notification shows progress for; null or empty shows the status only. */
    @JvmField
    var queuedIds: List<DownloadInfo>? = null

    /** The episode ids that were downloading at the last pass of [DownloadStatusGrouper]. */
    @JvmField
    var excludedIds: Set<Any?> = emptySet()

    private lateinit var changeListener: DownloadChangeListener
    private lateinit var statusSubscription: Disposable

    override fun onCreate() {
        episodeDownloadManager = (application as EmrapApplication).component.emDownloadManagerProvider.get() as EpisodeDownloadManager
        super.onCreate()
        changeListener = DownloadChangeListener(this)
        downloadManager.addListener(changeListener)
        // The downloading episodes feed the notification's progress.
        statusSubscription = episodeDownloadManager.observeAllDownloads().map(DownloadStatusGrouper(this))
            .subscribe { queuedIds = (it as Triple<*, *, *>).first as List<DownloadInfo> }
    }

    override fun onDestroy() {
        downloadManager.removeListener(changeListener)
        statusSubscription.dispose()
        super.onDestroy()
    }

    public override fun getDownloadManager(): DownloadManager = episodeDownloadManager.downloadManager

    /** Restarts the service through WorkManager once the downloads' requirements are met. */
    override fun getScheduler(): Scheduler = WorkManagerScheduler(application)

    override fun getForegroundNotification(downloads: List<Download>, notMetRequirements: Int): Notification {
        val intent = createContentIntent()
        val status = episodeDownloadManager.getDownloadState()
        val text = when (status) {
            1 -> getString(R.string.downloading)
            2 -> getString(R.string.download_paused)
            else -> null
        }
        val notification = buildNotification(intent, text, R.string.download_media, 0, 0, true)

        val downloads2 = queuedIds
        var notification1: Notification? = null
        if (downloads2 != null) {
            // Bytes are summed over all queued downloads.
            var max = 0f
            var progress = 0f
            for (download in downloads2) {
                max += download.media.sumOf { m -> m.totalBytes }.toFloat()
                progress += download.media.sumOf { m -> m.downloadBytes }.toFloat()
            }
            // One download shows its episode title; several show a count.
            if (downloads2.isNotEmpty()) {
                val title = if (downloads2.size == 1) downloads2.first().episode.title else
                    getString(R.string.downloading_media_count, downloads2.size)
                val scale = if (max > Int.MAX_VALUE) max / Int.MAX_VALUE else 1f
                notification1 = buildNotification(intent, title, R.string.downloads_in_progress, (max / scale).toInt(), (progress / scale).toInt(), false)
            }
        }
        return notification1 ?: notification
    }

    private fun buildNotification(
        intent: PendingIntent?,
        message: String?,
        titleRes: Int,
        maxProgress: Int,
        progress: Int,
        indeterminate: Boolean
    ): Notification = NotificationCompat.Builder(this, "download_channel")
        .setSmallIcon(android.R.drawable.stat_sys_download)
        .setContentIntent(intent)
        .setContentTitle(getString(titleRes))
        .setContentText(message)
        .setProgress(maxProgress, progress, indeterminate)
        .setOngoing(true)
        .setShowWhen(false)
        .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        .build()

    /** Opens the app. */
    fun createContentIntent(): PendingIntent? =
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
}
