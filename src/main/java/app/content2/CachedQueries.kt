/*
 * Builds a stream for a FirestorePaths value by mode. Mode 0 watches the faculty collection sorted
 * by last name. Any other mode shares one PagedLoader per cache key and attaches a single
 * display-items listener that feeds it. It then returns the loader's values mapped through
 * SnapshotConverters.
 */
package app.content2

import app.core.AppContext
import app.firestore.displayItemsCollection
import app.firestore.queryUpdates
import app.logging.CrashReporter
import app.download.FirestoreModelMapper as RepositoryMappers
import app.dispatch3.ErrorConsumerC as LoggingConsumer
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Query
import com.lansano.rap.em.app.api.entities.FirestorePaths

class CachedQueries(
    @JvmField val repo: ContentRepository,
    @JvmField val mode: Int,
) : (FirestorePaths) -> Any {

    override fun invoke(paths: FirestorePaths): Any {

        val r = repo

        when (mode) {
            0 -> {

                val faculty = AppContext.paths?.v1?.faculty

                val query = r.firestore
                    .collection(faculty ?: "")
                    .orderBy(FieldPath.of("last_name"), Query.Direction.ASCENDING)
                    .queryUpdates(true)
                    .map(RepositoryMappers(r, 3) as io.reactivex.rxjava3.functions.Function<Any, Any>)

                return query
            }
            else -> {
                val cache = r.cache
                // The loader is created lazily, and later calls with the same key reuse it, so
                // repeated subscriptions share one loader and one values stream.
                if (cache.get(AppContext.cacheKey()) == null) {
                    cache.put(AppContext.cacheKey(), PagedLoader(r))
                }

                val loader = cache.get(AppContext.cacheKey())!! as PagedLoader

                val query = r.firestore
                    .displayItemsCollection()
                    .orderBy("display_order", Query.Direction.ASCENDING)
                val cacheKey = AppContext.cacheKey()

                // Only one listener per loader
                if (loader.disposable == null) {
                    // The subscription is kept on the loader, so later calls see it set and skip
                    // subscribing again; listener errors go to LoggingConsumer.
                    loader.disposable = query
                        .queryUpdates(true)
                        .subscribe(LoaderUpdater(loader, cacheKey), LoggingConsumer(CrashReporter.logger, 7))
                }

                return loader.values
                    .map(SnapshotConverters.LOADER_VALUES)
            }
        }
    }
}
