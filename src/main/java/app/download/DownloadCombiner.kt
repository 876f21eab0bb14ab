/*
 * Merges three streams with combineLatest through LibraryListCombiner. The first emission comes
 * only after each source has emitted once, and a new one follows every change. invoke casts the
 * untyped result to a list of playlist rows.
 */
package app.download

import app.content2.ContentRepository
import app.dispatch3.EpisodeDownloadManager
import app.strings.StringProvider
import io.reactivex.rxjava3.core.Observable as o_2

/**
 * Combine the latest emitted values into an Observable that emits objects
 */

class DownloadCombiner(
        val fireStoreService: ContentRepository,
        val stringProvider: StringProvider,
        val downloadManager: EpisodeDownloadManager
) {

    /** The user's own playlists as library rows ([LibraryListCombiner]). */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke() = combine() as o_2<List<com.lansano.rap.em.app.api.entities.LibraryListItem.CustomPlaylistDto>>

    fun combine(): o_2<*> {
        val episodes = fireStoreService.observeAll()
        val pagesToQueue = fireStoreService.observeRoot()
        // distinctUntilChanged drops a download emission that equals the previous one, so
        // identical states do not recombine.
        val pagesToRemove = downloadManager.observeAllDownloads()
                .distinctUntilChanged()
        val library = episodes
        val listCombiner = LibraryListCombiner(this)
        return o_2.combineLatest(library, pagesToQueue, pagesToRemove, listCombiner)
    }
}
