/*
 * Loads the episodes behind a list of downloads and bundles them with the downloads and the user,
 * and handles a failure of that load. apply queries the repository only when there are downloads.
 * The empty case zips an empty episode list, so callers get a triple of the same shape either way.
 * accept, used as an error handler, releases the playback controller and clears the last played
 * record.
 */
package app.playback

import download.downloadedIds
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class DownloadsLoader(
    private val host: PlaybackPreparer,
    private val index: Int
) : Function<Pair<List<DownloadInfo>, User>, Single<Triple<List<Episode>, List<DownloadInfo>, User>>>,
    Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Both index values release the controller and clear the last played record in the same
        // way.
        when (index) {
            1 -> {
                (host.itemsOrMediaController as PlaybackController).release()
                host.repository.clearLastPlayed()
            }
            else -> {
                (host.itemsOrMediaController as PlaybackController).release()
                host.repository.clearLastPlayed()
            }
        }
    }

    override fun apply(input: Pair<List<DownloadInfo>, User>): Single<Triple<List<Episode>, List<DownloadInfo>, User>> {
        val (downloadInfoList, user) = input
        if (!downloadInfoList.isEmpty()) {
            val ids = downloadedIds(downloadInfoList)
            // firstOrError keeps only the first emission of the chunked query by downloaded ids.
            return Single.zip(
                host.repository.observeInChunks(ids, true).firstOrError(),
                Single.just(downloadInfoList),
                Single.just(user),
                PlayerFunctions.TRIPLE_REQUIREMENTS_MERGER
            ) as Single<Triple<List<Episode>, List<DownloadInfo>, User>>
        }
        return Single.zip(
            Single.just(emptyList<Episode>()),
            Single.just(downloadInfoList),
            Single.just(user),
            PlayerFunctions.PAIR_REQUIREMENTS_MERGER
        ) as Single<Triple<List<Episode>, List<DownloadInfo>, User>>
    }
}
