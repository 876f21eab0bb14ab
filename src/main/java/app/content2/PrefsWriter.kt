package app.content2

import com.google.firebase.firestore.DocumentSnapshot
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.PlayBackStatus
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/**
 * Kind 8 picks the next item to play from one page of feed items: the first one after the item
 * [currentId] that the user may play and has not finished. Without one on this page, the next page
 * is asked for; after the last page there is none.
 */
class PrefsWriter(
    @JvmField val repository: ContentRepository,
    @JvmField val programTypes: List<String>,
    @JvmField val playbacks: Map<*, *>,
    @JvmField val currentId: String?,
    @JvmField val user: User,
    @JvmField val kind: Int,
) : Function<Any, ObservableSource<out Any>> {

    override fun apply(page: Any): ObservableSource<out Any> {
        val (items, lastDocument) = page as Pair<List<FeedItem>, DocumentSnapshot?>
        val position = items.indexOfFirst { it.id == currentId }
        val next = items.drop(position + 1).firstOrNull { item -> item.hasAccess(user) && !isFinished(item) }
        return when {
            next != null -> Observable.just(Optional.of(next))
            lastDocument == null || items.isEmpty() -> Observable.just(Optional.empty<FeedItem>())
            else -> repository.observeSelection(programTypes, lastDocument, playbacks, currentId, user)
        }
    }

    /** Every medium of the item that the user may play has been played to the end. */
    private fun isFinished(item: FeedItem): Boolean {
        val media = item.getMediaForUser(user, !user.isActive)
        return media.isNotEmpty() && media.all { medium ->
            PlayBackStatus.fromType((playbacks[medium.id] as PlayBack?)?.status) == PlayBackStatus.COMPLETE
        }
    }
}
