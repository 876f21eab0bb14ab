/*
 * Starts playback once an episode fetch succeeds. invoke casts the result to Episode and passes
 * these to Channels.startPlayback: the player controls, the episode's queue for the user, the
 * item, mediaId, the user and the playlists.
 */
package player

import app.downloads.EpisodeItem
import app.episodes.EpisodePlaybackManager
import app.player.Channels
import app.queue.InClauseBuilder
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import download.downloadStatusByMedia

/**
 * The episode fetch's success callback of kind 1 (EpisodePlaybackManager.playEpisode): plays the
 * fetched episode from mediaId, with the user's playlists and the episode's downloads.
 */
class PlayerCallback(
    val user: User,
    val manager: EpisodePlaybackManager,
    val type: String,
    val episodeId: String,
    val downloads: List<Any?>,
    val mediaId: Long,
    val playlists: List<Playlist>,
    val phase: String?,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        // A result that is not an Episode throws ClassCastException here.
        val episode = input as Episode
        // Entries of other types are skipped, and only the first DownloadInfo for episodeId
        // supplies the per-media download statuses. With no match, an empty map is passed.
        val download = downloads.filterIsInstance<DownloadInfo>().firstOrNull { it.episode.id == episodeId }
        Channels.startPlayback(
            manager.playerControls,
            InClauseBuilder.episodeQueue(episode, user),
            EpisodeItem(episodeId),
            mediaId,
            user,
            playlists,
            if (download != null) downloadStatusByMedia(download, episode.getMediaForUser(user)) else emptyMap()
        )
        return Unit
    }
}
