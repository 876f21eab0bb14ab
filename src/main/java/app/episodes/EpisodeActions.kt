package app.episodes

import app.analytics.AnalyticsClient
import analytics3.ShareLinkEvent
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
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

    fun dispose() {
        disposables.dispose()
    }

    fun fetchFeedItem(episodeId: String, feedItemType: String, onSuccess: (Any?) -> Any?, onError: (Any?) -> Any?) {
        // firstOrError keeps only the first emission; if the stream completes without an item, the
        // error path runs instead of onSuccess.
        @Suppress("UNCHECKED_CAST")
        val single = (firestoreService.observeFeedItem(episodeId, feedItemType, true) as Observable<Any>).applySchedulers(schedulersProvider)
                .firstOrError()

        val successConsumer = Consumer<Any> { onSuccess(it) }

        val errorConsumer = Consumer<Throwable> { onError(errorHandler.toUserMessage(it)) }

        val observer = single.subscribe(successConsumer, errorConsumer)
        // The bag holds this observer so dispose() can cancel the fetch before its callbacks fire.
        disposables.add(observer)
    }

    fun sharePlaylist(episodePlaylist: EpisodePlaylist, onShare: (Any?) -> Any?) {
        val title = episodePlaylist.title
        val shareUrl = episodePlaylist.shareUrl

        val source = AnalyticsSources.PLAYLIST
        val event = ShareLinkEvent(title, shareUrl, "playlist", null)
        analyticsClient.trackEvent(event)

        val shareTitle = episodePlaylist.title
        val url = episodePlaylist.shareUrl.addShareParams()

        // Share text is the title, a newline, then the URL with share parameters appended.
        onShare.invoke("$shareTitle\n$url")
    }

    fun shareFeedItem(feedItem: FeedItemDto, onShare: (Any?) -> Any?) {
        val title = feedItem.title
        val shareUrl = feedItem.shareUrl

        val event = ShareLinkEvent(title, shareUrl, feedItem.feedItemType.id, null)
        analyticsClient.trackEvent(event)

        val url = shareUrl.addShareParams()

        onShare.invoke("$title\n$url")
    }
}
