/*
 * Packs several unrelated callbacks into one function object: the primary constructor stores six
 * untyped slots, and each secondary constructor fills them in its own order. invoke casts the
 * slots back according to mode, either adding a header and episode rows to a LazyListScope or
 * starting playback of an Episode through Channels.startPlayback. Each mode expects exactly the
 * slot contents its constructor stores; anything else makes the casts throw ClassCastException.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.MutableState
import app.dispatch2.ListItemKeyLambda
import app.dispatch5.Channels
import app.episodes.EpisodeActions
import app.episodes.SpotlightEpisodeActions
import app.feed2.FeedItemType
import app.media.MediaItems
import app.playback.EpisodePlaybackSource
import app.playback.FeedItemPlaybackSource
import app.playback.PlaybackSource
import app.ui.state.SpotlightUiState
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.toFeedItem
import download.DownloadInfo
import download.DownloadUtils

/**
 * Mode 0 builds the episode list; the other modes start playback of the given episode.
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

    /**
     * Always yields mode 2; downloads lands in the media slot and is looked up by episode id
     * during playback.
     */
    constructor(
        actions: SpotlightEpisodeActions,
        user: User,
        feedItemType: String,
        feedItemId: String,
        downloads: Map<*, *>,
        color: Long,
        items: List<Any?>,
        state: String,
    ) : this(2, items, color, actions, user, feedItemType, feedItemId, downloads, state)

    /**
     * mode comes from the caller; for mode 1 the first two arguments are read back as User then
     * EpisodeActions, for mode 3 and above as SpotlightEpisodeActions then User.
     */
    constructor(
        feedItemCallbacks: Any,
        user: Any,
        feedItemType: String,
        feedItemId: String,
        items: List<Any?>,
        color: Long,
        media: List<Any?>,
        state: String,
        mode: Int,
    ) : this(mode, items, color, feedItemCallbacks, user, feedItemType, feedItemId, media, state)

    /**
     * Always yields mode 0; the header colors, theme, click handlers and state are spread over
     * slots named for feed-item data.
     */
    constructor(
        items: List<Any?>,
        headerCallback: TextSelectionColors,
        theme: SpotlightUiState,
        color: Long,
        onHeaderClick: (Any?) -> Any?,
        state: MutableState<Any>,
        onItemClick: (Any?) -> Any?,
        onItemAction: (Any?) -> Any?,
    ) : this(0, items, color, headerCallback, theme, onHeaderClick, onItemClick, onItemAction, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                // Slot order mirrors the third constructor: feedItemCallbacks holds the selection
                // colors, user the theme, feedItemType and feedItemId the header and item click
                // handlers, media the item action.
                val headerCallback = feedItemCallbacks as TextSelectionColors
                val theme = user as SpotlightUiState
                val onHeaderClick = feedItemType as (Any?) -> Any?
                val headerState = state as MutableState<Any>
                val onItemClick = feedItemId as (Any?) -> Any?
                val onItemAction = media as (Any?) -> Any?
                val lazy = input as LazyListScope

                // The count header is one item placed before the rows, so it scrolls together with
                // the list.
                lazy.item {
                    EpisodeCountHeader(headerCallback, items, theme, color, onHeaderClick, headerState).render(this)
                }
                // Keys come from ListItemKeyLambda(6); Compose requires keys to be unique within a
                // lazy list and throws on duplicates.
                lazy.items(items, key = ListItemKeyLambda(6)) { item ->
                    SpotlightEpisodeItem(
                        item = item,
                        items = items,
                        theme = theme,
                        color = color,
                        onClick = onItemClick,
                        onAction = onItemAction,
                    )
                }
            }

            1 -> {
                // Here the User comes from feedItemCallbacks and the actions from user, the
                // reverse of the slot names.
                val owner = feedItemCallbacks as User
                val actions = user as EpisodeActions
                val type = feedItemType as String
                val itemId = feedItemId as String
                val episodeItems = media as List<Any?>
                val tag = state as String
                val episode = input as Episode

                val mediaItems = MediaItems.fromEpisode(episode, owner)
                val playbackManager = actions.playbackManager
                // Only the EPISODE type plays as an EpisodePlaybackSource; every other value from
                // FeedItemType.fromValue falls to FeedItemPlaybackSource with the same id.
                val playbackSource: PlaybackSource = when (FeedItemType.fromValue(type)) {
                    FeedItemType.EPISODE -> EpisodePlaybackSource(itemId)
                    else -> FeedItemPlaybackSource(itemId)
                }
                // Mode 1 asks the Episode itself for the user's media, while the other playback
                // modes go through toFeedItem first.
                val mediaForUser = episode.getMediaForUser(owner)
                // The media map is built from items, while the separate episodeItems list is the
                // one handed to startPlayback.
                val mediaMap = DownloadUtils.mapMedia(items, mediaForUser)

                // The flags true, null, false and the tag are passed identically in every playback
                // mode.
                Channels.startPlayback(
                    playbackManager, mediaItems, playbackSource, color, owner,
                    episodeItems, mediaMap, true, null, false, tag,
                )
            }

            2 -> {
                val actions = feedItemCallbacks as SpotlightEpisodeActions
                val owner = user as User
                val type = feedItemType as String
                val itemId = feedItemId as String
                val downloads = media as Map<*, *>
                val tag = state as String
                val episode = input as Episode

                val playbackManager = actions.playbackManager
                val mediaItems = MediaItems.fromEpisode(episode, owner)
                val playbackSource: PlaybackSource = when (FeedItemType.fromValue(type)) {
                    FeedItemType.EPISODE -> EpisodePlaybackSource(itemId)
                    else -> FeedItemPlaybackSource(itemId)
                }
                // Mode 2 looks up a download by episode id; with none, mediaMap stays null and
                // playback gets no mapped media.
                val download = downloads[episode.id] as DownloadInfo?
                val mediaMap = if (download != null) {
                    DownloadUtils.mapMediaFor(download, episode.toFeedItem().getMediaForUser(owner))
                } else {
                    null
                }

                // Unlike the other playback modes, mode 2 passes items as the list argument,
                // because its media slot holds the downloads map instead of a list.
                Channels.startPlayback(
                    playbackManager, mediaItems, playbackSource, color, owner,
                    items, mediaMap, true, null, false, tag,
                )
            }

            else -> {
                // Any mode other than 0, 1 and 2 lands here; it matches mode 1 apart from the
                // order of actions and user, their types, and the toFeedItem step.
                val actions = feedItemCallbacks as SpotlightEpisodeActions
                val owner = user as User
                val type = feedItemType as String
                val itemId = feedItemId as String
                val episodeItems = media as List<Any?>
                val tag = state as String
                val episode = input as Episode

                val playbackManager = actions.playbackManager
                val mediaItems = MediaItems.fromEpisode(episode, owner)
                val playbackSource: PlaybackSource = when (FeedItemType.fromValue(type)) {
                    FeedItemType.EPISODE -> EpisodePlaybackSource(itemId)
                    else -> FeedItemPlaybackSource(itemId)
                }
                val mediaForUser = episode.toFeedItem().getMediaForUser(owner)
                val mediaMap = DownloadUtils.mapMedia(items, mediaForUser)

                Channels.startPlayback(
                    playbackManager, mediaItems, playbackSource, color, owner,
                    episodeItems, mediaMap, true, null, false, tag,
                )
            }
        }
    }
}
