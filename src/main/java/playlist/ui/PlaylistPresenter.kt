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
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.logging.CrashReporter
import app.queue.InClauseBuilder
import app.rx.applySchedulers
import app.strings.StringProvider
import app.content2.PathBoundQuery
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
                    // Selected by the state's title, which a rename changes; the other sources fill the rest of the
                    // state as the downloads' combiner does, and the key gives the type (HISTORY, FAVORITES or a title).
                    val appConfig = t4 as AppConfig
                    val systemTheme = t5 as SystemTheme
                    currentState.copy(playlists = t1 as List<*>, playlist = selector(t1 as List<Playlist>, currentState.playlistTitle),
                        playlistType = typeOf(currentState.playlistTitle), isLoading = false, error = null,
                        playbacksByMediaId = t2 as Map<*, *>, user = t3 as User, downloads = downloads,
                        favorites = t1.firstOrNull { (it as Playlist).title == stringProvider.getString(11) } as Playlist?,
                        appConfig = appConfig, uiThemeMap = appConfig.getUiThemeMapFromConfig(preferenceStore.uiMode.value),
                        systemColors = systemTheme.systemColors, libraryTheme = systemTheme.libraryTheme)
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

    /** The type the key stands for: the HISTORY and FAVORITES keys are those playlists, any other key a title. */
    private fun typeOf(key: String): PlaylistType = when (key) {
        PlaylistType.HISTORY.name -> PlaylistType.HISTORY
        PlaylistType.FAVORITES.name -> PlaylistType.FAVORITES
        else -> PlaylistType.CUSTOM
    }

    /** The current state, as the presenter's consumers (ViewStateUpdater, ViewStateErrorConsumer, the dialogs) read it. */
    val state: ViewState get() = currentState

    /**
     * The header menu's delete entry (a custom playlist's): its document is deleted (PathBoundQuery mode 7), then the
     * screen is told, which closes it; a failure puts the playlist back and shows why.
     */
    fun onChapterPlayExclusive() {
        val playlist = currentState.playlist ?: return
        val playlists = currentState.playlists
        disposables.add(firestoreService.observeOnce(PathBoundQuery(firestoreService, playlist.id, 7))
                .applySchedulers(schedulers)
                .subscribe({
                    viewModelScope.launch { mediaStateFlow.emit(PlaylistDeleted) }
                }, { error ->
                    ViewStateErrorConsumer(this, playlist, playlists, 0).accept(error)
                }))
    }

    /** The list's play button: the playlist plays from its first chapter's media. */
    fun onShowOverflow() {
        val media = currentState.playlist?.getMediaForUser(currentState.requireUser())?.firstOrNull() ?: return
        onMediaClicked(media.id)
    }

    /** The list's retry after an error: the subscriptions start over. */
    fun onBack() {
        disposables.clear()
        cleared = false
        applyTitle(currentState.playlistTitle)
    }

    /** Removes [chapter] from the playlist and saves it; a failed save puts the playlist back and shows why. */
    fun removeChapter(chapter: FullChapter) {
        val playlist = currentState.playlist ?: return
        val playlists = currentState.playlists
        val updated = playlist.copy(chapters = playlist.chapters.filter { it.id != chapter.id })
        setValue(currentState.copy(playlist = updated))
        disposables.add(firestoreService.observePlaylist(updated)
                .applySchedulers(schedulers)
                .subscribe({ }, { error -> ViewStateErrorConsumer(this, playlist, playlists, 0).accept(error) }))
    }

    companion object {
        /** The presenter's error handling, as its consumers (ErrorForwarder, ViewStateUpdater) call it. */
        @JvmStatic
        fun onError(presenter: PlaylistPresenter, error: Throwable) = presenter.onError(error)
    }
}
