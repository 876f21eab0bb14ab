package app.episode.ui

import app.analytics.AnalyticsClient
import app.downloads.PlayerState
import app.episodes.EpisodeActions
import app.episodes2.Section
import app.events.BaseEvent
import app.feed2.FeedItemDto
import app.playback.actions.UpdateFeedItemPlaybackStatus
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo

// The episodes tab's names (EpisodesScreenBody, EpisodesContent, the handlers, ProgramTypeEpisodesAction) for
// members of the built HomeViewModel and its state, which they read under another version's names.

/** The episodes tab's state, as ProgramTypeEpisodesAction names it. */
typealias HomeViewState = app.episodes2.HomeViewState

/** The app config (the screen's effect runs again when it changes). */
val HomeViewState.content: AppConfig get() = appConfig
/** The load error, which replaces the tabs with an error and retry. */
val HomeViewState.loading: String? get() = error
/** The loading overlay shows while the state loads. */
val HomeViewState.isOverlayVisible: Boolean get() = isLoading
/** The program sections, one a tab. */
val HomeViewState.uiSections: List<Section> get() = pages
/** Each section's program type and its tab's index. */
val HomeViewState.pageOrders: Map<String, Int>
    get() = pages.mapIndexedNotNull { index, section -> section.title?.let { it to index } }.toMap()
/** The selected program's title, as the series the selection is tracked under. */
val HomeViewState.series: String get() = appConfig.getProgramTypeConfig(selectedProgramType)?.title ?: programType
/** The signed-in user. */
fun HomeViewState.currentUser(): User = requireUser()
/** The user's playlists and the downloads by episode id, which playing an episode takes. */
val HomeViewState.playbackSource: List<Playlist> get() = playlists
val HomeViewState.playbackSection: Map<String, DownloadInfo> get() = downloads
/** The user's favourites playlist, which favouriting updates. */
val HomeViewState.favoriteSource: Playlist? get() = favorites
/** The programs' configs by program type. */
val HomeViewState.effectiveTotalsForCurrentTypes: Map<String, ProgramTypeConfigData> get() = appConfig.audioConfigMap
/** The user's playbacks by media id, the player's state, the favourites and the downloads, as the rows read them. */
val HomeViewState.playbackPositions: Map<Long, PlayBack> get() = playbacksByMediaId
val HomeViewState.playbackPlayer: PlayerState get() = playerState
val HomeViewState.favoriteEpisodeIds: Playlist get() = favorites ?: Playlist()
val HomeViewState.downloadStatusMap: Map<String, DownloadInfo> get() = downloads

/** A feed item's title, under which its actions are tracked, and its access. */
val FeedItemDto.analyticsKey: String get() = title
val FeedItemDto.isAccessible: Boolean get() = hasAccess

/** Whether the item is played (the state the action toggles). */
val UpdateFeedItemPlaybackStatus.playbackStatus: Boolean get() = isPlayed

/** trackEvent under the handlers' name. */
fun AnalyticsClient.track(event: BaseEvent) = trackEvent(event)

// The episode menu (EpisodeActions) under the names the episodes tab's handler calls it by.

/** Plays the episode at [mediaId] with the user's playlists and downloads (handleEpisodeAction). */
fun EpisodeActions.play(
    episodeId: String, mediaId: Long, feedItemType: String, user: User, playlists: List<Any?>, downloads: Map<String, Any>,
    onError: (String) -> Unit,
) = handleEpisodeAction(episodeId, mediaId, feedItemType, user, playlists, downloads, null, onError)

/** Takes the episode out of [favorites] when [isFavorite], else adds it (updatePlaylistEpisode). */
fun EpisodeActions.toggleFavorite(
    isFavorite: Boolean, episodeId: String, feedItemType: String, favorites: Playlist?, user: User, callback: (Any?, Any?) -> Any?,
) = updatePlaylistEpisode(isFavorite, episodeId, feedItemType, favorites, user, callback)

/** A downloaded episode: fetched, then handed to [onEpisode] (which removes its download). */
fun EpisodeActions.manageDownload(episodeId: String, feedItemType: String, onEpisode: (Any?) -> Any?, onError: (String) -> Unit) =
    fetchFeedItem(episodeId, feedItemType, onEpisode) { onError(it as String) }

/** Marks the feed item unplayed when [isPlayed], else played (trackFeedItemDownload). */
fun EpisodeActions.updatePlaybackStatus(feedItem: FeedItemDto, isPlayed: Boolean, user: User, onError: (String) -> Unit) =
    trackFeedItemDownload(feedItem, isPlayed, user) { onError(it as String) }

/** Hands the feed item's share text to [onShare] (shareFeedItem). */
fun EpisodeActions.share(feedItem: FeedItemDto, onShare: (String) -> Unit) = shareFeedItem(feedItem) { onShare(it as String) }

/** The tab row of the program types (ProgramTypeList, the name EpisodesContent calls it by). */
typealias EpisodeTabs = ProgramTypeList

/** Completable.subscribe(observer) under its R8 name. */
fun io.reactivex.rxjava3.core.Completable.b(observer: io.reactivex.rxjava3.core.CompletableObserver) = subscribe(observer)

/** Runs a save on the preferences as a Completable (the program type's settings). */
fun app.settings.PreferenceStore.execute(action: io.reactivex.rxjava3.functions.Action): io.reactivex.rxjava3.core.Completable =
    io.reactivex.rxjava3.core.Completable.fromAction(action)

/** ProgramTypeSelectionJob's helper: scrolls the pager to a program's tab and reports its program type. */
class ProgramTypeSelectionJobHelper(
    private val fromCache: Boolean,
    private val pager: androidx.compose.foundation.pager.PagerState,
    private val index: Int,
    private val onProgramTypeSelected: (Any?) -> Any?,
    private val configs: ArrayList<ProgramTypeConfigData>,
    private val currentIndexState: androidx.compose.runtime.MutableIntState,
    private val completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        ProgramTypeLookup(fromCache, pager, index, { onProgramTypeSelected(it) }, configs, currentIndexState)
}

/** The playlists header colour, as the continue-listening row reads it. */
fun com.lansano.rap.em.app.api.entities.AppUiTheme.getEpisodesPlaylistHeaderColor(): String = episodesPlaylistHeaderColor

/**
 * The composer's compound key hash as lowered code of runtime 1.8 reads it (a Long, which it hashes back to an Int):
 * zero-extended, so that Long.hashCode gives the runtime's Int again.
 */
val androidx.compose.runtime.Composer.T: Long
    @OptIn(androidx.compose.runtime.InternalComposeApi::class) get() = compoundKeyHash.toLong() and 0xFFFFFFFFL
