package app.playback

import download.downloadStatusByMedia
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import app.downloads.EpisodeItem
import queue.PlaybackQueue
import app.functional.ObjectConsumer

class PlaybackStarter(val viewModel: PlaybackPreparer) : ObjectConsumer {
    /**
     * Expects a Triple of user, episode and optional download info. The element types are
     * unchecked at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any) {
        val (user, episode, dl) = o as Triple<User, Episode, DownloadInfo?>
        // An episode with no media for this user is skipped silently.
        val media = episode.getMediaForUser(user).firstOrNull() ?: return
        // Without download info, playback gets an empty download map.
        val downloads = when (dl) {
            null -> mapOf()
            else -> downloadStatusByMedia(dl, episode.getMediaForUser(user))
        }
        (viewModel.itemsOrMediaController as PlaybackController).play(
            PlaybackQueue.forEpisode(episode, user),
            EpisodeItem(episode.id),
            media.id,
            user,
            emptyList(),
            downloads
        )
    }
}
