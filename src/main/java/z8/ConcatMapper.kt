/*
 * Maps a playlist to a Single that first runs the mapper service's observePlaylist on it and then
 * emits the same playlist.
 */
package z8

import app.download.FirestoreDocumentMapper
import com.lansano.rap.em.app.api.entities.Playlist
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** Kind 5: saves the playlist and then gives it back. */
class ConcatMapper(@JvmField val mapper: FirestoreDocumentMapper, @JvmField val kind: Int) : Function<Any, SingleSource<Any>> {
    /**
     * A non-Playlist input throws ClassCastException. If the completable fails, that error reaches
     * the Single instead of the playlist.
     */
    override fun apply(playlist: Any): SingleSource<Any> =
        mapper.service.observePlaylist(playlist as Playlist).toSingleDefault(playlist)
}
