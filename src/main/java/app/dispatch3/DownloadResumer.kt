package app.dispatch3

import app.actions.IndexedAction
import app.core.CrashReporter
import app.db.DatabaseRunner
import app.functional.ObjectConsumer
import app.functional.ObjectFunction
import app.queries.ExistsByIdQuery
import app.reactive.SubscriptionBase
import app.reactive.completable.CombinedCompletable
import app.reactive.completable.CompletedCompletable
import app.reactive.observers.CallbackObserver
import app.reactive.single.MappedSingle
import app.rxutil.StringResources
import app.tasks.Pair2

/**
 * accept syncs the given records first. It then turns each id into an (episodeId, mediaId) pair
 * and runs apply on them through a new resumer.
 */
class DownloadResumer(
    @JvmField val manager: EpisodeDownloadManager
) : ObjectFunction<Any, Any>, ObjectConsumer<Any?> {
    override fun accept(ex: Any?) {
        val list = ex as List<*>
        val b_ = manager
        b_.syncDownloads(list)

        val single = SubscriptionBase.of(list)
        val mapped = MappedSingle(single, DownloadMapper.ID_PAIRS, 1)
        val resumer = DownloadResumer(b_)
        val main = StringResources.applyToCompletable(CombinedCompletable(1, mapped, resumer), b_.schedulers)
        val completeAction = IndexedAction(29)
        val errorHandler = LogErrorHandler(CrashReporter.logger, 1)
        val finalSubscriber = CallbackObserver(0, errorHandler, completeAction)
        main.subscribe(finalSubscriber)
        // The subscription lives in the manager's bag, so it is disposed together with the
        // manager's other work.
        b_.disposables.add(finalSubscriber)
    }

    override fun apply(it: Any): Any {
        val pairs = it as List<*>

        for (item in pairs) {
            val pair = item as Pair2<*, *>
            val episodeId = pair.first as String
            val mediaId = (pair.second as Number).toLong()
            val b_ = manager

            // Downloads whose media is not stored any more are removed
            if (!(DatabaseRunner.query(b_.downloadsDao.database, true, ExistsByIdQuery(mediaId, 4)) as Boolean)) {
                b_.removeDownload(mediaId, episodeId)
            }
        }
        // All removals are started inside the loop, so the returned completable is already
        // complete.
        return CompletedCompletable.INSTANCE
    }
}
