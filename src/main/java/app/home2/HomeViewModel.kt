/*
 * Keeps home screen state, starting from placeholders and replaced by each value
 * HomeScreenStateCombiner builds from seven streams. Remote config is patched in separately, and
 * search requests leave as events on eventFlow.
 */
package app.home2

import androidx.lifecycle.viewModelScope
import app.channels.Channels
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.downloads.PlayerState
import app.episodes.EpisodeActions
import app.playback.PlayerViewModel
import app.rx.withSchedulers
import app.settings.PreferenceStore
import app.singles.SingleFactory
import app.state.StateCollector
import app.strings.StringProvider
import app.ui.base.StatefulViewModel
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.PlaylistDetailsTheme
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class HomeViewModel constructor(
    val episodeMenuManager: EpisodeActions,
    downloadManager: EpisodeDownloadManager,
    firestoreService: ContentRepository,
    remoteConfigService: RemoteConfigManager,
    val preferenceStore: PreferenceStore,
    val errorHandler: ErrorMapper,
    player: Player,
    val stringProvider: StringProvider,
    schedulersProvider: SchedulerHolder
) : StatefulViewModel<ViewState>(
    // Placeholder content shown until the streams below emit
    ViewState(
        AppConfig(),
        null,
        SystemColors.placeholder,
        User.placeHolder,
        PlaylistDetailsTheme.placeholder,
        ViewState.initialItems,
        emptyList(),
        ViewState.initialMap,
        emptyMap(),
        PlayerState(),
        true
    )
) {

    val eventFlow = Channels.create<Event>()
    val eventCollector = StateCollector(eventFlow)

    init {

        val configStream = firestoreService.observeConfig { firestoreService.loadConfig(20L) }
        val playlistStream = firestoreService.observePlaylists()
        val pagesStream = firestoreService.observeContentPages()
        val userStream = firestoreService.observeUser()
        val downloadsStream = downloadManager.observeAllDownloads().map(HomeScreenStateCombiner::apply)
        // Player must be a PlayerViewModel or construction throws ClassCastException. Equal
        // consecutive states are dropped first, then debounce passes a state only after 100 ms
        // without a newer one, so a burst of updates yields one state.
        val playerStream =
            (player as PlayerViewModel)
                .stateSubject
                .distinctUntilChanged().debounce(100L, TimeUnit.MILLISECONDS)


        // Errors go to errorHandler and setState is not called, so the screen keeps its last
        // state.
        disposables.add(
            SingleFactory.combineLatest(
                configStream,
                playlistStream,
                pagesStream,
                userStream,
                downloadsStream,
                playerStream,
                firestoreService.observePlayState(true),
                HomeScreenStateCombiner
            ).withSchedulers(schedulersProvider).subscribe({ setState(it) }, { errorHandler.handle(it) })
        )
        // The copy reads state as each config arrives, keeping the latest combined fields and
        // swapping only remoteConfig.
        disposables.add(
            remoteConfigService.configSubject.withSchedulers(schedulersProvider)
                .subscribe { setState(state.copy(remoteConfig = it)) }
        )

    }


    override fun onCleared() {
        super.onCleared()
        // episodeMenuManager is disposed after the base class cleanup.
        episodeMenuManager.dispose()
    }

    fun search(query: String) {
        viewModelScope.launch {
            // This runs in viewModelScope, so it is cancelled if the view model is cleared first.
            eventFlow.send(Event.Search(query))
        }
    }


}
