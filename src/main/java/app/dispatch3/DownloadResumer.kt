/*
 * Handles a list of downloads in two stages. First accept syncs their progress into the store,
 * then maps them to episode/media id pairs and feeds those pairs into apply on a fresh instance.
 * Then apply asks for removal of each download whose media row is gone, and completes.
 */
package app.dispatch3

import app.logging.CrashReporter
import app.rx.applySchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class DownloadResumer(
    @JvmField val manager: EpisodeDownloadManager
) : Function<Any, Completable>, Consumer<Any> {
    override fun accept(ex: Any) {
        val list = ex as List<*>
        val b_ = manager
        b_.syncDownloads(list)

        val single = Single.just(list)
        val mapped = single.map(DownloadMapper.ID_PAIRS)
        val resumer = DownloadResumer(b_)
        // The chain's disposable goes into the manager's shared CompositeDisposable, so disposing
        // that container also cancels this chain.
        val main = mapped.flatMapCompletable(resumer).applySchedulers(b_.schedulers)
        val completeAction = Action {}
        val errorHandler = ErrorConsumerC(CrashReporter.logger, 1)
        val finalSubscriber = main.subscribe(completeAction, errorHandler)
        b_.disposables.add(finalSubscriber)
    }

    override fun apply(it: Any): Completable {
        val pairs = it as List<*>

        for (item in pairs) {
            val pair = item as Pair<*, *>
            val episodeId = pair.first as String
            val mediaId = (pair.second as Number).toLong()
            val b_ = manager

            // Downloads whose media is not stored any more are removed
            if (!b_.downloadsDao.exists(mediaId)) {
                b_.removeDownload(mediaId, episodeId)
            }
        }
        // Removals are started by sending intents, so the Completable finishes without waiting for
        // them.
        return Completable.complete()
    }
}
