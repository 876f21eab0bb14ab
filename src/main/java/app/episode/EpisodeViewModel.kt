/*
 * Backs the episode screen. observePlayback merges content, playback, download, config and user
 * playlist streams into one subscription, whose results and errors go to SetupHandlers and
 * LoadErrorConsumer. Menu, download and share actions go through episodeMenuManager. Their
 * outcomes become ViewEvents sent on queryChannel, which the screen collects through searchState.
 * Menu clicks and downloads do nothing until the state holds a user.
 */
package app.episode

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import app.dispatch3.EpisodeDownloadManager
import analytics3.EpisodeActionButtonClicked
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.settings.PreferenceStore
import app.util4.ErrorMapper
import app.downloads.Player
import app.util5.SchedulerHolder
import app.strings.StringProvider
import app.ui.base.StatefulViewModel
import app.episodes.EpisodeActions
import app.feed2.FeedItemDto
import app.playback.actions.FeedItemAction
import app.playback.actions.ShareFeedItem
import app.playback.actions.ToggleFeedItemDownload
import app.playback.actions.ToggleFeedItemFavorite
import app.playback.actions.UpdateFeedItemPlaybackStatus
import app.analytics.AnalyticsClient
import app.rx.applySchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@Suppress("RedundantModalityModifier")
@SuppressLint("CheckResult")
class EpisodeViewModel(
    private val episodeMenuManager: EpisodeActions,
    private val downloadManager: EpisodeDownloadManager,
    private val analyticsClient: AnalyticsClient,
    val firestoreService: ContentRepository,
    private val remoteConfigService: RemoteConfigManager,
    internal val preferenceStore: PreferenceStore,
    internal val errorHandler: ErrorMapper,
    private val player: Player,
    internal val stringProvider: StringProvider,
    private val schedulersProvider: SchedulerHolder

) : StatefulViewModel<ViewState>(ViewState()) {

    /**
     * Built with the default capacity, so each send suspends until the screen's collector takes
     * the event, which is why sends are launched in viewModelScope.
     */
    val queryChannel = Channel<ViewEvent>()
    /**
     * receiveAsFlow hands each event to a single collector, so two collectors would split the
     * events between them.
     */
    val searchState = queryChannel.receiveAsFlow()

    override fun onCleared() {
        super.onCleared()
        episodeMenuManager.dispose()
    }

    fun observePlayback(
        playlistId: Long,
        programKey: String,
        forceRefresh: Boolean
    ) {
        val feedForProgramTypeObservable = firestoreService.observeProgramList()
        // Repeated playback states are dropped, and a burst of changes yields only its last value
        // once 100 ms pass without a new one.
        val playbackObservable = player.playbackState
            .distinctUntilChanged()
            .debounce(100L, TimeUnit.MILLISECONDS)
        // combineLatest waits until every source has emitted once, then calls BiFunctionWrapper
        // kind 1 with the latest values on any change. The switchMap drops the previous playlist
        // stream whenever observeAll emits again.
        val computedResultObservable = Observable.combineLatest(
            feedForProgramTypeObservable,
            playbackObservable,
            downloadManager.observeDownloads()
                .map(ResultMapper.mapById),


            firestoreService.observeRoot(),
            firestoreService.observeWithFlag(true),
            remoteConfigService.configSubject,

            firestoreService.observeAll()
                .switchMap(UserPlaylistLoader(this, playlistId, forceRefresh, programKey)),

            BiFunctionWrapper(playlistId, this, programKey, 1)
        )

        // Results go to SetupHandlers kind 2 and an error goes to LoadErrorConsumer kind 1; in Rx
        // an error ends this subscription.
        val disposable1 = computedResultObservable.applySchedulers(schedulersProvider)
            .subscribe(
                SetupHandlers(this, 2),
                LoadErrorConsumer(this, 1)
            )

        disposables.add(disposable1)
    }

    fun showErrorMessage(errorMessage: String) {
        viewModelScope.launch{
            // Kind 2 falls to emitEventCoroutine's else branch, so the text arrives as
            // ShowErrorMessage.
            emitEventCoroutine(this@EpisodeViewModel, errorMessage, 2)
        }

    }

    fun trackTitle(title: String) {
        val updateEvent = EpisodeActionButtonClicked(title)
        analyticsClient.trackEvent(updateEvent)
    }


    /**
     * An entry of a row's menu: favourite adds the episode to the favourites or takes it out, download starts it
     * (or, once started or done, shows its progress dialog), played marks it played or unplayed, share offers its
     * link. Adding to a playlist and opening the details are the screen's. Items without access do nothing but
     * favourite and share.
     */
    fun onMenuItemClicked(action: FeedItemAction) {
        // With no user in the state, every click is ignored.
        val user = value.user ?: return
        when (action) {
            is ToggleFeedItemFavorite -> episodeMenuManager.updatePlaylistEpisode(
                action.isFavorite, action.feedItem.episodeId, action.feedItem.feedItemType.key, value.favorites, user,
            ) { message, _ -> showErrorMessage(message as String) }
            is ToggleFeedItemDownload -> if (action.feedItem.hasAccess) {
                // With no download state, ActionLauncher kind 0 launches ErrorReporter with the
                // item; any existing state opens the progress dialog instead.
                if (action.downloadState == null) ActionLauncher(this, 0).invoke(action.feedItem)
                else viewModelScope.launch { queryChannel.send(ShowDownloadProgressDialog(action.feedItem.episodeId, action.feedItem.feedItemType.key)) }
            }
            is UpdateFeedItemPlaybackStatus -> if (action.feedItem.hasAccess) {
                // The played flag and the user go to episodeMenuManager; its error arrives untyped
                // and is cast to String before it is shown.
                episodeMenuManager.trackFeedItemDownload(action.feedItem, action.isPlayed, user) { showErrorMessage(it as String) }
            }
            is ShareFeedItem -> episodeMenuManager.shareFeedItem(action.feedItem) { ActionLauncher(this, 1).invoke(it!!) }
            else -> Unit
        }
    }

    /** Downloads the feed item's episode, then shows the download's progress dialog. */
    fun download(feedItem: FeedItemDto) {
        val user = value.user ?: return
        // The first lambda runs on success and sends the progress dialog event; the second casts
        // the failure to String and shows it.
        episodeMenuManager.handleFeedItem(feedItem, user, {
            viewModelScope.launch { queryChannel.send(ShowDownloadProgressDialog(feedItem.episodeId, feedItem.feedItemType.key)) }
        }) { showErrorMessage(it as String) }
    }

    /** Offers the episode playlist's link (the top bar's share). */
    fun sharePlaylist() {
        // Without a playlist nothing happens. Otherwise the text is asserted non-null, and
        // ActionLauncher kind 2 takes its else branch, reaching emitEventCoroutine kind 1, a
        // ShowShareDialog.
        value.episodePlaylist?.let { episodeMenuManager.sharePlaylist(it) { text -> ActionLauncher(this, 2).invoke(text!!) } }
    }
}
