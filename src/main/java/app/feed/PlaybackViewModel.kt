/*
 * Keeps the feed's PlaylistViewState and drives autoplay of the next feed item. The init block
 * subscribes to the player's state, the remote theme, the content repository and the download
 * manager. Each stream writes its part of the state through a PlayerEventHandler, ResultHandler or
 * ViewStateUpdater picked by a kind number. In the autoplay pipeline a selection query moves the
 * autoplay status; scheduleCountdown then waits five seconds and loadFeedItem plays the chosen
 * item, or terminate ends autoplay. One-off view requests go out through the events channel, and
 * each stream from init plus each timer and item lookup is added to disposables.
 */
package app.feed

import analytics3.AnalyticsEvent
import analytics3.ExpandPlayerEvent
import analytics3.PausePlayer
import analytics3.ResumePlayer
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsClient
import app.autoplay.AutoplayState
import app.autoplay.AutoplayStatus
import app.content2.ContentPathMapper
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.EpisodeItem
import app.downloads.PlaybackState
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import queue.PlaybackQueue
import app.downloads.Player
import app.downloads.PlayerState
import app.downloads.PlayerStatus
import app.downloads.VideoOrientation
import app.playback.PlayerViewModel
import app.rx.applySchedulers
import app.analytics.episodeMediaProperties
import app.settings.PreferenceStore
import app.strings.StringProvider
import app.ui.base.StatefulViewModel
import app.user.UserRepository
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiPredicate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Starts with autoplay LOADING, with no playlists, favorites, user, template, config or downloads,
 * and with the creator details collapsed.
 */
class PlaybackViewModel(
    schedulersProvider: SchedulerHolder,
    player: Player,
    firestoreService: ContentRepository,
    remoteConfigService: RemoteConfigManager,
    userService: UserRepository,
    analyticsClient: AnalyticsClient,
    errorHandler: ErrorMapper,
    stringProvider: StringProvider,
    preferenceStore: PreferenceStore,
    downloadManager: EpisodeDownloadManager
) : StatefulViewModel<PlaylistViewState>(
    PlaylistViewState(playerState = PlayerState(), playlists = emptyList(), favorites = null, systemColors = null, autoplayState = AutoplayState(AutoplayStatus.LOADING), user = null, template = null, episodeConfig = null, downloads = emptyMap(), isCreatorDetailsCollapsed = true)
) {

    /**
     * Holds only the pending countdown timer; scheduleCountdown and terminate dispose it first, so
     * at most one countdown held here can fire.
     */
    public var refreshSubscription: Disposable? = null
    public val schedulers: SchedulerHolder = schedulersProvider
    public val player: Player = player
    public val firestoreService: ContentRepository = firestoreService
    public val userService: UserRepository = userService
    public val analyticsClient: AnalyticsClient = analyticsClient
    public val errorHandler: ErrorMapper = errorHandler
    public val stringProvider: StringProvider = stringProvider
    public val preferenceStore: PreferenceStore = preferenceStore
    /**
     * A rendezvous channel, so send suspends until a collector of eventStream takes the event;
     * receiveAsFlow hands each event to one collector only.
     */
    public val events: Channel<Any> = Channel()
    public val eventStream: Flow<Any> = this.events.receiveAsFlow()
    /**
     * Read from the view state copy that PlayerEventHandler kind 1 stores, not from the player
     * itself, unlike setOrientation, which reads player.state.
     */
    public val playerState: PlayerState
        get() = (value as PlaylistViewState).playerState

    /** The view state as a flow: the current state first, then each new one. */
    public val uiState: Flow<PlaylistViewState> = callbackFlow {
        // trySend never suspends the Rx callback; each collector gets its own subscription, which
        // awaitClose disposes when collection stops.
        val subscription = valueSubject.subscribe { trySend(it) }
        awaitClose { subscription.dispose() }
    }

    public companion object {

        public fun postMessage(vm: PlaybackViewModel, message: String) {
            // Launched in viewModelScope because send suspends, so plain Rx callbacks such as
            // ResultHandler kind 1 can call it.
            vm.viewModelScope.launch { vm.events.send(ShowErrorMessage(message)) }
        }
    }

    init
    {
        // The player's state stream is used twice: with the theme for the stored player state, and
        // through distinctPlayerState in the autoplay pipeline.
        val stateChanges = (player as PlayerViewModel).stateSubject
        // Repeated state and theme pairs are dropped before PlayerEventHandler kind 1 stores them.
        val playerDisposable = Observable.combineLatest(stateChanges, remoteConfigService.systemTheme, StateMapper.ERROR_LOGGER_NINE).distinctUntilChanged().applySchedulers(schedulers).subscribe(PlayerEventHandler(this, 1), StateMapper.ERROR_LOGGER_TEN)
        this.disposables.add(playerDisposable)
        // The root playlist list reaches ResultHandler's default branch, which sets playlists and
        // favorites.
        val playlistsDisposable = firestoreService.observeRoot().applySchedulers(schedulers).subscribe(ResultHandler(this, 2), StateMapper.ERROR_LOGGER_ELEVEN)
        this.disposables.add(playlistsDisposable)
        val configChanges = firestoreService.observeOnConfig(ContentPathMapper(firestoreService, 16)).distinctUntilChanged()
        // ViewStateUpdater's default branch stores the WebViewTemplate from the config stream.
        val templateDisposable = configChanges.applySchedulers(schedulers).subscribe(ViewStateUpdater(this, 3), StateMapper.LIST_TO_MAP_TWELVE)
        this.disposables.add(templateDisposable)
        // The mapped download list lands in the view state as the downloads map through
        // ViewStateUpdater kind 2.
        val downloadsDisposable = downloadManager.observeAllDownloads().map(StateMapper.ERROR_LOGGER_SEVEN).applySchedulers(schedulers).subscribe(ViewStateUpdater(this, 2), StateMapper.ERROR_LOGGER_EIGHT)
        this.disposables.add(downloadsDisposable)
        // A null program list throws here, and the error ends the combined autoplay stream through
        // ResultHandler kind 0.
        val playlistFlow = firestoreService.observeProgramList().map { StateMapper.PLAYBACK_FILTER.apply(it!!) }
        val distinctPlayerState = stateChanges.distinctUntilChanged(StateMapper.LIST_TO_MAP_FOUR as BiPredicate<in PlayerState, in PlayerState>)
        // mapOptional drops empty Optionals, and ViewStateUpdater kind 1 stores each present
        // config as episodeConfig before it reaches the autoplay combine.
        val playlistData = Observable.combineLatest(firestoreService.observeWithFlag(true), distinctPlayerState, StateMapper.CONFIG_STATE_PAIRER).mapOptional { StateMapper.OPTIONAL_CONFIG_SELECTOR.apply(it) as java.util.Optional<Any> }.doOnNext(ViewStateUpdater(this, 1))
        // ViewStateUpdater.apply turns each combined AutoPlayData into a next-item query;
        // switchMap drops the previous query whenever any of the four sources changes, so only the
        // latest selection arrives.
        val autoplayData = Observable.combineLatest(playlistFlow, distinctPlayerState, firestoreService.observeAll(), playlistData, StateMapper.LIST_TO_MAP_TWO).switchMap(ViewStateUpdater(this, 0))
        // PlayerEventHandler kind 0 moves the autoplay status; an error terminates autoplay and,
        // being terminal in Rx, ends this stream for the view model's life.
        val autoplayDisposable = autoplayData.applySchedulers(schedulers).subscribe(PlayerEventHandler(this, 0), ResultHandler(this, 0))
        this.disposables.add(autoplayDisposable)
    }

    /**
     * Disposes the countdown first so its timer cannot play an item after autoplay is marked
     * TERMINATED, then reloads the feed.
     */
    public fun terminate() {
        refreshSubscription?.dispose()
        setValue((value as PlaylistViewState).copy(autoplayState = AutoplayState(AutoplayStatus.TERMINATED)))
        refresh()
    }

    /**
     * Starts FeedLoadCoroutine in Subscribe mode without waiting for it, so callers continue at
     * once.
     */
    public fun refresh() {
        viewModelScope.launch { FeedLoadCoroutine(this@PlaybackViewModel, FeedLoadCoroutine.Type.Subscribe).run() }
    }

    /**
     * Swaps the controller's items only for a loaded video whose orientation changes, keeping the
     * current item index and playback position.
     */
    public fun setOrientation(orientation: VideoOrientation) {
        val player = this.player as PlayerViewModel
        val state = player.state
        if (state.isVideo && state.currentEpisode != null && state.user != null && state.currentMedia != null && state.videoOrientation != orientation) {
            val controller = player.controller()
            if (controller != null) {
                // Portrait uses the vertical items; any other orientation uses the regular ones.
                if (orientation == VideoOrientation.PORTRAIT) {
                    controller.setMediaItems(state.verticalMediaItems, controller.currentMediaItemIndex, player.controller()?.currentPosition ?: 0L)
                } else {
                    controller.setMediaItems(state.mediaItems, controller.currentMediaItemIndex, player.controller()?.currentPosition ?: 0L)
                }
            }
        }
        // The state is read again and the orientation is recorded even when no items were swapped,
        // for example for an audio episode; an unchanged orientation writes nothing.
        val currentState = player.state
        if (currentState.videoOrientation != orientation) {
            player.updateUiState(currentState.copy(videoOrientation = orientation))
        }
    }

    // Replaces any pending countdown with a new 5 second one that then runs the event task.
    public fun scheduleCountdown(event: AnalyticsEvent) {
        refreshSubscription?.dispose()
        val delayedFlow = Completable.timer(5000L, TimeUnit.MILLISECONDS, SchedulerHolder.ioScheduler)
        // When the timer fires, the event is tracked before loadFeedItem reloads the feed and
        // plays the next item.
        val delayDisposable = delayedFlow.applySchedulers(schedulers).subscribe({
            analyticsClient.trackEvent(event)
            loadFeedItem()
        }, StateMapper.ERROR_LOGGER_ONE)
        // Kept so the next scheduleCountdown or terminate can cancel it, and also put in
        // disposables so it ends with the view model.
        refreshSubscription = delayDisposable
        this.disposables.add(delayDisposable)
    }

    /**
     * Reloads the feed, then plays autoplay's next item; when there is none, autoplay is
     * terminated.
     */
    public fun loadFeedItem() {
        refresh()
        val autoplayNextItem = (value as PlaylistViewState).autoplayState.nextItem
        if (autoplayNextItem != null) {
            // The next item's episode starts playing from its first media for the player's user.
            val typedDispatcher = io.reactivex.rxjava3.functions.Consumer<Any> { next ->
                val episode = next as Episode
                val user = playerState.user
                // With no user, or no media for that user, nothing plays and the autoplay state is
                // left as it is.
                val media = user?.let { episode.getMediaForUser(it).firstOrNull() }
                if (user != null && media != null) {
                    (this.player as PlayerViewModel).play(PlaybackQueue.forEpisode(episode, user), EpisodeItem(episode.id), media.id, user, emptyList())
                }
            }
            // firstOrError takes one item and ends the lookup; a stream that completes empty or a
            // null item errors into ResultHandler kind 1, which shows a message and terminates
            // autoplay.
            val currentItemDisposable = firestoreService.observeFeedItem(autoplayNextItem.id, autoplayNextItem.feedItemType, true).map { it!! }.applySchedulers(schedulers).firstOrError().subscribe(typedDispatcher, ResultHandler(this, 1))
            this.disposables.add(currentItemDisposable)
        } else {
            terminate()
        }
    }

    public fun togglePlayback() {
        val state = (value as PlaylistViewState)
        // A tap during the countdown cancels autoplay instead of toggling playback.
        if (state.autoplayState.isCountingDown) {
            terminate()
            return
        }
        val playerState = playerState
        val episodeMediaItem = playerState.currentEpisode?.let { episode ->
            episodeMediaProperties(episode, playerState.mediaId, playerState, emptyList(), null)
        }
        if (episodeMediaItem != null) {
            // The event reflects the state before the toggle: PLAYING logs a pause, and any other
            // state logs a resume.
            if (playerState.playbackState == PlaybackState.PLAYING) {
                this.analyticsClient.trackEvent(PausePlayer(episodeMediaItem))
            } else {
                this.analyticsClient.trackEvent(ResumePlayer(episodeMediaItem))
            }
        }
        val playerVm = this.player as PlayerViewModel
        val controller = playerVm.controller()
        if (controller != null) {
            // Flipping playWhenReady pauses or resumes playback; progress is saved only when
            // pausing.
            controller.playWhenReady = !controller.playWhenReady
            if (!controller.playWhenReady) {
                playerVm.saveProgress(false)
            }
        }
    }

    /**
     * Plays the loaded episode [episodeId] again from the media its user played last (by last_played),
     * or from its first media when none was played. Another episode id does nothing.
     */
    public fun resumeLatestPlayback(episodeId: String) {
        val state = playerState
        val episode = state.currentEpisode?.takeIf { it.id == episodeId } ?: return
        val user = state.user ?: return
        val media = episode.getMediaForUser(user)
        // Unplayed media score -1, so any played one wins, and maxByOrNull keeps the first of
        // equal scores: last-played seconds 50, 100 and none pick the second; none played picks
        // the first; an empty list returns.
        val latest = media.maxByOrNull { state.playbacksByMediaId[it.id]?.lastPlayed?.seconds ?: -1L } ?: return
        (this.player as PlayerViewModel).play(PlaybackQueue.forEpisode(episode, user), EpisodeItem(episode.id), latest.id, user, emptyList())
    }

    /** Asks the view for the speed dialog at [speed] (the player's speed button, PlayerCommand kind 4). */
    public suspend fun toggleSpeed(speed: Float) {
        // Suspends until a collector takes the event, as events has no buffer.
        events.send(ShowPlaybackSpeedDialog(speed))
    }

    /** Asks the view for the add-to-playlist sheet of [chapter] (the player menu's item, PlayerCommand kind 5). */
    public suspend fun showDownloadDialog(episode: Episode, chapter: FullChapter) {
        events.send(ShowAddToPlaylistDialog(episode.id, chapter.id.toString()))
    }

    public fun setOverlayMode(mode: PlayerStatus) {
        val currentMode = (value as PlaylistViewState).playerState.playerVisibility
        // showMode runs for any mode other than HIDDEN and for a repeat of the current mode; only
        // a switch to HIDDEN from another mode releases the player and clears the last-played
        // record.
        if (currentMode == mode || mode != PlayerStatus.HIDDEN) {
            (this.player as PlayerViewModel).showMode(mode)
        } else {
            (this.player as PlayerViewModel).release()
            firestoreService.clearLastPlayed()
        }
        val playerState = playerState
        val episodeMediaItem = playerState.currentEpisode?.let { episode ->
            episodeMediaProperties(episode, playerState.mediaId, playerState, emptyList(), null)
        }
        // The expand event is tracked only for OPEN with an episode loaded, after the mode change.
        if (episodeMediaItem != null && mode == PlayerStatus.OPEN) {
            analyticsClient.trackEvent(ExpandPlayerEvent(episodeMediaItem))
        }
    }
}
