package app.home

import app.analytics.AnalyticsClient
import app.content2.ContentPathMapper
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.downloads.PlayerState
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
import download.DownloadInfo
import kotlinx.coroutines.flow.MutableStateFlow
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import java.util.Optional
import java.util.concurrent.TimeUnit

/**
 * The dashboard's state: the signed-in user, the user's playlists, the dashboard's marketing sections (mini
 * banner, hero, modal) and CME callout, playbacks, the player's state and the downloads, and the continue-listening
 * cards. Written from its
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

    /** The continue-listening cards: the account's unfinished episodes, most recently played first. */
    val continueListening = MutableStateFlow<List<FeedItem>>(emptyList())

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
            downloadManager.observeAllDownloads().map { downloads -> downloads.associateBy { it.episode.id } },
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
                        downloads = values[9] as Map<Long?, DownloadInfo>,
                        marketingModal = modal.first.orElse(null),
                        viewedMarketingModalIds = modal.second,
                        cmeCallout = (values[6] as Optional<CmeCallout>).orElse(null),
                    )
                }
            }, Timber::e)
        disposables.add(disposable)
        disposables.add(
            repository.observeContinueListening().applySchedulers(schedulersProvider)
                .subscribe({ continueListening.value = it }, Timber::e)
        )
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
