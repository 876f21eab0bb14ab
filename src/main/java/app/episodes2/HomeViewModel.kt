package app.episodes2

import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsClient
import app.content2.AuthenticatedContentQuery
import app.content2.ContentQuery
import app.content2.ContentRepository
import app.content2.PlaylistQuery
import app.content2.RemoteConfigManager
import app.rx.applySchedulers
import app.settings.PreferenceStore
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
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
        private val analyticsClient: AnalyticsClient,
        val firestoreService: ContentRepository,
        val remoteConfigService: RemoteConfigManager,
        val preferenceStore: PreferenceStore,
        val errorHandler: ErrorMapper,
        val player: Player,
        val stringProvider: StringProvider,
        val schedulersProvider: SchedulerHolder
) : ContentViewModel<HomeViewState>(initialState = HomeViewState()) {

    /**
     * A default Channel has no buffer. Each event goes to only one collector of eventEmitter.
     */
    private val eventFlow = kotlinx.coroutines.channels.Channel<UiEvent>()
    val eventEmitter = eventFlow.receiveAsFlow()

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

    override fun getAnalyticsClient(): AnalyticsClient {
        return analyticsClient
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
                .sample(900, TimeUnit.MILLISECONDS, schedulersProvider.ioScheduler, true)
                .applySchedulers(schedulersProvider)
                .subscribe(
                    ViewStateCombiner(this),
                    ViewStateConsumer(this, 2)
                )
        )


        // Each call adds new subscriptions to disposables. They are all released when the view
        // model clears them.
        val homeStateStream = firestoreService.switchOnConfig(
            AuthenticatedContentQuery(firestoreService, authenticated, 1)
        )
        val appConfigStream = firestoreService.observeWithFlag(authenticated)
        val episodeCollectionStream = firestoreService
            .switchOnConfig(ContentQuery(firestoreService, 6))
        val playlistsStream = firestoreService
            .switchOnConfig(PlaylistQuery(firestoreService, 1))
        val unfinishedEpisodesStream =
            firestoreService.observeUpdates()
        val homeStateCombined = sp.o_2.combineLatest(
            appConfigStream,
            episodeCollectionStream,
            playlistsStream,
            unfinishedEpisodesStream,
            HomeStateCombiner(this)
        )


        val marketingHeroStream = firestoreService
            .switchOnConfig(ContentQuery(firestoreService, 11))


        val marketingCalloutsStream = firestoreService
            .switchOnConfig(ContentQuery(firestoreService, 1))


        val miniBannerStream = firestoreService
            .switchOnConfig(ContentQuery(firestoreService, 24))


        // Repeated player states are dropped, and bursts within 100 ms collapse into one update.
        val playerState = player.stateSubject
            .distinctUntilChanged()
            .debounce(100, TimeUnit.MILLISECONDS)


        val downloadedEpisodes = downloadManager.observeAllDownloads()
            .map(MediaIdMapper)


        val rootContentItem = firestoreService
            .observeRoot()


        val appConfigState = remoteConfigService
            .configSubject


        // Starts with the current UI mode so this stream has a value before any preference
        // changes.
        val uiMode = preferenceStore
            .changeListeners
            .startWith(sp.o_2.just(preferenceStore.getUiMode()))


        // The order of this list is the order in which values reach ViewStateCombiner. Keep it in
        // step with that class when adding or moving a stream.
        val streams: MutableList<sp.o_2<*>> = ArrayList()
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

        val composite = sp.o_2.combineLatest(streams, ViewStateCombiner(this))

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


}
