package app.media.events

import com.lansano.rap.em.app.api.entities.Media

import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.episodes.EpisodeActions
import app.feed2.FeedItemDto
import app.settings.PreferenceStore
import app.ui.base.StatefulViewModel
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import app.strings.StringProvider

import app.downloads.EpisodeItem
import app.downloads.PlayerItem
import app.playback.PlayerViewModel
import com.lansano.rap.em.app.api.entities.PlayerMedia
import com.lansano.rap.em.app.core.entites.CarouselListType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class FeedPresenter(
    val episodeMenuManager: EpisodeActions,
    val downloadManager: EpisodeDownloadManager,
    val analyticsClient: AnalyticsClient,
    val firestoreService: ContentRepository,
    val remoteConfigService: RemoteConfigManager,
    val preferenceStore: PreferenceStore,
    val errorHandler: ErrorMapper,
    val player: Player,
    val stringProvider: StringProvider,
    schedulersProvider: SchedulerHolder
) : StatefulViewModel<ViewState>(ViewState()) {
    val schedulers = schedulersProvider
    // One-off UI events, exposed to the view through eventStream.
    val channel = Channel<UiEvent>()
    val eventStream = channel.receiveAsFlow()
    var currentMediaId = -1L
    fun showEpisodeMenu(feedItem: FeedItemDto) {
        // Items without access open no menu and report nothing.
        if (!feedItem.hasAccess) return
        // Only the first media flagged primary is used; if none is, the call is skipped silently.
        val primaryMedia: Media? = feedItem.mediaList.firstOrNull { it.isPrimary }
        if (primaryMedia != null) {
            // Menu errors go through showErrorMessage, so they reach the view as one-off events,
            // not as state.
            episodeMenuManager.handleEpisodeAction(
                episodeId = feedItem.episodeId,
                mediaId = primaryMedia.id,
                typeId = feedItem.feedItemType.id,
                user = value.requireUser(),
                playlists = value.playlists,
                downloads = value.downloads,
                currentPlaylistTitle = value.episodePlaylist?.title,
                errorTracker = ::showErrorMessage,
            )
        }
    }

    // The episode playlist the list shows.
    var playlistId = -1L
    // The members the list's fragment, stream and body read, under their names.
    /** The one-off events. */
    val events get() = eventStream
    val contentRepository: ContentRepository get() = firestoreService
    /** The player, whose states the list follows. */
    val filterSource: Player get() = player
    /** The downloads, which the list's rows show. */
    val library: EpisodeDownloadManager get() = downloadManager
    /** The system theme's source. */
    val playback: RemoteConfigManager get() = remoteConfigService
    val strings: StringProvider get() = stringProvider
    val uiState: ViewState get() = value

    /**
     * Plays [feedItem], one of the list's videos, from its first media: every video of the list that is no playlist is
     * one group of the player's queue, and the group holding the media is the source.
     */
    fun openChapter(feedItem: FeedItemDto) {
        val state = value
        val mediaId = feedItem.media.firstOrNull()?.id ?: return
        val groups = state.videoPlaylists.filter { it.itemType != CarouselListType.PLAYLIST }
            .map { item -> PlayerItem(item.episodeId, item.media.filterIsInstance<PlayerMedia>()) }
        val selected = groups.find { group -> group.mediaItems.any { it.id == mediaId } }
        (player as PlayerViewModel).play(groups, EpisodeItem(selected?.id ?: ""), mediaId, state.requireUser(), state.playlists)
    }

    fun showErrorMessage(message: String) {
        // Launched in viewModelScope so callers need not suspend; the send is cancelled once the
        // presenter is cleared.
        viewModelScope.launch { channel.send(ShowErrorMessage(message)) }
    }

    override fun onCleared() {
        super.onCleared()
        episodeMenuManager.dispose()
    }
}
