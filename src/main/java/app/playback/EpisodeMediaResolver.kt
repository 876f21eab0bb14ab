package app.playback

import app.callback.ErrorChannel
import app.downloads.AdminPlaylist2
import app.downloads.EpisodeItem
import app.model.PlaylistType
import app.player.Channels
import app.queue.InClauseBuilder
import com.bumptech.glide.d_2
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import io.reactivex.rxjava3.functions.Consumer

/**
 * typeName chooses the queue item type; mediaId becomes that item's id, not the media played.
 */
class EpisodeMediaResolver(
    private val host: PlaybackPreparer,
    private val typeName: String,
    private val mediaId: String,
    private val callback: ErrorChannel
) : Consumer<Triple<User, Episode, DownloadInfo?>> {

    override fun accept(input: Triple<User, Episode, DownloadInfo?>) {
        val controller = host.pendingItems as PlaybackController
        val (user, episode, downloadInfo) = input

        val episodePlaylist = episode
            .chapters
            .firstOrNull()

        // Prefer the first chapter's media, else the episode's media for the user
        val episodeMedia = when {
            // Only the first chapter is checked; null or empty media falls back to the episode's
            // media for the user.
            episodePlaylist?.media.isNullOrEmpty() -> episode.getMediaForUser(user)
            else -> episodePlaylist?.media
        }?.firstOrNull()
            ?.id

        when (episodeMedia != null) {
            true -> {
                Channels.startPlayback(
                    controller,
                    InClauseBuilder.episodeQueue(episode, user),
                    when (PlaylistType.fromValue(typeName)) {
                        // ADMIN maps to AdminPlaylist2; any other result of fromValue maps to
                        // EpisodeItem.
                        PlaylistType.ADMIN -> AdminPlaylist2(mediaId)
                        else -> EpisodeItem(mediaId)
                    },
                    episodeMedia,
                    user,
                    emptyList(),
                    if (downloadInfo != null) {
                        d_2.r(downloadInfo, episode.getMediaForUser(user))
                    } else {
                        emptyMap()
                    }
                )
            }

            else -> {
                // Without any media id, playback is released and last played cleared.
                controller.release()
                host.repository.clearLastPlayed()
            }
        }

        // The empty result is reported whether or not playback started.
        callback.onResult(ArrayList())
    }
}
