/*
 * Turns each record of dismissed items into one stream. That stream combines the repository's
 * observeAll with its flagged stream, which is passed through the mapper and then switched to
 * KeyValueNode. MappingOperation.feedItemsForUser merges the two.
 */
package app.content2

import app.download.FirestoreModelMapper as RepositorySwitch
import com.lansano.rap.em.app.api.entities.AccountDismissedContinueListeningItems
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Kind 19: the continue-listening items of one program type ([second]) for the signed-in user,
 * leaving out the ones that the user dismissed.
 */
class ProgramTypeSwitch(
    @JvmField val kind: Int,
    @JvmField val first: ContentRepository,
    @JvmField val second: String,
) : Function<Any, ObservableSource<out Any>> {

    override fun apply(o: Any): ObservableSource<out Any> {
        val accountDismissedFeedItems = o as AccountDismissedContinueListeningItems
        val contentRepository = first

        // Only the ids of the dismissed items are kept, and KeyValueNode filters episode ids
        // against this list.
        val ids = accountDismissedFeedItems.dismissedFeedItems.map { it.id }
        val all = contentRepository.observeAll()
        // With switchMap, a new emission replaces the inner stream of the previous one, so only
        // the latest flagged value feeds the mapping.
        val flagged = contentRepository.observeWithFlag(true)
            .switchMap(RepositorySwitch(contentRepository, 9) as Function<Any, Observable<Any>>)
        // combineLatest emits nothing until both sources have emitted once. After that, it emits
        // on every new value from either source.
        return Observable.combineLatest(
            all,
            flagged.switchMap(KeyValueNode(second, contentRepository, ids, 6)),
            MappingOperation.feedItemsForUser
        )
    }
}
