/*
 * Decides the favorite state of a media item by searching every chapter of the first playlist in
 * an RxJava-emitted list for media whose id equals targetId. The result is DefaultState when the
 * list is empty, otherwise IsFavorite or IsNotFavorite wrapping that playlist.
 */
package app.messaging

import app.playback.DefaultState
import app.playback.IsFavorite
import app.playback.IsNotFavorite
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.Playlist
import io.reactivex.rxjava3.functions.Function

// Tells whether the first playlist holds the media with the target id.
class PlaylistMatcher : Function<List<Playlist>, Any> {
    /**
     * Set by the caller before apply runs; its value is copied into a local once per call.
     */
    @JvmField
    var targetId: Long = 0L

    override fun apply(playlists: List<Playlist>): Any {
        // Only the first playlist is examined; any further playlists in the list are ignored.
        val playlist = playlists.firstOrNull() ?: return DefaultState.INSTANCE
        val chapters: List<FullChapter>? = playlist.chapters
        val targetId = this.targetId
        return if (chapters!!.any { chapter ->
                chapter.media!!.any { media: FullMedia -> media.id == targetId }
            }) {
            IsFavorite(playlist)
        } else {
            IsNotFavorite(playlist)
        }
    }
}
