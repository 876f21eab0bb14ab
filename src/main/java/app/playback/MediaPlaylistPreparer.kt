/*
 * Starts playback of a custom playlist from its first media for the user. When the user has no
 * media in it, the controller is released and the last played record is cleared instead. In either
 * case the caller's future then completes with an empty list.
 */
package app.playback

import com.google.common.util.concurrent.SettableFuture
import app.downloads.CustomPlaylist
import app.player.Channels
import app.queue.InClauseBuilder
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.functions.Consumer

class MediaPlaylistPreparer(
    private val host: PlaybackPreparer,
    private val callback: SettableFuture<List<androidx.media3.common.MediaItem>>
) : Consumer<Pair<User, Playlist>> {

    override fun accept(input: Pair<User, Playlist>) {
        val controller = host.itemsOrMediaController as PlaybackController
        val (user, playlist) = input

        val media = playlist.getMediaForUser(user)
        // Playback begins at the first of the user's media in the playlist.
        if (media.size > 0) {
            Channels.startPlayback(
                controller,
                InClauseBuilder.playlistQueue(playlist, user),
                CustomPlaylist(playlist.id),
                media.first().id,
                user,
                emptyList()
            )
        } else {
            controller.release()
            host.repository.clearLastPlayed()
        }

        callback.set(ArrayList())
    }
}
