/*
 * Starts playback of an episode or an admin playlist once the user, episode and optional download
 * info arrive together, then completes the caller's future. The media id comes from the first
 * chapter's media, or from the user's episode media when that is null or empty. With an id,
 * playback starts with a queue item chosen by typeName. Without one, the controller is released
 * and the last played record is cleared.
 */
package app.playback

import com.google.common.util.concurrent.SettableFuture
import app.downloads.AdminPlaylist2
import app.downloads.EpisodeItem
import app.player.Channels
import app.queue.InClauseBuilder
import download.downloadStatusByMedia
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import io.reactivex.rxjava3.functions.Consumer

class EpisodeMediaResolver(
    private val host: PlaybackPreparer,
    private val typeName: String,
    private val mediaId: String,
    private val callback: SettableFuture<List<androidx.media3.common.MediaItem>>
) : Consumer<Triple<User, Episode, DownloadInfo?>> {

    override fun accept(input: Triple<User, Episode, DownloadInfo?>) {
        val controller = host.itemsOrMediaController as PlaybackController
        val (user, episode, downloadInfo) = input

        val episodePlaylist = episode
            .chapters
            .firstOrNull()

        // Prefer the first chapter's media, else the episode's media for the user
        val episodeMedia = when {
            // Example: a first chapter with empty media uses getMediaForUser, and an episode with
            // no chapters gives a null first chapter, which also counts as null or empty.
            episodePlaylist?.media.isNullOrEmpty() -> episode.getMediaForUser(user)
            else -> episodePlaylist?.media
        }?.firstOrNull()
            ?.id

        when (episodeMedia != null) {
            true -> {
                Channels.startPlayback(
                    controller,
                    InClauseBuilder.episodeQueue(episode, user),
                    when (typeName) {
                        // An admin playlist maps to AdminPlaylist2; an episode maps to
                        // EpisodeItem.
                        "playlist" -> AdminPlaylist2(mediaId)
                        else -> EpisodeItem(mediaId)
                    },
                    episodeMedia,
                    user,
                    emptyList(),
                    if (downloadInfo != null) {
                        downloadStatusByMedia(downloadInfo, episode.getMediaForUser(user))
                    } else {
                        emptyMap()
                    }
                )
            }

            else -> {
                controller.release()
                host.repository.clearLastPlayed()
            }
        }

        // Runs on both paths, so the caller's future always completes with an empty list.
        callback.set(ArrayList())
    }
}
