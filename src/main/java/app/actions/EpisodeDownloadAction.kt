package app.actions

import android.net.Uri
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import app.dispatch3.EpisodeDownloadManager
import com.lansano.rap.em.app.download.EmDownloadService
import download.DownloadMediaInfo
import io.reactivex.rxjava3.functions.Action

/**
 * Kind 3: once the rows are written, hands each media of [episodeId] to [EmDownloadService] under
 * the id "<episodeId>_<mediaId>" that DownloadMapper splits.
 */
class EpisodeDownloadAction(
    @JvmField val downloads: List<DownloadMediaInfo>,
    @JvmField val manager: EpisodeDownloadManager,
    @JvmField val episodeId: String,
    @JvmField val kind: Int
) : Action {
    override fun run() {
        for (media in downloads) {
            val request = DownloadRequest.Builder("${episodeId}_${media.id}", Uri.parse(media.url)).build()
            DownloadService.sendAddDownload(manager.application, EmDownloadService::class.java, request, true)
        }
    }
}
