package app.episodes

import app.player.SpotlightListContent
import adapters.CallbackConsumer
import analytics.AnalyticsClient
import analytics3.MarkEpisodeAsPlayed
import analytics3.MarkEpisodeAsUnPlayed
import analytics3.ShareLinkEvent
import callbacks.TwoArgAction
import callbacks.ValueCallback
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import app.dispatch.DispatchLambda2
import disposables.DisposableBag
import app.dispatch3.EpisodeDownloadManager
import app.feed2.AnalyticsSources
import app.feed2.FeedItemDto
import observers.CallbackSingleObserver
import app.downloads.Player
import app.dispatch9.LaunchRequest
import rxutil.applySchedulers
import app.content2.ContentRepository
import app.content2.ErrorLogger
import strings.StringProvider
import app.util5.SchedulerHolder
import tracking.AnalyticsTracker
import app.util4.ErrorMapper
import util.addShareParams

/**
 * Every fetch started here is added to one bag, so dispose() cancels all pending feed-item
 * callbacks together.
 */
class EpisodeActions(
        val firestoreService: ContentRepository,
        val schedulersProvider: SchedulerHolder,
        val crashlyticsService: ErrorLogger,
        val playerControls: Player,
        val stringProvider: StringProvider,
        val analyticsClient: AnalyticsClient,
        val downloadManager: EpisodeDownloadManager,
        val errorHandler: ErrorMapper
) {
    val disposables = DisposableBag()

    fun handleEpisodeAction(episodeId: String, position: Long, feedItemType: String, user: User, userPlaylists: List<Playlist>, downloads: Map<String, Any>, tag: String? = null, onError: ValueCallback) {
        fetchFeedItem(episodeId, feedItemType, SpotlightListContent(this, user, feedItemType, episodeId, downloads, position, userPlaylists, tag), onError)
    }

    fun dispose() {
        disposables.dispose()
    }

    fun fetchFeedItem(episodeId: String, feedItemType: String, onSuccess: ValueCallback, onError: ValueCallback) {
        // firstOrError keeps only the first emission; if the stream completes without an item, the
        // error path runs instead of onSuccess.
        val single = applySchedulers(firestoreService.observeFeedItem(episodeId, feedItemType, true), schedulersProvider)
                .firstOrError()

        val successConsumer = CallbackConsumer(onSuccess, 15)

        val errorConsumer = LaunchRequest(4, onError, this)

        val observer = CallbackSingleObserver(1, successConsumer, errorConsumer)
        single.subscribe(observer)
        // The bag holds this observer so dispose() can cancel the fetch before its callbacks fire.
        disposables.add(observer)
    }

    fun sharePlaylist(episodePlaylist: EpisodePlaylist, onShare: ValueCallback) {
        val title = episodePlaylist.title
        val shareUrl = episodePlaylist.shareUrl

        val source = AnalyticsSources.source
        // analyticsClient must be an AnalyticsTracker, or the cast throws before the share text is
        // built.
        val event = ShareLinkEvent(title, shareUrl, "playlist", null)
        (analyticsClient as AnalyticsTracker).trackEvent(event)

        val shareTitle = episodePlaylist.title
        val url = addShareParams(episodePlaylist.shareUrl)

        // Share text is the title, a newline, then the URL with share parameters appended.
        onShare.invoke("$shareTitle\n$url")
    }

    fun shareFeedItem(feedItem: FeedItemDto, onShare: ValueCallback) {
        val title = feedItem.title
        val shareUrl = feedItem.shareUrl

        val event = ShareLinkEvent(title, shareUrl, feedItem.feedItemType.key, null)
        (analyticsClient as AnalyticsTracker).trackEvent(event)

        val url = addShareParams(shareUrl)

        onShare.invoke("$title\n$url")
    }

    fun handleFeedItem(feedItem: FeedItemDto, user: User, onResult: ValueCallback, onError: ValueCallback) {
        val feedItemType = feedItem.feedItemType.key
        fetchFeedItem(feedItem.episodeId, feedItemType, DispatchLambda2(this, user, onResult, feedItem, 2), onError)
    }

    /**
     * The playlist may be null; it goes to both the success dispatcher and the error handler,
     * which report through the same callback.
     */
    fun updatePlaylistEpisode(add: Boolean, episodeId: String, feedItemType: String, playlist: Playlist?, user: User, callback: TwoArgAction) {
        fetchFeedItem(episodeId, feedItemType,
                EpisodeActionDispatcher(user, this, playlist, add, callback),
                PlaylistErrorHandler(callback, playlist, 1)
        )
    }

    fun trackFeedItemDownload(feedItem: FeedItemDto, played: Boolean, user: User, callback: ValueCallback) {
        val title = feedItem.title
        val tracker = analyticsClient
        // When played is true the unplayed event is logged, and the reverse when false; the flag
        // itself goes on unchanged to the dispatcher.
        if (played) {
            val unplayedEvent = MarkEpisodeAsUnPlayed(title)
            (tracker as AnalyticsTracker).trackEvent(unplayedEvent)
        } else {
            val playedEvent = MarkEpisodeAsPlayed(title)
            (tracker as AnalyticsTracker).trackEvent(playedEvent)
        }

        // The same callback receives both the dispatched result and any fetch error.
        fetchFeedItem(feedItem.episodeId, feedItem.feedItemType.key, EpisodeActionDispatcher(feedItem, user, played, this, callback), callback)
    }
}
