package app.content2

import app.firestore.FirestoreQueries
import app.firestore.toCompletable
import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.PlayBack

/** Repository writes run once the Firestore paths are known; index 0 saves playbacks in one batch. */
class FirestoreTask(val index: Int, val first: Any?, val second: Any?) : (FirestorePaths) -> Any {
    override fun invoke(paths: FirestorePaths): Any {
        return when (index) {
            0 -> {
                val repository = first as ContentRepository
                val playbacks = second as List<PlayBack>
                val collection = FirestoreQueries.playbackCollection(repository.firestore)
                val firestore = repository.firestore
                val mutations = firestore.batch()
                // Document ids are accountId + "_" + mediaId, for example "a7" and 42 give
                // "a7_42". One document exists per account and media pair, so a later sync
                // overwrites the earlier one.
                playbacks.map { back ->
                    mutations.set(collection.document("${back.accountId}_${back.mediaId}"), back)
                }
                // The writes are committed together; with nothing to commit the task completes at once.
                val task = mutations.commit()
                task.toCompletable()
            }
            else -> throw IllegalStateException("No repository write of index $index")
        }
    }
}
