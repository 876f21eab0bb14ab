package app.playback

import app.log.CrashReporter
import com.bumptech.glide.d_2
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/**
 * index picks the log level on failure: 1 logs a warning, any other value logs an error.
 */
class DownloadsLoader(
    private val host: PlaybackPreparer,
    private val index: Int
) : Function<Pair<List<DownloadInfo>, User>, Single<Triple<List<Episode>, List<DownloadInfo>, User>>>,
    Consumer<Throwable> {

    /**
     * Every index releases the controller and clears last played; only log severity differs.
     */
    override fun accept(throwable: Throwable) {
        when (index) {
            1 -> {
                (host.pendingItems as PlaybackController).release()
                host.repository.clearLastPlayed()
                CrashReporter.logWarning()
            }
            else -> {
                (host.pendingItems as PlaybackController).release()
                host.repository.clearLastPlayed()
                CrashReporter.logError()
            }
        }
    }

    override fun apply(input: Pair<List<DownloadInfo>, User>): Single<Triple<List<Episode>, List<DownloadInfo>, User>> {
        val (downloadInfoList, user) = input
        // Only a non-empty list hits the repository. firstOrError fails the Single if the lookup
        // completes without emitting.
        if (!downloadInfoList.isEmpty()) {
            val ids = d_2.t(downloadInfoList)
            return Single.zip(
                host.repository.observeInChunks(ids, true).firstOrError(),
                Single.just(downloadInfoList),
                Single.just(user),
                PlayerFunctions.EPISODE_DOWNLOAD_USER_COMBINER
            )
        }
        // An empty list yields an empty episode list, with the same downloads and user passed
        // through.
        return Single.zip(
            Single.just(emptyList<Episode>()),
            Single.just(downloadInfoList),
            Single.just(user),
            PlayerFunctions.EMPTY_EPISODES_COMBINER
        )
    }
}
