/*
 * Runs one-tap actions on an episode (opening its menu, sharing, marking played or unplayed,
 * editing playlists) by fetching the episode's feed item from the content repository and handing
 * it to a callback object. fetchFeedItem is the common path: it takes only the first item the
 * repository emits, delivers it on the holder's schedulers, and adds the subscription to the
 * shared disposables bag. Errors become a user message from the error mapper before they reach the
 * error callback. The share methods fetch nothing: they record a ShareLinkEvent, then pass
 * "title\nurl" to their callback. The owner calls dispose() to end every pending fetch.
 */
package app.episodes

import app.analytics.AnalyticsClient
import analytics3.MarkEpisodeAsPlayed
import analytics3.MarkEpisodeAsUnPlayed
import analytics3.ShareLinkEvent
import callbacks.TwoArgAction
import callbacks.ValueCallback
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import app.episodes.menu.DispatchLambda2
import app.episodes.menu.EpisodeActionDispatcher
import app.episodes.menu.SpotlightListContent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import io.reactivex.rxjava3.functions.Consumer
import app.dispatch3.EpisodeDownloadManager
import app.feed2.AnalyticsSources
import app.feed2.FeedItemDto
import app.downloads.Player
import app.rx.applySchedulers
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.strings.StringProvider
import app.util5.SchedulerHolder
import app.util4.ErrorMapper
import app.util4.addShareParams
import app.analytics.AnalyticsClient as AnalyticsTracker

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
    /**
     * Holds every fetch subscription. After dispose() has run, CompositeDisposable disposes any
     * later add at once, so fetches started afterwards deliver nothing.
     */
    val disposables = DisposableBag()

    /**
     * The fetched item goes to a SpotlightListContent built from all of these arguments.
     * errorTracker gets the mapped message cast to String.
     */
    fun handleEpisodeAction(episodeId: String, mediaId: Long, typeId: String, user: User, playlists: List<Any?>, downloads: Map<String, Any>, currentPlaylistTitle: String? = null, errorTracker: (String) -> Unit) {
        fetchFeedItem(episodeId, typeId, SpotlightListContent(this, user, typeId, episodeId, downloads, mediaId, playlists, currentPlaylistTitle)) { errorTracker(it as String) }
    }

    fun dispose() {
        disposables.dispose()
    }

    /**
     * firstOrError turns the stream into a single result. The first emission goes to onSuccess and
     * the stream is then dropped. If the stream completes without emitting, its
     * NoSuchElementException is mapped and reported like any other error.
     */
    fun fetchFeedItem(episodeId: String, feedItemType: String, onSuccess: (Any?) -> Any?, onError: (Any?) -> Any?) {
        @Suppress("UNCHECKED_CAST")
        val single = (firestoreService.observeFeedItem(episodeId, feedItemType, true) as Observable<Any>).applySchedulers(schedulersProvider)
                .firstOrError()

        val successConsumer = Consumer<Any> { onSuccess(it) }

        // onError never sees the Throwable, only what errorHandler.toUserMessage makes of it.
        val errorConsumer = Consumer<Throwable> { onError(errorHandler.toUserMessage(it)) }

        val observer = single.subscribe(successConsumer, errorConsumer)
        disposables.add(observer)
    }

    /**
     * The analytics event gets the raw shareUrl, while the shared text gets the URL with
     * addShareParams applied. For a playlist titled "Sepsis", onShare receives "Sepsis", a
     * newline, then the extended URL.
     */
    fun sharePlaylist(episodePlaylist: EpisodePlaylist, onShare: (Any?) -> Any?) {
        val title = episodePlaylist.title
        val shareUrl = episodePlaylist.shareUrl

        val source = AnalyticsSources.PLAYLIST
        val event = ShareLinkEvent(title, shareUrl, "playlist", null)
        analyticsClient.trackEvent(event)

        val shareTitle = episodePlaylist.title
        val url = episodePlaylist.shareUrl.addShareParams()

        onShare.invoke("$shareTitle\n$url")
    }

    fun shareFeedItem(feedItem: FeedItemDto, onShare: (Any?) -> Any?) {
        val title = feedItem.title
        val shareUrl = feedItem.shareUrl

        // The content type in the event is the type's id. The fetch methods below use the type's
        // key instead.
        val event = ShareLinkEvent(title, shareUrl, feedItem.feedItemType.id, null)
        analyticsClient.trackEvent(event)

        val url = shareUrl.addShareParams()

        onShare.invoke("$title\n$url")
    }

    fun handleFeedItem(feedItem: FeedItemDto, user: User, onResult: ValueCallback, onError: ValueCallback) {
        val feedItemType = feedItem.feedItemType.key
        // Looks the item up by the type's key. The fetched item is dispatched with this user, the
        // original feedItem and onResult.
        fetchFeedItem(feedItem.episodeId, feedItemType, DispatchLambda2(this, user, onResult, feedItem, 2), onError)
    }

    /**
     * The same callback and playlist go to both the success dispatcher and the
     * PlaylistErrorHandler, so the caller hears about failures through the TwoArgAction it passed
     * in. The add flag is forwarded unchanged.
     */
    fun updatePlaylistEpisode(add: Boolean, episodeId: String, feedItemType: String, playlist: Playlist?, user: User, callback: TwoArgAction) {
        fetchFeedItem(episodeId, feedItemType,
                EpisodeActionDispatcher(user, this, playlist, add, callback),
                PlaylistErrorHandler(callback, playlist, 1)
        )
    }

    /**
     * played is the item's current state, so the event records the change: true tracks
     * MarkEpisodeAsUnPlayed and false tracks MarkEpisodeAsPlayed. Both are sent before the fetch,
     * even if the fetch later fails.
     */
    fun trackFeedItemDownload(feedItem: FeedItemDto, played: Boolean, user: User, callback: ValueCallback) {
        val title = feedItem.title
        val tracker = analyticsClient
        if (played) {
            val unplayedEvent = MarkEpisodeAsUnPlayed(title)
            (tracker as AnalyticsTracker).trackEvent(unplayedEvent)
        } else {
            val playedEvent = MarkEpisodeAsPlayed(title)
            (tracker as AnalyticsTracker).trackEvent(playedEvent)
        }

        // callback serves both as the dispatcher's target and as the error callback.
        fetchFeedItem(feedItem.episodeId, feedItem.feedItemType.key, EpisodeActionDispatcher(feedItem, user, played, this, callback), callback)
    }

    /** fetchFeedItem under the name the episode screen's handler calls it by. */
    fun handle(episodeId: String, feedItemType: String, onSuccess: (Any?) -> Any?, onError: (Any?) -> Any?) =
        fetchFeedItem(episodeId, feedItemType, onSuccess, onError)

    /** The episode screen's play of a fetched episode (SpotlightListContent's modes 1-3). */
    class Play(
        actions: Any, user: Any, feedItemType: String, feedItemId: String, items: List<Any?>, mediaId: Long,
        media: List<Any?>, state: String?, mode: Int,
    ) : (Any?) -> Unit by SpotlightListContent(actions, user, feedItemType, feedItemId, items, mediaId, media, state, mode)

    /** The episode screen's callback on a downloaded episode, fetched: kind 5 removes its download. */
    class Wrap(actions: EpisodeActions, kind: Int) : (Any?) -> Any? by app.callbacks.StatusUpdateCallback(actions, kind)
}
