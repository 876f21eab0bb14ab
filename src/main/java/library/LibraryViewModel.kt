/*
 * Backs the library tab. On construction it subscribes to live sources combined through
 * LibraryStateCombiner, copies each resulting view state into the screen state with loading
 * cleared, and records a library-tab analytics event. createPlaylist starts a one-off save. Both
 * subscriptions are added to the same disposables container.
 */
package library

import app.dispatch3.EpisodeDownloadManager
import app.content2.RemoteConfigManager
import app.content2.ContentRepository
import app.download.FirestoreDocumentMapper
import app.download.DownloadCombiner
import analytics3.TabEvent
import io.reactivex.rxjava3.core.Observable
import app.ui.base.ContentViewModel
import app.util5.SchedulerHolder
import java.util.Optional
import java.util.concurrent.TimeUnit
import app.strings.StringProvider
import app.analytics.AnalyticsClient
import app.rx.applySchedulers
import timber.log.Timber

class LibraryViewModel(
    private val firestoreService: ContentRepository,
    remoteConfigService: RemoteConfigManager,
    private val stringProvider: StringProvider,
    downloadManager: EpisodeDownloadManager,
    private val createPlaylistUseCase: FirestoreDocumentMapper,
    getCustomPlaylistsUseCase: DownloadCombiner,
    private val schedulersProvider: SchedulerHolder,
    override val analyticsClient: AnalyticsClient
) : ContentViewModel<LibraryState>(LibraryState.loading) {

    init {
        // combineLatest emits nothing until every source has emitted once, then emits again
        // whenever any source emits. Each string-keyed playlist stream maps to its first match or
        // an empty Optional, so a missing playlist does not block the combine. The first of those
        // streams is throttled to one value per 5000 ms, keeping the latest. The download stream
        // uses switchMap, so a new download list drops the episode lookup for the previous one.
        val disposable = Observable.combineLatest(
            firestoreService.observeUser(),
            firestoreService.observePlaylist(stringProvider.getString(15))
                .map { Optional.ofNullable(it.firstOrNull()) }
                .throttleLatest(5000L, TimeUnit.MILLISECONDS),
            firestoreService.observePlaylist(stringProvider.getString(11))
                .map { Optional.ofNullable(it.firstOrNull()) },
            getCustomPlaylistsUseCase(),
            downloadManager.observeAllDownloads().switchMap { downloads ->
                firestoreService.observeEpisodes(downloads).map { episodes -> downloads to episodes }
            },
            firestoreService.observeOptional { firestoreService.marketingHeroReference() },
            firestoreService.observeOptional { firestoreService.miniBannerReference() },
            firestoreService.observeOptional { firestoreService.marketingCalloutReference() },
            remoteConfigService.systemTheme,
            LibraryStateCombiner
        )
            .applySchedulers(schedulersProvider)
            .subscribe({ viewState ->
                setState {
                    // Only the listed fields are replaced; copy keeps every other field of the
                    // current state.
                    it.copy(
                        defaultPlaylists = viewState.defaultPlaylists,
                        customPlaylists = viewState.customPlaylists,
                        marketingHero = viewState.marketingHero,
                        miniBanner = viewState.miniBanner,
                        marketingCallout = viewState.marketingCallout,
                        libraryTheme = viewState.libraryTheme,
                        systemColors = viewState.systemColors,
                        isLoading = false
                    )
                }
            }, Timber::e)
        // An error from any source reaches Timber::e and terminates the combined stream, so the
        // screen stops updating after it.
        disposables.add(disposable)
        analyticsClient.trackEvent(TabEvent.LIBRARY_TAB)
    }

    /**
     * Creates a playlist titled [title] (the playlists header's create dialog) through [createPlaylistUseCase], which
     * refuses the default playlists' titles; a failure is logged.
     */
    fun createPlaylist(title: String) {
        // The refused titles come from string ids 15, 11 and 12. The first two are the same keys
        // that init uses to observe playlists.
        val refused = listOf(stringProvider.getString(15), stringProvider.getString(11), stringProvider.getString(12))
        disposables.add(
            createPlaylistUseCase.savePlaylist(title, refused)
                .applySchedulers(schedulersProvider)
                .subscribe({ }, Timber::e)
        )
    }
}
