/*
 * A Runnable that decodes a query snapshot into one entity type chosen by mode and pushes the
 * decoded list into a PagedLoader's values. It then updates the loader's paging state. Documents
 * that fail to decode are logged with the tag and document id and left out of the list.
 */
package app.content2

import app.firestore.toEntity
import app.logging.CrashReporter
import com.google.firebase.firestore.QuerySnapshot
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist

class ListEmitter(
    @JvmField val snapshot : QuerySnapshot,
    @JvmField val loader   : PagedLoader,
    @JvmField val repo     : ContentRepository,
    @JvmField val tag      : String?,
    @JvmField val mode     : Int,
) : Runnable {

    override fun run() {
        val mode     = mode
        val snapshot = snapshot
        val loader   = loader
        val b        = repo
        val e        = tag

        when (mode) {
            0 -> emit(EpisodePlaylist::class.java, snapshot, loader, b, e)
            1 -> emit(PlayBack::class.java, snapshot, loader, b, e)
            2 -> emit(Playlist::class.java, snapshot, loader, b, e)
            else -> emit(FeedItem::class.java, snapshot, loader, b, e)
        }
    }

    private fun emit(clazz: Class<*>, snapshot: QuerySnapshot, loader: PagedLoader, b: ContentRepository, e: String?) {
        loader.values.onNext(snapshot
            .documents
            .map { document -> try {
                document.toEntity(clazz)
            } catch (e2: Exception) {

                val message = " ** {$e}: ${document.id}"

                CrashReporter.logger.e(e2)
                b.crashlyticsService.logException(message, e2)

                null
            } }
            .filterNotNull()
            .toList())

        // While online, a cached snapshot is followed by the server's one
        if (!b.isNetworkAvailable() || !snapshot.metadata.isFromCache) {
            // The end is reached when fewer documents came back than the loaded pages ask for.
            // With pageSize 20 and pageCount 2 the pages ask for 40, so 35 documents set
            // endReached and 40 do not.
            loader.endReached = loader.pageSize * loader.pageCount > snapshot.documents.size
            loader.setLoading(false)
        }
    }
}
