package app.content2

import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.Executors

/**
 * Takes each snapshot of a loader's query and parses its documents into the loader off the main
 * thread; [mode] picks the entity as ListEmitter reads it (0 episode playlists, 1 playbacks,
 * 2 playlists, 3 feed items).
 */
class LoaderUpdater(
    @JvmField val loader: PagedLoader,
    @JvmField val key: String?,
    @JvmField val mode: Int = 0,
) : Consumer<QuerySnapshot> {
    override fun accept(value: QuerySnapshot) {
        val snapshot = value
        val loader = loader
        val key = key
        // The executor is created lazily on the first snapshot and then kept on the loader
        // for reuse.
        if (loader.executor == null) {
            loader.executor = Executors.newSingleThreadExecutor()
        }
        // Any emit still pending is cancelled before the new one is submitted, so only the
        // latest snapshot is delivered. The single-thread executor keeps emits in order.
        loader.pending?.cancel(true)
        val future = loader.executor?.submit(ListEmitter(snapshot, loader, loader.store, key, mode))
        if (future != null) {
            loader.pending = future
        }
    }
}
