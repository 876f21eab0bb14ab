/*
 * Tracks network availability for a download client and keeps its download notification up to
 * date. The fields take different roles depending on which method runs. `network` can be a Network
 * compared in `updateNetworkState`, a String array of Java names, or a Handler used for
 * rescheduling. `owner` can be a config holder, a lazy holder or the download service.
 * `updateNetworkState` stores new flags and calls `onNetworkChanged` only on a real change.
 * `updateDownloadNotification` shows either download progress or a status text, and reposts work
 * on the handler.
 */
package app.download2

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.net.Network
import android.os.Handler
import app.coroutines.ClientConfig
import app.coroutines.ResumableTask
import app.dispatch9.NotificationHelper
import app.holder.ConfigHolder
import app.logging.Logger
import app.media.MediaUtil
import app.net.CipherSuite
import app.net.NetworkMonitorBuilder
import app.net.TlsVersion
import app.playback.support.ClickTaskRunner
import app.util.LazyHolder
import com.lansano.rap.em.app.download.EmDownloadService
import download.DownloadInfo
import kotlinx.coroutines.launch

class NetworkMonitor {
    @JvmField var cleartextEnabled = false;
    /**
     * Read through casts only, so it must already hold the type the calling method expects when
     * that method runs.
     */
    @JvmField var network: Any? = null;
    @JvmField var owner: Any? = null;
    @JvmField var unavailable = false;

    constructor()

    /**
     * Copies the four builder fields as they are, with no checks, so a value of an unexpected type
     * surfaces only at the later cast that reads it.
     */
    constructor (builder: NetworkMonitorBuilder) : this() {
        cleartextEnabled = builder.cleartextEnabled;
        network = builder.network;
        owner = builder.owner;
        unavailable = builder.unavailable;
    }

    public fun setCipherSuites (vararg ch: CipherSuite) {
        if (!cleartextEnabled)
            throw IllegalStateException ("no cipher suites for cleartext connections")
        // Stores one Java name per suite, in argument order; an empty call stores an empty array,
        // unlike `setTlsVersions`, which rejects it.
        network = Array<String?>(ch.size) { i -> ch[i].javaName }
    }

    public fun getLazyConfig(): Logger {
        return (owner as LazyHolder<Logger>).value;
    }

    public fun onNetworkChanged() {
        val config = (owner as ConfigHolder).value as ClientConfig;

        // Counts as online only for the pair `cleartextEnabled` true and `unavailable` false; any
        // other pair, such as true and true, falls through and marks settings offline.
        if (cleartextEnabled && !unavailable) {
            config.logger().log("AndroidNetworkListener, onNetworkAvailable.");
            config.settings.offline = false;

            // Resumes pending work on the config's scope and dispatcher; this method returns
            // without waiting for the task.
            config.scope.launch(config.dispatcher) {
                ResumableTask(config).doInBackground()
            }

            return;
        }
        config.logger().log("AndroidNetworkListener, onNetworkUnavailable.");
        config.settings.offline = true;
    }

    public fun setTlsVersions (vararg versions: TlsVersion) {
        if (!cleartextEnabled)
            throw IllegalStateException ("no TLS versions for cleartext connections")
        if (versions.isEmpty())
            throw IllegalArgumentException ("At least one TlsVersion is required")
        network = Array<String?>(versions.size) { i -> versions[i].javaName }
    }

    public fun updateDownloadNotification() {
        val handler = network as Handler;
        val owner = this.owner as ServiceHolder;
        val downloads = owner.downloadManagerHelper.downloadManager.downloads;
        val service = this.owner as EmDownloadService;
        val notificationHelper: NotificationHelper = service.notificationHelper;
        val intent: PendingIntent = service.createContentIntent();

        val status: Int = service.downloadManager.status();

        // Status 1 and 2 each pick a localized text; any other status leaves the text null.
        val text = when (status) {
            1 -> {
                service.getString(com.lansano.rap.em.app.R.string.downloading);
            }
            2 -> {
                service.getString(com.lansano.rap.em.app.R.string.download_paused);
            }
            else -> {
                null
            }
        }

        val notification: Notification = notificationHelper.buildNotification(intent, text,
            com.lansano.rap.em.app.R.string.download_media, 0, 0, true)

        val downloads2: List<DownloadInfo?>? = service.queuedIds;
        var notification1: Notification? = null;

        if (downloads2 != null) {
            val notificationHelper: NotificationHelper = service.notificationHelper;
            val intent: PendingIntent = service.createContentIntent();

            // Sums bytes over every queued download's media. For example, downloads at 300 of 1000
            // and 200 of 500 bytes give max 1500 and progress 500, which are passed as ints.
            var max = 0f;
            var progress = 0f;

            for (i in downloads2) {
                // A null entry in the queue throws here.
                val download = i!!;
                max += download.media.sumOf { m -> m.totalBytes }.toFloat();
                progress += download.media.sumOf { m -> m.downloadBytes }.toFloat();
            }

            if (downloads2.isNotEmpty()) {
                // A single download shows its episode title; several show a count string built
                // from the list size.
                val b1 = if (downloads2.size == 1) downloads2.first()!!.episode.title else
                    notificationHelper.service.getString(
                        com.lansano.rap.em.app.R.string.downloading_media_count, downloads2.size);
                notification1 = notificationHelper.buildNotification(intent, b1,
                    2132017359, max.toInt(), progress.toInt(), false)
            }
        }

        // The progress notification is used when there is one; a null or empty queue falls back to
        // the status notification.
        val notification2: Notification = notification1 ?: notification;

        // Here `unavailable` records whether the foreground notification has been set. The first
        // call promotes the service with id 2, and later calls only re-post id 2.
        if (!unavailable) {
            MediaUtil.setForegroundServiceNotification(owner, 2, notification2, 1, "dataSync")
            unavailable = true;
        }
        else (owner.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).
        notify(2, notification2);

        if (cleartextEnabled) {
            // Clearing everything pending first leaves at most one delayed runner queued on this
            // handler.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(ClickTaskRunner(this, 6), 1000L);
        }
    }

    companion object {
        @JvmStatic fun updateNetworkState (receiver: NetworkMonitor, network: Network?,
                                           cleartextEnabled: Boolean = receiver.cleartextEnabled,
                                           unavailable: Boolean = receiver.unavailable) {
            // Only the tracked network is handled. The default arguments keep the current flags,
            // so a caller can change just one of them.
            if ((receiver.network as Network) == network) {
                // `onNetworkChanged` runs only when a flag actually differs, so repeated identical
                // callbacks do nothing.
                val changed = !(receiver.cleartextEnabled == cleartextEnabled &&
                        receiver.unavailable == unavailable);

                receiver.cleartextEnabled = cleartextEnabled;
                receiver.unavailable = unavailable;

                if (changed) receiver.onNetworkChanged();
            }
        }
    }
}
