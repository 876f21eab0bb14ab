package playlist.ui

import androidx.lifecycle.viewModelScope
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.CustomPlaylist
import app.downloads.DownloadsPlaylist
import app.downloads.Player
import app.downloads.PlaylistBase
import app.episodes.EpisodePlaybackManager
import app.playback.PlayerViewModel
import app.settings.PreferenceStore
import app.ui.base.StatefulViewModel
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.PlaylistType
import download.DownloadInfo
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.logging.CrashReporter
import app.queue.InClauseBuilder
import app.rx.applySchedulers
import app.strings.StringProvider
import java.util.concurrent.TimeUnit

class PlaylistPresenter constructor(val schedulers: SchedulerHolder,
                                    val firestoreService: ContentRepository,
                                    val remoteConfig: RemoteConfigManager,
                                    val errorHandler: ErrorMapper,
                                    val downloadManager: EpisodeDownloadManager,
                                    val playerControls: Player,
                                    val stringProvider: StringProvider,
                                    val chapterMenuManager: EpisodePlaybackManager,
                                    val preferenceStore: PreferenceStore) : StatefulViewModel<ViewState>(ViewState()) {

    val currentState: ViewState get() = value
    /** Set by the first [applyTitle], which starts the subscriptions. */
    var cleared = false

    val mediaStateFlow = MutableSharedFlow<ViewEffect>()

    val mediaStateHolder = mediaStateFlow.asSharedFlow()

    override fun onCleared() {
        super.onCleared()
        chapterMenuManager.disposables.dispose()
    }

    fun observeState(title: String, selector: (List<Playlist>, String) -> Playlist?) {
        val playlistSingle = Observable.combineLatest(
                firestoreService.observeRoot(),
                firestoreService.observeProgramList(),
                firestoreService.observeAll(),
                firestoreService.observeWithFlag(true),
                remoteConfig.configSubject,
                downloadManager.observeAllDownloads().distinctUntilChanged(),
                { t1, t2, t3, t4, t5, downloads ->
                    currentState.copy(playlists = t1 as List<*>, playlist = selector(t1 as List<Playlist>, title))
                })

        disposables.add(playlistSingle.applySchedulers(schedulers).subscribe({ state: ViewState ->
            setValue(state)
        }, { throwable: Throwable ->
            onError(throwable)
        }))
    }

    fun observeMediaChanges() {
        // The cast requires playerControls to be a PlayerViewModel; any other Player
        // implementation throws here.
        disposables.add((playerControls as PlayerViewModel).stateSubject
                .distinctUntilChanged()
                .debounce(100, TimeUnit.MILLISECONDS)
                .applySchedulers(schedulers)
                .subscribe({ newDownloadsState ->
                    setValue(currentState.copy(playerState = newDownloadsState))
                }, { error ->
                    emitMessage(errorHandler.toUserMessage(error))
                }))
    }

    /**
     * The first call stores the title and starts the subscriptions; later calls only recompute
     * uiThemeMap from the stored UI mode, so subscriptions are never duplicated.
     */
    fun applyTitle(value: String) {
        if (!cleared) {
            cleared = true
            setValue(currentState.copy(playlistTitle = value))
            // uppercase() uses Locale.ROOT, which keeps the case-insensitive match independent of the device language.
            if (value.uppercase() == "DOWNLOADS") {
                disposables.add(downloadManager.observeAllDownloads()
                        .distinctUntilChanged()
                        .switchMap { DownloadsLoader(this, 0).apply(it) as Observable<ViewState> }
                        .applySchedulers(schedulers)
                        .subscribe({
                            setValue(it)
                        }, { error ->
                            emitMessage(errorHandler.toUserMessage(error))
                        }))
            } else {
                observeState(currentState.playlistTitle, ::selectPlaylistByTitle)
            }
            observeMediaChanges()
        } else {
            setValue(currentState.copy(uiThemeMap = currentState.appConfig.getUiThemeMapFromConfig(preferenceStore.uiMode.value)))
        }
    }

    fun onMediaClicked(mediaId: Long) {
        // Does nothing until a playlist is selected.
        currentState.playlist?.apply {
            val user = currentState.requireUser()
            // Download state per media: 1 = not downloaded, 2 = downloading, 3 = downloaded
            val mediaStatusMap = getMediaForUser(user).associate { media ->
                Pair(media, (currentState.downloads as List<DownloadInfo>?)
                        ?.flatMap { it.media }
                        ?.firstOrNull { it.id == media.id }?.state
                        ?: 1)
            }

            if (title.uppercase() == "DOWNLOADS") {
                for ((media, value) in mediaStatusMap) {
                    // Tapping media that is still downloading shows a message and returns before
                    // any queue is built.
                    if (media.id == mediaId && value == 2) {
                        emitMessage(stringProvider.getString(21))
                        return@apply
                    }
                }
            }

            val listOfPlayerMedia = if (title.uppercase() == "DOWNLOADS") {
                // The DOWNLOADS queue keeps only entries with at least one media in state 3, so
                // not-downloaded and in-progress items are never queued.
                val downloadedMediaIds = mediaStatusMap.filterValues {
                    it == 3
                }.map { it.key.id }
                InClauseBuilder.playlistQueue(this, user).filter { playerContentDto ->
                    playerContentDto.mediaItems.isNotEmpty()
                            && playerContentDto.mediaItems.any { downloadedMediaIds.contains(it.id) }
                }
            } else {
                InClauseBuilder.playlistQueue(this, currentState.requireUser())
            }

            val chapterType: PlaylistBase = if (currentState.playlistTitle.uppercase() == "DOWNLOADS") {
                DownloadsPlaylist.INSTANCE
            } else CustomPlaylist(id)
            (playerControls as PlayerViewModel).play(listOfPlayerMedia, chapterType, mediaId, user,
                    currentState.playlists, mediaStatusMap.filterValues { it == 3 })
        }
    }

    fun emitMessage(message: String) {
        // Launching in viewModelScope lets Rx callbacks call the suspending emit, and the launch
        // is cancelled once the ViewModel is cleared.
        viewModelScope.launch {
            mediaStateFlow.emit(ShowErrorMessage(message))
        }
    }

    private fun onError(state: Throwable) {
        CrashReporter.logger.e(state)
        // An error also clears the selected playlist, so the screen shows no stale content.
        setValue(currentState.copy(isLoading = false, error = errorHandler.toUserMessage(state), playlist = null))
    }

    /**
     * Unlike the DOWNLOADS check, this match is exact and case-sensitive.
     */
    private fun selectPlaylistByTitle(playlists: List<Playlist>, title: String): Playlist? = playlists.firstOrNull {
        it.title == storedTitle(title)
    }

    /**
     * The history and favorites keys (their PlaylistType names, as the dashboard passes HISTORY) stand for the
     * titles the app keeps those playlists under, strings 15 and 11; any other key is a title.
     */
    private fun storedTitle(key: String): String = when (key) {
        PlaylistType.HISTORY.name -> stringProvider.getString(15)
        PlaylistType.FAVORITES.name -> stringProvider.getString(11)
        else -> key
    }
}
