package app.content2

import com.lansano.rap.em.app.api.entities.CollectionLoadingState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * One paged Firestore collection that the repository keeps in its cache: the items loaded so far,
 * whether more are loading, and the listener that feeds them.
 */
class PagedLoader(@JvmField val store: ContentRepository) {
    /** The parsed items of the latest snapshot. */
    @JvmField
    val values: BehaviorSubject<List<Any?>> = BehaviorSubject.create()

    private val loadingState: BehaviorSubject<CollectionLoadingState> =
        BehaviorSubject.createDefault(CollectionLoadingState.LOADED)

    val status: Observable<CollectionLoadingState> get() = loadingState

    /** The same stream as [values], for the listeners that read it under this name. */
    val updates: Observable<List<Any?>> get() = values

    /** The listener of the current query; a new page replaces it. */
    @JvmField
    var disposable: Disposable? = null

    /** The listener of a loader that subscribes once. */
    @JvmField
    var subscription: Disposable? = null

    @JvmField
    var pageSize: Long = DEFAULT_PAGE_SIZE

    @JvmField
    var pageCount: Int = 1

    /** True once a snapshot held fewer documents than were asked for. */
    @JvmField
    var endReached: Boolean = false

    /** Parses snapshots off the main thread, one at a time. */
    @JvmField
    var executor: ExecutorService? = null

    @JvmField
    var pending: Future<*>? = null

    val isLoading: Boolean get() = loadingState.value == CollectionLoadingState.LOADING

    val hasLoadedAll: Boolean get() = endReached

    fun setLoading(loading: Boolean) {
        loadingState.onNext(
            when {
                loading -> CollectionLoadingState.LOADING
                endReached -> CollectionLoadingState.ALL_RETRIEVED
                else -> CollectionLoadingState.LOADED
            }
        )
    }

    companion object {
        /** A page when the caller names no size. */
        const val DEFAULT_PAGE_SIZE = 20L
    }
}
