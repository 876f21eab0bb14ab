package testsupport

import androidx.media3.exoplayer.offline.Download
import app.dispatch3.EpisodeDownloadManager
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.EmrapApplication
import download.DownloadEpisodeInfo
import download.DownloadMediaInfo
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Records [episode]'s media of [user]'s edition as downloaded, as the menu's download leaves them once the local
 * server's files have arrived: the manager's requests (sized by the sample data), completed.
 */
fun recordDownloaded(episode: Episode, user: User): List<DownloadMediaInfo> {
    val manager = EmrapApplication.component.emDownloadManagerProvider.get() as EpisodeDownloadManager
    val media = EpisodeDownloadManager.buildDownloadRequests(episode.id, episode.getMediaForUser(user))
        .map { it.copy(state = Download.STATE_COMPLETED, downloadBytes = it.totalBytes) }
    manager.downloadsDao.insertEpisode(DownloadEpisodeInfo(episode.id, episode.title, !user.isActive))
        .andThen(manager.downloadsDao.insertMedia(ArrayList(media))).subscribeOn(Schedulers.io()).awaitComplete()
    return media
}
