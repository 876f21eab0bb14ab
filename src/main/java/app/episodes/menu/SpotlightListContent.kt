package app.episodes.menu

import app.downloads.PlaylistBase as PlaybackSource
import app.episodes.EpisodeActions as SpotlightEpisodeActions
import app.feed2.FeedItemType
import app.player.Channels
import app.playback.PlaybackController
import app.queue.InClauseBuilder
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.toFeedItem
import download.DownloadInfo
import download.downloadStatusByMedia
import app.downloads.AdminPlaylist2 as FeedItemPlaybackSource
import app.downloads.EpisodeItem as EpisodePlaybackSource

/**
 * Mode 2 of app/player/SpotlightListContent.kt, whose mode 0 (the spotlight list: its header, rows and state) needs
 * composables and a state class found in no file, so that file stays out of the build: with the fetched episode, it
 * starts playback of the episode at the given media, with the episode's downloads.
 */
internal class SpotlightListContent(
    private val actions: SpotlightEpisodeActions,
    private val user: User,
    private val feedItemType: String,
    private val feedItemId: String,
    private val downloads: Map<*, *>,
    private val color: Long,
    private val items: List<Any?>,
    private val state: String?,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        val owner = user
        val episode = input as Episode

        val playbackManager = actions.playerControls as PlaybackController
        val mediaItems = InClauseBuilder.episodeQueue(episode, owner)
        val playbackSource: PlaybackSource = when (FeedItemType.fromValue(feedItemType)) {
            FeedItemType.EPISODE -> EpisodePlaybackSource(feedItemId)
            else -> FeedItemPlaybackSource(feedItemId)
        }
        // Downloads are looked up by episode id. With no entry, playback gets no download mapping.
        val download = downloads[episode.id] as DownloadInfo?
        val mediaMap = if (download != null) {
            downloadStatusByMedia(download, episode.toFeedItem().getMediaForUser(owner))
        } else {
            emptyMap()
        }

        // The color slot carries the media id to start at, items the user's playlists; the player takes no
        // playlist title (state).
        Channels.startPlayback(playbackManager, mediaItems, playbackSource, color, owner, items, mediaMap)
    }
}
