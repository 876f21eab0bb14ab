package app.home

import app.analytics.AnalyticsClient
import app.content2.ContentPathMapper
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.downloads.AdminPlaylist2
import app.downloads.CustomPlaylist
import app.downloads.DownloadsPlaylist
import app.downloads.EpisodeItem
import app.downloads.PlayerState
import app.downloads.PlayerStatus
import app.downloads.PlaylistBase
import app.content2.PathBoundQuery
import app.settings.getData
import com.lansano.rap.em.app.api.entities.Episode
import io.reactivex.rxjava3.disposables.Disposable
import services.ForegroundStatusService
import app.playback.PlayerViewModel
import app.rx.applySchedulers
import app.settings.PreferenceStore
import app.ui.base.ContentViewModel
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.CmeCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.MarketingModal
import com.lansano.rap.em.app.api.entities.MarketingModalViews
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.DismissedContinueListeningItems
import com.lansano.rap.em.app.api.entities.FeedItem
import app.feed2.FeedItemDto
import app.dashboard.FeedItemMenuActions
import app.episodes.EpisodeActions
import download.DownloadInfo
import kotlinx.coroutines.flow.MutableStateFlow
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import java.util.Optional
import java.util.concurrent.TimeUnit

/**
 * The dashboard's state: the signed-in user, the user's playlists, the dashboard's marketing sections (mini
 * banner, hero, modal) and CME callout, playbacks, the player's state and the downloads, and the continue-listening
 * cards, and the cards' menu ([rowMenu], over the episode menu). Written from its
 * callers (DashboardAction, DashboardActionHandler, DashboardSuspendAction, HomeContent); the greeting's and
 * the unclaimed credits' sources are not known, so they keep their first values.
 */
@Suppress("UNCHECKED_CAST")
class DashboardViewModel(
    val schedulersProvider: SchedulerHolder,
    val contentRepository: ContentRepository,
    val remoteConfigService: RemoteConfigManager,
    val player: Player,
    val downloadManager: EpisodeDownloadManager,
    override val analyticsClient: AnalyticsClient,
    val preferenceStore: PreferenceStore,
    val episodeActions: EpisodeActions,
) : ContentViewModel<ViewState>(
    ViewState(
        isLoading = true, isNotificationBadgeVisible = false, greeting = "", name = "", imageUrl = "",
        systemColors = null, miniBanner = null, marketingHero = null,
        skipNotificationPermissionRequest = preferenceStore.preferences.getBoolean("skip_notification_request", false),
        didShowNotificationPermissionRequest = false, user = null, playlists = emptyList(),
        playbacksByMediaId = emptyMap(), playerState = PlayerState(), downloads = emptyMap(), marketingModal = null,
        viewedMarketingModalIds = emptyList(), unclaimedCmeCredits = 0.0, cmeCallout = null,
    )
) {
    val state: ViewState get() = value

    /** The screen's one-time events (the replay subject BaseFragment's handleAction reads), as HomeViewModelSubscriber sends them. */
    val sleepEvents get() = replaySubject

    /** The restore of the last played source into the mini player, started once when the state first has its user. */
    private var resume: Disposable? = null

    /** The continue-listening cards: the account's unfinished episodes, most recently played first. */
    val continueListening = MutableStateFlow<List<FeedItem>>(emptyList())

    /** The continue-listening cards' menu entries (favourite, played, share, download, add to playlist). */
    val rowMenu = FeedItemMenuActions(episodeActions)

    override fun onCleared() {
        super.onCleared()
        episodeActions.dispose()
    }

    init {
        val repository = contentRepository
        val sources = listOf(
            repository.observeUser(),
            repository.observeOnConfig(ContentPathMapper(repository, 7)),
            repository.observeOnConfig(ContentPathMapper(repository, 12)),
            repository.observeOnConfig(ContentPathMapper(repository, 5)),
            repository.observeRoot(),
            repository.observeProgramList(),
            repository.observeOnConfig(ContentPathMapper(repository, 9)),
            remoteConfigService.systemTheme,
            (player as PlayerViewModel).stateSubject.distinctUntilChanged().debounce(100, TimeUnit.MILLISECONDS),
            downloadManager.observeAllDownloads().map(CombinedStateFunctions.episodesById),
        )
        val disposable = Observable.combineLatest(sources) { values -> values }
            .applySchedulers(schedulersProvider)
            .subscribe({ values ->
                val user = values[0] as User
                val modal = values[3] as Pair<Optional<MarketingModal>, List<String?>>
                setState {
                    it.copy(
                        isLoading = false,
                        name = user.fullName,
                        imageUrl = user.gravatarUrl,
                        systemColors = (values[7] as SystemTheme).systemColors,
                        miniBanner = (values[1] as Optional<MarketingMiniBanner>).orElse(null),
                        marketingHero = (values[2] as Optional<MarketingHero>).orElse(null),
                        user = user,
                        playlists = values[4] as List<Playlist>,
                        playbacksByMediaId = values[5] as Map<String?, Any?>,
                        playerState = values[8] as PlayerState,
                        downloads = values[9] as Map<String?, DownloadInfo>,
                        marketingModal = modal.first.orElse(null),
                        viewedMarketingModalIds = modal.second,
                        cmeCallout = (values[6] as Optional<CmeCallout>).orElse(null),
                    )
                }
                if (resume == null) resumeLastPlayed()
            }, Timber::e)
        disposables.add(disposable)
        disposables.add(
            repository.observeContinueListening().applySchedulers(schedulersProvider)
                .subscribe({ continueListening.value = it }, Timber::e)
        )
    }

    /**
     * While the player is hidden, puts the last played source (which PlayerEventHandler stores while an episode plays)
     * into the mini player, paused: a playlist or an episode as its episode, or the downloads as their playlist, each
     * with the app's foreground flag (the first commit's CombinedStateFunctions kinds 2 and 3, HomeViewModelSubscriber
     * and DownloadPlaylistCombiner), the first value only, played by ResumePlaybackConsumer; a failure is logged.
     */
    private fun resumeLastPlayed() {
        val playerState = (player as PlayerViewModel).state
        val source = preferenceStore.preferences.getData<PlaylistBase>("last_played_content_source", preferenceStore.gson)
        if (playerState.playerVisibility != PlayerStatus.HIDDEN || source == null) {
            resume = Disposable.empty()
            return
        }
        val foreground = ForegroundStatusService.statusSubject
        val lookup: Observable<*> = when (source) {
            is AdminPlaylist2, is CustomPlaylist -> {
                val id = if (source is AdminPlaylist2) source.playlistId else (source as CustomPlaylist).playlistId
                val playlist = contentRepository.observeOnConfig(PathBoundQuery(contentRepository, id, 0))
                    .mapOptional { it as Optional<Playlist> }
                Observable.combineLatest(playlist, foreground, CombinedStateFunctions.playlistToEpisode)
            }
            is EpisodeItem -> {
                val episode = contentRepository.observeEpisode(source.episodeId).map { it as Episode }
                Observable.combineLatest(episode, foreground, CombinedStateFunctions.episodeInForeground)
            }
            is DownloadsPlaylist ->
                downloadManager.observeAllDownloads().switchMap { HomeViewModelSubscriber(this).apply(it) as Observable<*> }
            else -> Observable.empty<Any>()
        }
        val disposable = (lookup as Observable<Any>).applySchedulers(schedulersProvider).firstOrError()
            .subscribe(ResumePlaybackConsumer(this, source), CombinedStateFunctions(this))
        resume = disposable
        disposables.add(disposable)
    }

    /**
     * A continue-listening card's "Remove from Continue Listening" (HideFeedItemFromContinueListening): the account's
     * dismissed items gain it, so the cards leave it out.
     */
    fun hideFromContinueListening(feedItem: FeedItemDto) {
        val item = DismissedContinueListeningItems(feedItem.episodeId.toInt(), feedItem.feedItemType.value)
        disposables.add(
            contentRepository.saveDismissedContinueListeningItem(item)
                .applySchedulers(schedulersProvider)
                .subscribe({}, Timber::e)
        )
    }

    /**
     * The marketing modal was closed (or its button tapped): it is remembered as viewed, in the state and in the
     * account's modal views, so that it is not shown again.
     */
    fun onMarketingModalDismissed(modal: MarketingModal) {
        val viewed = state.viewedMarketingModalIds.mapNotNull { (it as Any?)?.toString()?.toIntOrNull() }
            .plus(modal.id).distinct()
        setState { it.copy(marketingModal = null, viewedMarketingModalIds = viewed.map { id -> id.toString() }) }
        disposables.add(
            contentRepository.saveMarketingModalViews(MarketingModalViews(viewed))
                .applySchedulers(schedulersProvider)
                .subscribe({}, Timber::e)
        )
    }
}
