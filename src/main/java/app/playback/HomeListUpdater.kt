/*
 * Turns each emitted list of media items into a LibraryResult for one browse parent: "/home" when
 * kind is 0 and "/playlists" for any other kind. The controller's cacheOrSessionHelper map is the
 * shared state, keyed by parent id. A missing entry means the pending browse request is still
 * waiting on sink. A present entry means this emission is a refresh. Each call checks the map
 * first and stores the new result afterwards.
 */
package app.playback

import androidx.media3.common.MediaItem as e0_2
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams as a1_2
import androidx.media3.session.MediaLibraryService.MediaLibrarySession as b1_2
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.SettableFuture
import io.reactivex.rxjava3.functions.Consumer

class HomeListUpdater(
    private val config: a1_2?,
    private val controller: PlaybackPreparer,
    private val sink: SettableFuture<LibraryResult<ImmutableList<e0_2>>>,
    private val renderer: b1_2,
    private val kind: Int,
) : Consumer<List<e0_2>> {
    override fun accept(items: List<e0_2>) {
        when (kind) {
            0 -> {
                val homeResponse = LibraryResult.ofItemList(items, config)
                val parentId = "/home"
                // Any non-null entry for "/home" counts as an earlier result. The check must come
                // before the store below, or the first emission would look like a refresh and sink
                // would never be set.
                val update = (controller.cacheOrSessionHelper as MutableMap<Any?, Any?>)[parentId] != null

                // The first result completes the pending request; later ones notify the controllers.
                if (!update) {
                    sink.set(homeResponse)
                }
                (controller.cacheOrSessionHelper as MutableMap<Any?, Any?>)[parentId] = homeResponse

                if (update) {
                    (controller.itemsOrMediaController as List<MediaSession.ControllerInfo>).forEach {
                        // The count is this emission's size: 12 items tell each controller that
                        // "/home" now has 12 children.
                        renderer.notifyChildrenChanged(it, parentId, items.size, config)
                    }
                }
            }

            else -> {
                val allProgramsResponse = LibraryResult.ofItemList(
                    items,
                    config,
                )
                // Same flow as the kind 0 branch but keyed under "/playlists"; every kind except
                // 0, negative values included, lands here.
                val parentId = "/playlists"
                val update = (controller.cacheOrSessionHelper as MutableMap<Any?, Any?>)[parentId] != null

                if (!update) {
                    sink.set(allProgramsResponse)
                }
                (controller.cacheOrSessionHelper as MutableMap<Any?, Any?>)[parentId] = allProgramsResponse

                if (update) {
                    (controller.itemsOrMediaController as List<MediaSession.ControllerInfo>).forEach {
                        renderer.notifyChildrenChanged(it, parentId, items.size, config)
                    }
                }
            }
        }
    }
}
