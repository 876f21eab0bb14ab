package app.episode

import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.downloads.PlayerState
import app.feed2.FeedItemDto
import app.playback.PlayerViewModel
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function7

// The parts of the carousel list's combine (EpisodeViewModel.observePlayback) that no file holds, written from
// their calls: the player's state and the downloads under the names it reads them by, the combiner and the two
// consumers.

/** The player's state as it changes (PlayerViewModel's stateSubject). */
val Player.playbackState: Observable<PlayerState> get() = (this as PlayerViewModel).stateSubject

/** Every download with its media records (observeAllDownloads). */
fun EpisodeDownloadManager.observeDownloads(): Observable<List<DownloadInfo>> = observeAllDownloads()

/**
 * Kind 1: the list's state from the user's playbacks by media id, the player's state, the downloads by episode id,
 * the user's playlists, the app config, the system theme and the (user, episode playlist, items) of the playlist
 * shown. The favourites are the user's playlist under the app's favourites title (string 11).
 */
class BiFunctionWrapper(
    private val playlistId: Long,
    private val viewModel: EpisodeViewModel,
    private val programKey: String,
    private val kind: Int,
) : Function7<Any, Any, Any, Any, Any, Any, Any, ViewState> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(
        playbacks: Any, playerState: Any, downloads: Any, playlists: Any, appConfig: Any, systemTheme: Any, playlist: Any,
    ): ViewState {
        val (user, episodePlaylist, items) = playlist as Triple<*, *, *>
        val config = appConfig as AppConfig
        val userPlaylists = playlists as List<Playlist>
        val uiThemes = config.getUiThemeMapFromConfig(viewModel.preferenceStore.uiMode.value)
        return viewModel.value.copy(
            isLoading = false,
            error = null,
            user = user as User,
            episodePlaylist = episodePlaylist as EpisodePlaylist?,
            items = items as List<FeedItemDto>,
            playbacksByMediaId = playbacks as Map<Long, PlayBack>,
            playerState = playerState as PlayerState,
            downloads = downloads as Map<String, DownloadInfo>,
            programTypeConfigDataMap = config.audioConfigMap,
            defaultProgramType = config.defaultProgramType("em"),
            favorites = userPlaylists.firstOrNull { it.title == viewModel.stringProvider.getString(11) },
            playlists = userPlaylists,
            title = (episodePlaylist as EpisodePlaylist?)?.title ?: "",
            programType = programKey,
            episodeUiTheme = uiThemes[programKey] ?: AppUiTheme(),
            systemColors = (systemTheme as SystemTheme).systemColors,
            appConfig = config,
        )
    }
}

/** Kind 2: each combined state becomes the view model's state. */
class SetupHandlers(private val viewModel: EpisodeViewModel, private val kind: Int) : Consumer<ViewState> {
    override fun accept(state: ViewState) = viewModel.setValue(state)
}

/** Kind 1: a failed combine ends the loading with the error's message. */
class LoadErrorConsumer(private val viewModel: EpisodeViewModel, private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) =
        viewModel.setValue(viewModel.value.copy(isLoading = false, error = viewModel.errorHandler.toUserMessage(error)))
}
