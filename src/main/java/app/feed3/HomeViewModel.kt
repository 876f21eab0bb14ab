/*
 * Drives the home screen with two streams. One feeds playback progress into stateHolder; the other
 * merges theme, episodes, user, app config, playlists, downloads and player state into a
 * HomeViewState through HomeStateCombiner. Navigation requests go out as one-off actions over a
 * channel exposed as _actionsFlow. Both subscriptions are kept in disposables, and onCleared also
 * disposes the episode menu manager.
 */
package app.feed3

import androidx.lifecycle.viewModelScope
import app.coroutine.EpisodeListObserver
import app.episodes.EpisodeActions
import app.dispatch3.EpisodeDownloadManager
import app.dispatch3.ErrorConsumerC
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.settings.PreferenceStore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.util4.ErrorMapper
import nr.applySchedulers
import app.dispatch5.ActionDispatcher
import ov.CrashReporter
import app.dispatch8.ViewStateConsumer
import app.ui.base.BaseViewModel
import app.downloads.Player
import app.playback.PlayerViewModel
import xo.StringProvider
import app.util5.SchedulerHolder
import java.util.concurrent.TimeUnit

class HomeViewModel(
    private val episodeMenuManager: EpisodeActions,
    downloadManager: EpisodeDownloadManager,
    firestoreService: ContentRepository,
    remoteConfigService: RemoteConfigManager,
    private val preferenceStore: PreferenceStore,
    private val errorHandler: ErrorMapper,
    val player: Player,
    val stringProvider: StringProvider,
    schedulersProvider: SchedulerHolder,
) : BaseViewModel() {
    val stateHolder: MutableStateFlow<HomeViewState> = MutableStateFlow(HomeViewState())
    val _stateFlow: StateFlow<HomeViewState> = stateHolder.asStateFlow()
    /**
     * Created without capacity, so send suspends until a collector of _actionsFlow takes the
     * action, and receiveAsFlow hands each action to a single collector.
     */
    private val _actions: Channel<Any> = Channel()
    val _actionsFlow: Flow<Any> = _actions.receiveAsFlow()


    init {
        disposables.add(
            firestoreService.observeProgramList()
                .sample(900, TimeUnit.MILLISECONDS, SchedulerHolder.getIoScheduler(), true)
                .applySchedulers(schedulersProvider)
                .subscribe(
                    HomeStateCombiner(this@HomeViewModel),
                    ErrorConsumerC(CrashReporter.reporter, 15)
                )
        )

        val systemThemeObs = remoteConfigService.configSubject
        val episodes = firestoreService.switchOnConfig(EpisodeListObserver(firestoreService, 10L, 1))
        val userObs = firestoreService.observeAll()
        val appConfigObs = firestoreService.observeWithFlag(true)
        val playlistsObs = firestoreService.observeRoot()
        val downloadsObs =
            downloadManager.observeAllDownloads().map(StateMappers.byMediaIdAlt)
        // The cast throws ClassCastException when player is not a PlayerViewModel. Repeated equal
        // player states are dropped, and a state goes out only after 100 ms with no newer one.
        val playerStateObs = (player as PlayerViewModel).stateSubject
            .distinctUntilChanged().debounce(100L, TimeUnit.MILLISECONDS)
        val customObs = sp.o_2.combineLatest(
            systemThemeObs,
            episodes,
            userObs,
            appConfigObs,
            playlistsObs,
            downloadsObs,
            playerStateObs,
            HomeStateCombiner(this@HomeViewModel)
        )

        disposables.add(
            customObs.applySchedulers(schedulersProvider)
                .subscribe(ViewStateConsumer(this@HomeViewModel, 23,), ActionDispatcher(this@HomeViewModel, 28))
        )
    }

    fun openItem(id: String) {
        // Launched in viewModelScope, so a pending send is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            _actions.send(OpenItem(id))
        }
    }

    fun selectEpisode(episodeId: String) {
        viewModelScope.launch {
            _actions.send(ShowErrorMessageLegacy(episodeId))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after base cleanup so the episode menu manager is released too.
        episodeMenuManager.dispose()
    }
}
