/*
 * Keeps the admin playlists screen state current by merging three live sources: the remote theme,
 * the user and a Firestore query for featured curated playlists. Until all three have emitted, the
 * screen shows the constructor's placeholder state, with isLoading true and ten placeholder
 * playlists. Each merged result goes to stateHolder and then to updateValue, so the Compose flow
 * and the base class value move together. Stream errors are only logged.
 */
package app.feed3

import com.lansano.rap.em.app.api.entities.AdminPlaylist
import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import app.content2.ContentRepository
import app.content2.EntityMapper
import app.content2.RemoteConfigManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.firestore.FirestoreQueries
import app.logging.CrashReporter
import app.rx.applySchedulers
import app.ui.base.StatefulViewModel
import app.util5.SchedulerHolder
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Query
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3

class AdminPlaylistsViewModel(
    schedulersProvider: SchedulerHolder,
    firestoreService: ContentRepository,
    remoteConfigService: RemoteConfigManager,
) : StatefulViewModel<AdminPlaylistsViewState>(
    AdminPlaylistsViewState(
        systemColors = AdminPlaylistsViewState.DEFAULT_COLORS,
        isLoading = true,
        adminPlaylists = AdminPlaylistsViewState.PLACEHOLDER_PLAYLISTS,
        user = User.placeHolder,
    )
) {
    /** The same state as [value], for Compose; both are written together. */
    val stateHolder: MutableStateFlow<AdminPlaylistsViewState> = MutableStateFlow(value)
    /**
     * Read-only view of stateHolder; a StateFlow drops a value equal to its current one, so a
     * merged state identical to the last does not wake collectors.
     */
    val stateFlow: StateFlow<AdminPlaylistsViewState> = stateHolder.asStateFlow()

    init {
        val systemColorsObs = remoteConfigService.configSubject
        val userObs = firestoreService.observeAll()
        // Playlist rows are built from curated playlists only.
        // Featured playlists of that type, in featured display order, at most ten.
        val adminPlaylistsObs = firestoreService.observeOnConfig { _: FirestorePaths ->
            val query = FirestoreQueries.detailCollection(firestoreService.firestore)
                .orderBy(FieldPath.of("featured", "featured_display_order"), Query.Direction.ASCENDING)
                .whereEqualTo("featured.is_featured", true)
                .whereEqualTo(AdminPlaylist.Fields.PLAYLIST_TYPE, PlaylistType.CURATED.name)
                .limit(10L)
            // The lambda ignores its FirestorePaths argument, so the query is the same whatever
            // paths are passed.
            FirestoreQueries.observeQuery(query, true).map(EntityMapper(firestoreService, 4))
        }

        // combineLatest emits nothing until every source has emitted once, then rebuilds the whole
        // state whenever any one of them emits. The casts throw ClassCastException if a source
        // emits another type, and that error ends the stream and reaches the logging callback.
        val customObs = Observable.combineLatest(
            systemColorsObs,
            userObs,
            adminPlaylistsObs,
            Function3 { theme: Any, user: Any, playlists: Any ->
                AdminPlaylistsViewState((theme as SystemTheme).systemColors, false, playlists as List<AdminPlaylist>, user as User)
            }
        )

        // The flow is written first and the base value is then set from the same instance, so both
        // hold equal states; the subscription is held in disposables.
        disposables.add(
            customObs.applySchedulers(schedulersProvider).subscribe(
                { stateHolder.value = it.copy(); updateValue(stateHolder.value) },
                { CrashReporter.logger.e(it) }
            )
        )
    }
}
