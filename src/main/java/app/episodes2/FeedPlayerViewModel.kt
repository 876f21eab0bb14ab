package app.episodes2

import app.analytics.AnalyticsClient
import app.analytics.chapterMediaPropertiesDefault
import analytics3.ChapterClickedEvent
import androidx.lifecycle.viewModelScope
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.AdminPlaylist2
import app.downloads.EpisodeItem
import app.downloads.Player
import app.episodes.EpisodeActions
import app.episodes.EpisodePlaybackManager
import app.feed2.AnalyticsSources
import app.player.Channels.startPlayback
import app.playback.PlayerViewModel
import app.queue.InClauseBuilder.episodeQueue as createMediaItems
import app.settings.PreferenceStore
import app.ui.base.StatefulViewModel
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Media
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import download.groupMediaByEpisode
import app.rx.applySchedulers
import app.strings.StringProvider
import app.episodes2.PlayerViewStateMapper as EpisodeStateCombiner
import java.util.concurrent.TimeUnit

class FeedPlayerViewModel(
    val schedulersProvider: SchedulerHolder,
    val firestoreService: ContentRepository,
    val remoteConfigService: RemoteConfigManager,
    val errorHandler: ErrorMapper,
    val playerControls: Player,
    val downloadManager: EpisodeDownloadManager,
    val episodeMenuManager: EpisodeActions,
    val chapterMenuManager: EpisodePlaybackManager,
    val analyticsClient: AnalyticsClient,
    val stringProvider: StringProvider,
    val preferenceStore: PreferenceStore
) : StatefulViewModel<PlayerViewState>(PlayerViewState()) {
    /**
     * Read when loadEpisodes runs and again in openPlayer, so set it before either call.
     */
    var feedItemType: String = "episode"
    /** The feed item the screen last opened; set by the screen before [loadEpisodes]. */
    var feedItemId: String? = null
    var mediaTitle: String? = null
    var referrer: String? = null
    /**
     * Rendezvous channel: send suspends until a collector receives it. With receiveAsFlow, each
     * event reaches only one collector and is never replayed.
     */
    val events: Channel<UiEvent> = Channel()
    val eventsFlow = events.receiveAsFlow()

    fun loadEpisodes(
        mediaId: String,
        start: Long? = null,
        openFullscreen: Boolean,
        forceRefresh: Boolean = true
    ) {
        // Start position, shared with the combiner and the state subscriber
        val startRef = Ref.ObjectRef<Long?>()
        startRef.element = start

        val feedItemFlowable = firestoreService.observeFeedItem(
            mediaId, feedItemType, forceRefresh
        )

        val relatedEpisodesFlowable =
                firestoreService.observeAll()

        val unfinishedEpisodesFlowable = firestoreService.observeRoot()

        // Duplicate states are dropped, and a burst collapses to its last state after 100 ms of
        // quiet, so the combiner does not rerun for every player tick.
        val playerStateFlowable = (playerControls as PlayerViewModel).stateSubject.distinctUntilChanged()
            .debounce(100, TimeUnit.MILLISECONDS)

        // Emits nothing until all eight sources have emitted at least once, then emits on any
        // change.
        val flowable = Observable.combineLatest(
            feedItemFlowable,
            relatedEpisodesFlowable,
            unfinishedEpisodesFlowable,
            playerStateFlowable,
            firestoreService.observeProgramList(),
            firestoreService.observeWithFlag(true),
            firestoreService.observeProgramTypes(
                "hd",
                listOf("dailydose"),
                true
            ),
            remoteConfigService.configSubject,
            EpisodeStateCombiner(this, mediaId, startRef) as io.reactivex.rxjava3.functions.Function8<Any, Any, Any, Any, Any, Any, Any, Any, PlayerViewState>
        ).switchMap { state ->
            // The download rows of the episode's media for this user go into the state.
            val mediaIds = state.user?.let { user -> state.episode?.getMediaForUser(user)?.map { it.id } }.orEmpty()
            downloadManager.observeMediaByIds(mediaIds).map { state.copy(downloadMediaInfo = it) }
        }

        // Held in disposables so the subscription ends when the view model is cleared.
        disposables.add(
            flowable.applySchedulers(schedulersProvider).subscribe(
                { setValue(it) },
                { setValue(value.copy(isLoading = false, error = errorHandler.toUserMessage(it))) }
            )
        )
    }

    /**
     * Also ends the subscriptions the two menu managers hold.
     */
    override fun onCleared() {
        super.onCleared()
        episodeMenuManager.dispose()
        chapterMenuManager.disposables.dispose()
    }

    fun openPlayer(startAt: Long, playWhenReady: Boolean = true) {
        val state: PlayerViewState = value

        // Does nothing when no episode has loaded yet.
        state.episode?.let { episode ->
            val mediaItems = createMediaItems(episode, state.requireUser())
            // Only ADMIN_PLAYLIST gets a playlist-style queue; every other feed type plays as a
            // single episode. A null mediaTitle becomes an empty title.
            val playlist = when (AnalyticsSources.toAnalyticsSource(feedItemType)) {
                AnalyticsSources.PLAYLIST -> AdminPlaylist2(mediaTitle ?: "")
                else -> EpisodeItem(mediaTitle ?: "")
            }

            startPlayback(
                playerControls as PlayerViewModel,
                mediaItems,
                playlist,
                startAt,
                value.requireUser(),
                value.userPlaylists,
                value.downloadMediaInfo.groupMediaByEpisode(
                    episode.getMediaForUser(
                        value.requireUser()
                    )
                ).filterValues { it != null } as Map<Media, Int>
            )
        }
    }

    fun loadPlaylist(playlist: String) {
        // Launched because send suspends until the event is collected. The pending send is dropped
        // if the scope is cancelled first.
        viewModelScope.launch {
            events.send(LoadPlaylistEvent(playlist))
        }
    }

    fun trackChapter(chapter: FullChapter) {
        // A chapter without primary media is tracked with id 0.
        val id = chapter.getPrimaryMedia()?.id ?: 0L
        // No event is sent when metadata cannot be built.
        chapterMediaPropertiesDefault(
            chapter, id, value.playerState, referrer, 0
        )?.let { metadata ->
            analyticsClient.trackEvent(ChapterClickedEvent(metadata))
        }
    }

    // The episode screen (app/episode/ui/EpisodeScreens and its handlers) reaches the view model under these names.

    /** The current state. */
    val state: PlayerViewState get() = value

    /** Shows [message] (a snackbar on the screen). */
    fun showErrorMessage(message: String) = sendEvent(ShowErrorMessage2(message))

    /** Hands [event] to the screen. */
    fun sendEvent(event: UiEvent) {
        viewModelScope.launch { events.send(event) }
    }

    /** Loads the feed item again, its earlier streams ended. */
    fun reload() {
        val id = feedItemId ?: return
        disposables.clear()
        setValue(value.copy(isLoading = true, error = null))
        loadEpisodes(id, openFullscreen = false)
    }

    /** An entry of the episode's menu (EpisodeActionHandler kind 0); adding to a playlist goes to [onAddToPlaylist]. */
    fun onMenuAction(action: app.episode.ui.EpisodeMenuAction, onAddToPlaylist: (String, String?, String) -> Unit) {
        app.episode.ui.EpisodeActionHandler(this, onAddToPlaylist, 0).invoke(action.toFeedItemAction())
    }

    /** A chapter's tap plays it (PlaybackActionHandler kind 0) from its primary media. */
    fun onChapterClicked(chapter: FullChapter) {
        val media = chapter.getPrimaryMedia() ?: return
        app.episode.ui.PlaybackActionHandler(this, 0).invoke(chapter, media)
    }
}
