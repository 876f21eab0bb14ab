package app.episodes2

import androidx.lifecycle.viewModelScope
import analytics3.EpisodeActionButtonClicked
import app.analytics.AnalyticsClient
import app.content2.PathStreamMapper as AuthenticatedContentQuery
import app.content2.ContentPathMapper as ContentQuery
import app.content2.ContentRepository
import app.content2.CachedQueries as PlaylistQuery
import app.content2.RemoteConfigManager
import app.rx.applySchedulers
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.episodes.EpisodeActions
import app.playback.PlayerViewModel
import app.settings.PreferenceStore
import app.strings.StringProvider
import app.ui.base.ContentViewModel
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import io.reactivex.rxjava3.core.Observable as o_2
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class HomeViewModel(
        /**
         * Creates a new [HomeViewModel] with dependencies injected.
         *
         * @param schedulersProvider scheduler provider for RxJava streams
         * @param firestoreService service for Firestore data access
         * @param player media player instance
         * @param downloadManager manager for episode downloads
         * @param remoteConfigService service for remote configuration
         * @param preferenceStore user preference storage
         * @param errorHandler error mapping and handling service
         * @param analyticsClient analytics tracking client
         * @param stringProvider provider for localized strings
         * @param episodeMenuManager manager for episode menu actions
         */
        val episodeMenuManager: EpisodeActions,
        val downloadManager: EpisodeDownloadManager,
        override val analyticsClient: AnalyticsClient,
        val firestoreService: ContentRepository,
        val remoteConfigService: RemoteConfigManager,
        val preferenceStore: PreferenceStore,
        val errorHandler: ErrorMapper,
        val player: Player,
        val stringProvider: StringProvider,
        val schedulersProvider: SchedulerHolder
) : ContentViewModel<HomeViewState>(HomeViewState()) {

    /**
     * A default Channel has no buffer. Each event goes to only one collector of eventEmitter.
     */
    private val eventFlow = kotlinx.coroutines.channels.Channel<UiEvent>()
    val eventEmitter = eventFlow.receiveAsFlow()

    /** Set by the screen once it has seeded the state and started [observeState]. */
    var isInitialized = false

    /**
     * Cleans up resources when the view model is cleared.
     *
     * Disposes the episode menu manager to release any held resources.
     */
    override fun onCleared() {
        super.onCleared()
        // Runs after the base cleanup so the menu manager's resources are released last.
        episodeMenuManager.dispose()
    }


    /**
     * Starts observing data streams and combines them to produce view state updates.
     *
     * Sets up multiple reactive streams to monitor episodes, playlists, downloads,
     * authentication state, and configuration changes. Combines these into a unified
     * view state that drives UI updates.
     *
     * @param authenticated whether the user is currently authenticated
     */
    fun observeState(authenticated: Boolean) {
        // At most one program-list update per 900 ms reaches the combiner. Sampling runs on the io
        // scheduler.
        disposables.add(
            firestoreService.observeProgramList()
                .sample(900, TimeUnit.MILLISECONDS, SchedulerHolder.ioScheduler, true)
                .applySchedulers(schedulersProvider)
                .subscribe(
                    ViewStateCombiner(this),
                    ViewStateConsumer(this, 2)
                )
        )


        // Each call adds new subscriptions to disposables. They are all released when the view
        // model clears them.
        val homeStateStream = firestoreService.observeOnConfig(
            AuthenticatedContentQuery(firestoreService, authenticated, 1)
        )
        val appConfigStream = firestoreService.observeWithFlag(authenticated)
        val episodeCollectionStream = firestoreService
            .observeOnConfig(ContentQuery(firestoreService, 6))
        val playlistsStream = firestoreService
            .observeOnConfig(PlaylistQuery(firestoreService, 1))
        val unfinishedEpisodesStream =
            firestoreService.observeUpdates()
        val homeStateCombined = o_2.combineLatest(
            appConfigStream,
            episodeCollectionStream,
            playlistsStream,
            unfinishedEpisodesStream,
            HomeStateCombiner(this) as io.reactivex.rxjava3.functions.Function4<Any, Any, Any, Any, Any>
        )


        val marketingHeroStream = firestoreService
            .observeOnConfig(ContentQuery(firestoreService, 11))


        val marketingCalloutsStream = firestoreService
            .observeOnConfig(ContentQuery(firestoreService, 1))


        val miniBannerStream = firestoreService
            .observeOnConfig(ContentQuery(firestoreService, 24))


        // Repeated player states are dropped, and bursts within 100 ms collapse into one update.
        val playerState = (player as PlayerViewModel).stateSubject
            .distinctUntilChanged()
            .debounce(100, TimeUnit.MILLISECONDS)


        val downloadedEpisodes = downloadManager.observeAllDownloads()
            .map { MediaIdMapper.apply(it)!! }


        val rootContentItem = firestoreService
            .observeRoot()


        val appConfigState = remoteConfigService
            .configSubject


        // Starts with the current UI mode so this stream has a value before any preference
        // changes.
        val uiMode = preferenceStore
            .changeListeners
            .startWith(o_2.just(preferenceStore.uiMode))


        // The order of this list is the order in which values reach ViewStateCombiner. Keep it in
        // step with that class when adding or moving a stream.
        val streams: MutableList<o_2<*>> = ArrayList()
        streams.add(homeStateStream)
        streams.add(homeStateCombined)
        streams.add(marketingHeroStream)
        streams.add(marketingCalloutsStream)
        streams.add(miniBannerStream)
        streams.add(playerState)
        streams.add(downloadedEpisodes)
        streams.add(rootContentItem)
        streams.add(appConfigState)
        streams.add(uiMode)

        val composite = o_2.combineLatest(streams, ViewStateCombiner(this))

        // Failures in the combined streams go to HomeStateCombiner.accept, which shows the mapped
        // message.
        disposables.add(
            composite.applySchedulers(schedulersProvider)
                .subscribe(
                    ViewStateConsumer(this, 0),
                    HomeStateCombiner(this)
                )
        )
    }




    /**
     * Sends an [EpisodeActionEvent] for the given episode to the event channel.
     */
    fun emitEpisodeAction(
            episodeId: String
    ) {
        // send suspends until a collector takes the event. Launching in viewModelScope means a
        // pending send is cancelled when the view model is cleared.
        viewModelScope.launch {
            eventFlow.send(EpisodeActionEvent(episodeId))
        }
    }


    /**
     * Tracks a click on the button with the given title.
     */
    fun trackTitle(title: String) {
        analyticsClient.trackEvent(
            EpisodeActionButtonClicked(title)
        )
    }

    // The episodes screen's handlers (app/episode/ui) reach the view model under these names.

    /** The user's preferences (the selected program type). */
    val preferences: PreferenceStore get() = preferenceStore

    /** The current state, and its setter. */
    val state: HomeViewState get() = value
    fun setState(state: HomeViewState) = updateValue(state)

    /** The analytics client. */
    val analytics: AnalyticsClient get() = analyticsClient

    /** The episode menu: play, favourite, download, mark played, share. */
    val feedItemActions: EpisodeActions get() = episodeMenuManager

    /** Tracks the tap on a row's action under the row's title. */
    fun onFeedItemAction(title: String) = trackTitle(title)

    /** Shows [message] (a snackbar on the screen). */
    fun showErrorMessage(message: String) {
        sendEvent(ShowErrorMessage(message))
    }

    /** Hands [event] to the screen. */
    fun sendEvent(event: UiEvent) {
        viewModelScope.launch { eventFlow.send(event) }
    }

    /** Where a selected program type's settings are saved, and the scheduler the save reports on. */
    val programTypeConfigUpdater: PreferenceStore get() = preferenceStore
    val scheduler: io.reactivex.rxjava3.core.Scheduler get() = SchedulerHolder.ioScheduler
}
