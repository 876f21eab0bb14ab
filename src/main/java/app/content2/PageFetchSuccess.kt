package app.content2

import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.rxjava3.functions.Consumer

/** Takes each snapshot of a paged query: kind 7 parses its documents as feed items into the loader. */
class PageFetchSuccess(
    @JvmField val loader: PagedLoader,
    @JvmField val tag: String?,
    @JvmField val mode: CacheFetchMode,
    @JvmField val kind: Int,
) : Consumer<QuerySnapshot> {
    override fun accept(snapshot: QuerySnapshot) {
        when (kind) {
            7 -> LoaderUpdater(loader, tag, 3).accept(snapshot)
            else -> throw IllegalStateException("No page consumer of kind $kind")
        }
    }
}
