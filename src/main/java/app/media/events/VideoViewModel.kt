/*
 * Builds the video screen's state by combining twelve observable sources into one VideoViewState
 * stream. bindState creates each source and joins them with combineLatest. That stream emits
 * nothing until every source has emitted once, then builds a new state whenever any source emits.
 * Each result is published through setValue, errors go to VideoViewStateCombiner's error handler,
 * and the subscription is kept in disposables.
 */
package app.media.events

import app.content2.ContentRepository
import app.content2.MappingOperation
import app.content2.RemoteConfigManager
import app.content2.CachedQueries
import app.analytics.AnalyticsClient
import app.dispatch3.EpisodeDownloadManager
import app.playback.PlayerViewModel
import app.downloads.Player
import app.rx.applySchedulers
import app.settings.PreferenceStore
import app.ui.base.ContentViewModel
import app.strings.StringProvider
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class VideoViewModel(
    val schedulersProvider: SchedulerHolder,
    val firestoreService: ContentRepository,
    val remoteConfigService: RemoteConfigManager,
    val player: Player,
    val downloadManager: EpisodeDownloadManager,
    val errorHandler: ErrorMapper,
    val stringProvider: StringProvider,
    analyticsClient: AnalyticsClient,
    val preferenceStore: PreferenceStore
) : ContentViewModel<VideoViewState>(VideoViewState()) {

    override val analyticsClient: AnalyticsClient =  analyticsClient

    fun bindState() {
        val user = firestoreService.observeUser()
        val hdPlaylists = firestoreService.observeOnConfig(CachedQueries(firestoreService, 1))
            .map(MappingOperation.filterHdPlaylists)
        val unfinishedVideos = firestoreService.observeByProgramType("hd")
        val appConfig = firestoreService.observeWithFlag(true)
        val playbacksByMediaId = firestoreService.observeProgramList()
        // The cast needs player to be a PlayerViewModel, or it throws ClassCastException.
        // distinctUntilChanged drops repeated equal states, and debounce waits for 100 ms without
        // change, so a burst of player updates causes one rebuild.
        val appPlayerState = (player as PlayerViewModel).stateSubject
            .distinctUntilChanged()
            .debounce(100, TimeUnit.MILLISECONDS)
        // Re-keyed by episode id so EpisodeSelectionHandler can find a download by episode.id; if
        // two downloads share an id, the last one in the list wins.
        val downloads = downloadManager
            .observeAllDownloads()
            .map { downloads -> downloads.associateBy { it.episode.id } }
        val playlists = firestoreService.observeRoot()
        // The three marketing sources deliver Optional values, which the combiner unwraps to null
        // when empty.
        val miniBanner = firestoreService.observeOptional<Any> { firestoreService.miniBannerReference() }
        val marketingHero = firestoreService.observeOptional<Any> { firestoreService.marketingHeroReference() }
        val marketingCallout = firestoreService.observeOptional<Any> { firestoreService.marketingCalloutReference() }
        val systemTheme = remoteConfigService.systemTheme

        // The source order is the argument order read by VideoViewStateCombiner
        val viewStates: Observable<VideoViewState> = Observable.combineLatest(
            listOf(
                user,
                hdPlaylists,
                unfinishedVideos,
                appConfig,
                playbacksByMediaId,
                appPlayerState,
                downloads,
                playlists,
                miniBanner,
                marketingHero,
                marketingCallout,
                systemTheme
            ),
            VideoViewStateCombiner(this)
        )
        // The combiner also serves as the error consumer. An error from any source ends the
        // combined stream, and the error is turned into a DisplayError event.
        val disposable = viewStates.applySchedulers(schedulersProvider)
            .subscribe({ setValue(it) }, VideoViewStateCombiner(this))
        disposables.add(disposable)
    }
}
