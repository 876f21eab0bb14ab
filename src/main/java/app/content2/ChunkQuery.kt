/*
 * Builds a live Firestore query for published episodes whose id is in one chunk, and maps each
 * snapshot to the episodes it could parse.
 */
package app.content2

import app.firestore.FirestoreQueries
import app.firestore.toObjectOrNull
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FirestorePaths

/** The episodes whose id is in [chunk] (at most 30, which one whereIn filter allows). */
class ChunkQuery(
    @JvmField val repo: ContentRepository,
    @JvmField val chunk: List<Any?>,
    @JvmField val includeCache: Boolean,
) : (FirestorePaths) -> Any {
    override fun invoke(paths: FirestorePaths): Any {
        // An id that parses as a Long is sent as a number, and any other id is sent as it is. For
        // example, ["42", "x"] becomes [42L, "x"].
        val ids = chunk.map { it.toString().toLongOrNull() ?: it }
        val query = FirestoreQueries.publishedContentCollection(repo.firestore).whereIn(Episode.Fields.ID, ids)
        // Documents that fail to convert are dropped, so the list can be shorter than chunk.
        return FirestoreQueries.observeQuery(query, includeCache).map { snapshot ->
            snapshot.documents.mapNotNull { it.toObjectOrNull(Episode::class.java) }
        }
    }
}
