package app.defaults

import app.content2.ContentRepository
import app.dispatch3.EpisodeDownloadManager
import app.ui.base.StatefulViewModel
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import app.logging.CrashReporter
import app.rx.applySchedulers
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.toFeedItem
import download.DownloadInfo
import download.DownloadMediaInfo
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class DownloadViewModel(
    val errorHandler: ErrorMapper,
    val firestoreService: ContentRepository,
    val downloadManager: EpisodeDownloadManager,
    val schedulersProvider: SchedulerHolder,
) : StatefulViewModel<ViewState>(ViewState()) {
    val stateFlow: Channel<Any> = Channel()
    /**
     * Must stay below stateFlow, because property initializers run top to bottom and the collector
     * reads it.
     */
    val stateCollector = stateFlow.receiveAsFlow()
    var query: String = ""

    /**
     * Follows the download rows of [mediaIds], or of all the episode's media when there are none,
     * with the requirement the download manager still misses; and the user and the episode (or
     * admin playlist, by [feedItemType]), whose media for the user the rows of an episode's download
     * are matched against.
     */
    fun observeDownloads(episodeId: String, mediaIds: LongArray, feedItemType: String = "episode") {
        val rows: Observable<List<DownloadMediaInfo>> = if (mediaIds.isEmpty()) {
            downloadManager.observeEpisodeMedia(episodeId)
                .map { (it as Optional<*>).map { info -> (info as DownloadInfo).media }.orElse(emptyList()) }
        } else {
            downloadManager.observeMediaByIds(mediaIds.toList())
        }
        disposables.add(rows.applySchedulers(schedulersProvider).subscribe(
            { updateValue(value.copy(downloadInfo = it, missingRequirement = downloadManager.getDownloadState())) },
            { CrashReporter.logger.e(it) }
        ))
        disposables.add(
            Observable.combineLatest(firestoreService.observeAll(), firestoreService.observeFeedItem(episodeId, feedItemType, true)) { user, episode ->
                Pair(user as User, (episode as Episode).toFeedItem(feedItemType))
            }.applySchedulers(schedulersProvider).subscribe(
                { updateValue(value.copy(user = it.first, episode = it.second)) },
                { CrashReporter.logger.e(it) }
            )
        )
    }

    /** Removes the downloads shown: their rows, and each download from the download service. */
    fun cancelDownload() {
        downloadManager.replaceDownloads(ArrayList(value.downloadInfo))
    }
}
