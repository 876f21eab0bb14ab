package app.content2

import app.download.FirestoreModelMapper
import app.firestore.FirestoreQueries
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.User

/** The next item to play after [store]: one page of episodes of the [context] types at a time. */
class SelectionQuery(
    @JvmField val owner: ContentRepository,
    @JvmField val context: List<Any?>,
    @JvmField val onPair: DocumentSnapshot?,
    @JvmField val onSingle: Map<*, *>,
    @JvmField val store: String?,
    @JvmField val flag: User,
    @JvmField val kind: Int,
) : (FirestorePaths) -> Any {
    override fun invoke(paths: FirestorePaths): Any {
        // Returns one page of episodes, optionally starting after lastDocument, and turns
        // each emitted result through the mapper and PrefsWriter.
        val repository = owner
        val contentTypes = context as List<String>
        val lastDocument = onPair
        val then = onSingle
        val ifChanged = store
        val user = flag

        // Filters to the given episode types and orders by display_order, then
        // publish_date. Each page holds at most 50 documents.
        var query = FirestoreQueries.publishedContentCollection(repository.firestore)
            .whereIn("episode_type", contentTypes)
            .orderBy("display_order", Query.Direction.ASCENDING)
            .orderBy("publish_date", Query.Direction.DESCENDING)
            .limit(50L)

        // Continue after the last loaded document when paging
        if (lastDocument != null) {
            // The page starts after lastDocument and does not repeat it.
            query = query.startAfter(lastDocument)
        }

        // With switchMap, each newly mapped result replaces the PrefsWriter stream of the
        // previous one.
        return FirestoreQueries.observeQuery(query, true)
            .map(FirestoreModelMapper(repository, 6) as io.reactivex.rxjava3.functions.Function<Any, Any>)
            .switchMap(PrefsWriter(repository, contentTypes, then, ifChanged, user, 8))
    }
}
