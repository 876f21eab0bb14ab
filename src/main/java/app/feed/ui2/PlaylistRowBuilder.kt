/*
 * Builds either a lazy-list row of admin playlists or a query flow of featured playlists,
 * depending on which secondary constructor created the instance. The UI constructor stores kind 0
 * with the row state, the click callback and position, and invoking that instance registers
 * rowState.items together with a key, a content type and RowItemContent. The repository
 * constructor stores kind 1, and invoking that instance builds a query on the repository's
 * database from the featured fields and the playlist type, observes it and maps the results
 * through SnapshotMapper.
 */
package app.feed.ui2

import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.PlaylistType
import content.FeedRepository
import content.SnapshotMapper
import app.feed3.AdminPlaylistsViewState
import keys.KeySelector
import lists.ItemContentType
import lists.ItemKey
import queries.QuerySupport

/**
 * The constructor is private, so kind always matches what is stored: entries holds the click
 * callback for kind 0 and the PlaylistType for kind 1.
 */
class PlaylistRowBuilder private constructor(
    private val kind: Int,
    private val state: Any?,
    private val entries: Any?,
    private val position: Long
) : (Any?) -> Any? {

    constructor(vm: FeedRepository, type: PlaylistType, position: Long) : this(1, vm, type, position)

    constructor(rowState: AdminPlaylistsViewState, position: Long, onClick: (Any?, Any?) -> Any?) :
            this(0, rowState, onClick, position)

    override fun invoke(scope: Any?): Any? {
        when (kind) {
            0 -> {
                val rowState = state as AdminPlaylistsViewState
                val onClick = entries as (Any?, Any?) -> Any?
                val lazyScope = scope as h0.g_2
                val items = rowState.items
                val keys = KeySelector(3)
                val size = items.size
                val key = ItemKey(8, keys, items)
                val contentType = ItemContentType(5, items)
                val content = RowItemContent(items, rowState, position, onClick, 0)
                // The count, key and content type all come from the same items list. Each entry is
                // rendered by RowItemContent with the same rowState, position and onClick.
                lazyScope.f(size, key, contentType, t1.b_2(content, 802480018, true))
                return Unit
            }
            else -> {
                val vm = state as FeedRepository
                val type = entries as PlaylistType
                // The argument is only cast and never read, so a value of any other type fails
                // here.
                scope as FirestorePaths
                // The chain passes the display-order field with 1, true with featured.is_featured,
                // the type's name with playlist_type, and then position. observe is called with
                // true, and each emission is mapped by SnapshotMapper(vm, 4).
                val result = QuerySupport.observe(
                    QuerySupport.baseQuery(vm.db)
                        .e(bk.k.a("featured.featured_display_order"), 1)
                        .i(true, "featured.is_featured")
                        .i(type.name, "playlist_type")
                        .c(position),
                    true
                ).map(SnapshotMapper(vm, 4))
                return result
            }
        }
    }
}
