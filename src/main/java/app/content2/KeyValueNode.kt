package app.content2

import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.toFeedItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Kind 6: from the unfinished playbacks by program type, the episodes of [programType] that are
 * still being listened to, most recently played first, as feed items; dismissed ones are left out.
 */
class KeyValueNode(
    @JvmField val programType: String,
    @JvmField val repository: ContentRepository,
    @JvmField val dismissedIds: List<Int>,
    @JvmField val kind: Int,
) : Function<Any, ObservableSource<out Any>> {

    override fun apply(value: Any): ObservableSource<out Any> {
        val playbacks = ((value as Map<*, *>)[programType] as List<*>?).orEmpty().filterIsInstance<PlayBack>()
        val episodeIds = playbacks.sortedByDescending { it.lastPlayed?.seconds ?: 0L }
            .map { it.episodeId }
            .distinct()
            .filter { it.toInt() !in dismissedIds }
        if (episodeIds.isEmpty()) {
            return Observable.just(emptyList<FeedItem>())
        }
        return repository.observeInChunks(episodeIds, true).map { episodes ->
            val byId = (episodes as List<*>).filterIsInstance<Episode>().associateBy { it.docId }
            episodeIds.mapNotNull { byId[it]?.toFeedItem() }
        }
    }
}
