package app.feed3

import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.User
import app.feed.ui2.PlaylistRowBuilder
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nr.applySchedulers
import app.dispatch5.ActionDispatcher
import app.ui.base.BaseViewModel
import app.util5.SchedulerHolder

class AdminPlaylistsViewModel(
    schedulersProvider: SchedulerHolder,
    firestoreService: ContentRepository,
    remoteConfigService: RemoteConfigManager,
) : BaseViewModel() {
    /**
     * Starts in loading mode with placeholder colors, ten placeholder playlists and a placeholder
     * user, so the screen can render before any stream emits.
     */
    val stateHolder: MutableStateFlow<AdminPlaylistsViewState> =
        MutableStateFlow(
            AdminPlaylistsViewState(
                systemColors = AdminPlaylistsViewState.DEFAULT_COLORS,
                isLoading = true,
                adminPlaylists = AdminPlaylistsViewState.PLACEHOLDER_PLAYLISTS,
                user = User.placeHolder,
            )
        )
    /**
     * Read-only view; only this view model writes through stateHolder.
     */
    val stateFlow: StateFlow<AdminPlaylistsViewState> = stateHolder.asStateFlow()

    init {
        val systemColorsObs = remoteConfigService.configSubject
        val userObs = firestoreService.observeAll()
        // Playlist rows are built from curated playlists only.
        val adminPlaylistsObs =
            firestoreService.switchOnConfig(PlaylistRowBuilder(firestoreService, PlaylistType.CURATED, 10L))

        val customObs = sp.o_2.combineLatest(
            systemColorsObs,
            userObs,
            adminPlaylistsObs,
            StateMappers.byMediaIdSecond
        )

        disposables.add(
            customObs.applySchedulers(schedulersProvider).subscribe(
                ActionDispatcher(this@AdminPlaylistsViewModel, 29),
                StateMappers.stateCombiner
            )
        )
    }
}
