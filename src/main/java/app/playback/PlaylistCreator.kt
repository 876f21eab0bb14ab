/*
 * Builds a downloads playlist from the fetched episodes and their downloaded media, then starts
 * playback from its first media for the user. The media of every download is flattened into one
 * list. Both the ids and the media items go to buildDownloadChapters, and the result becomes a
 * playlist for the user's id. If the user has no media in it, the controller is released and the
 * last played record is cleared. Either way, the future completes with an empty list.
 */
package app.playback

import com.google.common.util.concurrent.SettableFuture
import app.downloads.CustomPlaylist
import app.player.Channels
import app.queue.InClauseBuilder
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import download.buildDownloadChapters
import io.reactivex.rxjava3.functions.Consumer

class PlaylistCreator(
    private val host: PlaybackPreparer,
    private val callback: SettableFuture<List<androidx.media3.common.MediaItem>>
) : Consumer<Triple<List<Episode>, List<DownloadInfo>, User>> {

    override fun accept(input: Triple<List<Episode>, List<DownloadInfo>, User>) {
        val controller = host.itemsOrMediaController as PlaybackController
        val (episodes, downloadInfoList, user) = input

        // Example: downloads holding media a and b, then c, give ids [a, b, c] in download order.
        val mediaIds = downloadInfoList
            .map { downloadInfo -> downloadInfo.media }
            .flatten()
            .map { media -> media.id }
        val downloadedEpisodes = episodes.buildDownloadChapters(
            ArrayList(mediaIds),
            user,
            downloadInfoList
                .map { downloadInfo -> downloadInfo.media }
                .flatten().let { ArrayList(it) }
        )
        val playlist = Playlist.createDownloadsPlaylist(downloadedEpisodes, user.id)
        val media = playlist.getMediaForUser(user)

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
