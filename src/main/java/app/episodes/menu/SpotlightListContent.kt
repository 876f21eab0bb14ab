package app.episodes.menu

import app.downloads.PlaylistBase as PlaybackSource
import app.episodes.EpisodeActions as SpotlightEpisodeActions
import app.feed2.FeedItemType
import app.player.Channels
import app.playback.PlaybackController
import app.queue.InClauseBuilder
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.toFeedItem
import download.DownloadInfo
import download.DownloadMediaInfo
import download.downloadStatusByMedia
import download.groupMediaByEpisode
import app.downloads.AdminPlaylist2 as FeedItemPlaybackSource
import app.downloads.EpisodeItem as EpisodePlaybackSource

/**
 * Modes 1-3 of app/player/SpotlightListContent.kt, whose mode 0 (the spotlight list: its header, rows and state)
 * needs composables and a state class found in no file, so that file stays out of the build: with the fetched
 * episode, each starts playback of it at the given media (the color slot), with its downloads. Mode 2 (EpisodeActions'
 * handleEpisodeAction) finds them in a map by episode id; modes 1 and 3 (the episode screen's play) among the media
 * records given, mode 1 with its own media, mode 3 with its feed item's.
 */
internal class SpotlightListContent private constructor(
    val mode: Int,
    val items: List<Any?>,
    val color: Long,
    private val feedItemCallbacks: Any?,
    private val user: Any?,
    private val feedItemType: Any?,
    private val feedItemId: Any?,
    private val media: Any?,
    private val state: Any?,
) : (Any?) -> Unit {

    /** Mode 2; downloads goes into the media slot and is read as a map keyed by episode id. */
    constructor(
        actions: SpotlightEpisodeActions,
        user: User,
        feedItemType: String,
        feedItemId: String,
        downloads: Map<*, *>,
        color: Long,
        items: List<Any?>,
        state: String?,
    ) : this(2, items, color, actions, user, feedItemType, feedItemId, downloads, state)

    /** Mode 1 takes a User then the actions, modes 2 and above the actions then the User; media is the playback list. */
    constructor(
        feedItemCallbacks: Any,
        user: Any,
        feedItemType: String,
        feedItemId: String,
        items: List<Any?>,
        color: Long,
        media: List<Any?>,
        state: String?,
        mode: Int,
    ) : this(mode, items, color, feedItemCallbacks, user, feedItemType, feedItemId, media, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) {
        val owner = (if (mode == 1) feedItemCallbacks else user) as User
        val actions = (if (mode == 1) user else feedItemCallbacks) as SpotlightEpisodeActions
        val type = feedItemType as String
        val itemId = feedItemId as String
        val episode = input as Episode

        val playbackManager = actions.playerControls as PlaybackController
        val mediaItems = InClauseBuilder.episodeQueue(episode, owner)
        val playbackSource: PlaybackSource = when (FeedItemType.fromValue(type)) {
            FeedItemType.EPISODE -> EpisodePlaybackSource(itemId)
            else -> FeedItemPlaybackSource(itemId)
        }
        val (mediaMap, playlists) = when (mode) {
            2 -> {
                // Downloads are looked up by episode id; with no entry, playback gets no download mapping.
                val download = (media as Map<*, *>)[episode.id] as DownloadInfo?
                (if (download != null) downloadStatusByMedia(download, episode.toFeedItem().getMediaForUser(owner)) else emptyMap()) to items
            }
            else -> {
                val mediaForUser: List<Media> = if (mode == 1) episode.getMediaForUser(owner) else episode.toFeedItem().getMediaForUser(owner)
                val records = items.filterIsInstance<DownloadMediaInfo>()
                records.groupMediaByEpisode(mediaForUser).filterValues { it != null } as Map<Media, Int> to (media as List<Any?>)
            }
        }
        // The color slot carries the media id to start at; the player takes no playlist title (state).
        Channels.startPlayback(playbackManager, mediaItems, playbackSource, color, owner, playlists, mediaMap)
    }
}
