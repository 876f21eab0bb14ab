/*
 * Carries out the chapter actions of an episode screen: loading an episode, downloading a chapter
 * or removing its download, marking it played or unplayed, changing playlist membership, and
 * sharing. Most actions first track an analytics event built by chapterMediaPropertiesDefault,
 * then call the repository or the download manager. Rx work runs on the held schedulers, errors
 * become user messages through the error mapper before reaching callbacks, and the subscriptions
 * made here go into one CompositeDisposable. The companion's static functions pick default
 * arguments from flag bits, and the playback and playlist actions load the episode through
 * fetchEpisodeData before acting.
 */
package app.episodes

import app.analytics.AnalyticsClient
import app.analytics.chapterMediaPropertiesDefault
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.FirestoreTask
import app.dispatch3.EpisodeDownloadManager
import analytics3.DownloadChapterEvent
import analytics3.MarkChapterAsPlayed as MarkChapterPlayedEvent
import analytics3.MarkChapterAsUnPlayed as MarkChapterUnplayedEvent
import analytics3.RemoveChapterDownload
import analytics3.ShareLinkEvent
import app.playback.PlayerViewModel as Player
import app.downloads.PlayerState
import player.PlayerCallback
import app.rx.applySchedulers
import app.util5.SchedulerHolder
import app.strings.StringProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import app.util4.ErrorMapper
import app.util4.addShareParams

/**
 * Dependencies are kept as public properties so that helper callbacks such as
 * ChapterPlaylistUpdater can reach the same services.
 */
class EpisodePlaybackManager(
    firestoreService: ContentRepository,
    schedulersProvider: SchedulerHolder,
    crashlyticsService: ErrorLogger,
    playerControls: Player,
    stringProvider: StringProvider,
    analyticsClient: AnalyticsClient,
    downloadManager: EpisodeDownloadManager,
    errorHandler: ErrorMapper
) {

    // --- Dependencies ---
    val firestoreService: ContentRepository = firestoreService
    val schedulers: SchedulerHolder = schedulersProvider
    val crashlytics: ErrorLogger = crashlyticsService
    val playerControls: Player = playerControls
    val stringProvider: StringProvider = stringProvider
    val analyticsClient: AnalyticsClient = analyticsClient
    val downloadManager: EpisodeDownloadManager = downloadManager
    val errorHandler: ErrorMapper = errorHandler

    // --- State ---
    val disposables = CompositeDisposable()

    // ----------------------------------------------------------------
    // Episode Loading
    // ----------------------------------------------------------------
    fun fetchEpisodeData(episodeId: String?, source: String?, onSuccess: (Any?) -> Any?, onError: (Any?) -> Any?) {
        // A null episodeId throws NullPointerException before anything is subscribed. firstOrError
        // keeps only the first emission and fails with NoSuchElementException if the source
        // completes empty.
        @Suppress("UNCHECKED_CAST")
        val episodeSingle = (firestoreService.observeFeedItem(episodeId!!, source, true) as Observable<Any>)
            .applySchedulers(schedulers).firstOrError()
        // Kind 0 casts the loaded item to Episode before handing it to onSuccess.
        val onEpisode = EpisodeDataAdapter(onSuccess, 0)
        // onError never sees the raw Throwable, only the mapped user message.
        val onFailure = Consumer<Throwable> { onError(errorHandler.toUserMessage(it)) }
        val observer = episodeSingle.subscribe(onEpisode, onFailure)
        disposables.add(observer)
    }

    // ----------------------------------------------------------------
    // Download
    // ----------------------------------------------------------------
    fun downloadChapter(
        chapter: FullChapter,
        user: User,
        playerState: PlayerState,
        source: String?,
        onDone: (Any?) -> Any?
    ) {
        // Without primary media there are no properties and no event, but the download below still
        // starts.
        val analyticsProperties = chapter.getPrimaryMedia()?.let { media ->
            chapterMediaPropertiesDefault(chapter, media.id, playerState, source, 4)
        }
        analyticsProperties?.let {
            val event = DownloadChapterEvent(it)
            analyticsClient.trackEvent(event)
        }
        // Only the media the user may get is downloaded.
        val filteredMediaList = chapter.getMediaForUser(user)
        downloadManager.downloadEpisode(
            chapter.episodeId.toString(),
            chapter.episodeTitle,
            user,
            filteredMediaList,
            chapter.getArtworkUrl()
        )

        // onDone gets the chapter as soon as downloadEpisode returns, whether or not the download
        // has finished.
        onDone.invoke(chapter)
    }

    // ----------------------------------------------------------------
    // Player State Change
    // ----------------------------------------------------------------
    fun handlePlayerState(
        chapter: FullChapter,
        user: User,
        state: Int?,
        playerState: PlayerState,
        source: String?,
        onNone: () -> Any?
    ) {
        // State 3 removes the chapter's download, state 2 does nothing, and any other value, null
        // included, calls onNone.
        when (state) {
            3 -> {
                val analyticsProperties = chapter.getPrimaryMedia()?.let { media ->
                    chapterMediaPropertiesDefault(chapter, media.id, playerState, source, 4)
                }
                analyticsProperties?.let {
                    analyticsClient.trackEvent(RemoveChapterDownload(it))
                }
                val filteredMediaList = chapter.getMediaForUser(user)
                val chapterId = chapter.episodeId.toString()
                // The requests are built from the episode id string and the same user-filtered
                // media used when downloading, so they cover what downloadChapter fetched.
                val request = EpisodeDownloadManager.buildDownloadRequests(chapterId, filteredMediaList)

                downloadManager.replaceDownloads(request)
            }

            2 -> {
                // Nothing to do for this state
            }

            else -> onNone.invoke()
        }
    }

    // ----------------------------------------------------------------
    // Playback Records
    // ----------------------------------------------------------------
    fun recordPlayback(
        chapter: FullChapter,
        shouldRecord: Boolean,
        playerState: PlayerState,
        user: User,
        source: String?,
        onDone: (Any?) -> Any?
    ) {
        // Unlike the download paths, missing primary media still yields properties here, with
        // media id 0L.
        val analyticsProperties = chapterMediaPropertiesDefault(chapter, chapter.getPrimaryMedia()?.id ?: 0L, playerState, source, 4)
        analyticsProperties?.let { mediaProps ->
            if (shouldRecord) {
                val event = MarkChapterPlayedEvent(mediaProps)
                analyticsClient.trackEvent(event)
            } else {
                val event = MarkChapterUnplayedEvent(mediaProps)
                analyticsClient.trackEvent(event)
            }
        }
        // Records are made for both states, with shouldRecord marking them as played or unplayed.
        val playbacks = PlayBack.Companion.createPlaybacksFromChapter(chapter, user.id, shouldRecord, chapter.programType)

        // An empty list skips the write entirely.
        if (playbacks.isNotEmpty()) {
            val completable = firestoreService.observeOnce(FirestoreTask(0, firestoreService, playbacks))
                .applySchedulers(schedulers)
            val onComplete = Action { }
            // Success is ignored, so onDone is reached only on failure, and then with the mapped
            // message.
            val onFailure = Consumer<Throwable> { onDone(errorHandler.toUserMessage(it)) }
            val observer = completable.subscribe(onComplete, onFailure)
            disposables.add(observer)
        }
    }

    // The chapter menu's actions under the names and shapes the episode screen's handler
    // (app/episode/ui/EpisodeActionHandler) calls them by.

    /** Plays the chapter's episode from [mediaId] (the companion's playEpisode). */
    fun playEpisode(mediaId: Long, episodeId: String, user: User, userPlaylists: List<Playlist>, downloadMediaInfo: List<Any?>,
                    referrer: String?, onError: (Any?) -> Any?) =
        playEpisode(this, mediaId, episodeId, user, userPlaylists, downloadMediaInfo, referrer, onError, 0)

    /** Shares the chapter as an episode's (the companion's shareChapter with flag 4). */
    fun shareChapter(chapter: FullChapter, playerState: PlayerState, referrer: String?, onShare: (Any?) -> Any?) =
        shareChapter(this, chapter, playerState, referrer, onShare, 4)

    /** Downloads the chapter; its current download state is the menu's. */
    fun downloadChapter(chapter: FullChapter, user: User, downloadState: Int?, playerState: PlayerState, source: String?, onDone: (Any?) -> Any?) =
        downloadChapter(chapter, user, playerState, source, onDone)

    /** Adds the chapter to [playlist] or takes it out (the companion's updateChapterInPlaylist). */
    fun updateChapterInPlaylist(chapter: FullChapter, shouldRemove: Boolean, playlist: Playlist?, user: User, playerState: PlayerState,
                                referrer: String?, onComplete: (Any?, Any?) -> Any?) =
        updateChapterInPlaylist(this, chapter, shouldRemove, playlist, user, playerState, referrer, onComplete, 0)

    /**
     * The member functions above pass fixed flags, so their defaults come from the bits tested
     * here.
     */
    companion object {

        // ----------------------------------------------------------------
        // Static helpers; bits in the flags select default arguments
        // ----------------------------------------------------------------
        @JvmStatic
        fun playEpisode(manager: EpisodePlaybackManager, userId: Long, episodeId: String, user: User, userPlaylists: List<Playlist>, downloadMediaInfo: List<Any?>, phase: String?, onDone: (Any?) -> Any?, flag1: Int) {

            // Bit 128 drops the phase; for example, flag1 = 128 gives p = null, while the member
            // wrapper passes 0 and keeps the referrer.
            var p = phase
            if ((flag1 and 128) != 0) p = null
            // The episode is loaded with source "episode", and on success PlayerCallback gets the
            // user, ids, playlists, download info and phase.
            manager.fetchEpisodeData(
                episodeId = episodeId,
                source = "episode",
                onSuccess = PlayerCallback(user, manager, "episode", episodeId,
                    downloadMediaInfo, userId, userPlaylists, p, 1
                ),
                onError = onDone
            )
        }

        @JvmStatic
        fun updateChapterInPlaylist(
            manager: EpisodePlaybackManager,
            chapter: FullChapter,
            shouldRemove: Boolean,
            playlist: Playlist?,
            user: User,
            playerState: PlayerState,
            source: String?,
            onError: (Any?, Any?) -> Any?,
            flag1: Int
        ) {
            var s = source
            // Bit 64 drops the source; the member wrapper passes 0, so the referrer is kept.
            if ((flag1 and 64) != 0) s = null
            // On success ChapterPlaylistUpdater applies the change; on failure
            // PlaylistErrorHandler passes the message and the original playlist to onError.
            manager.fetchEpisodeData(
                episodeId = chapter.episodeId.toString(),
                source = "episode",
                onSuccess = ChapterPlaylistUpdater(chapter, manager, playlist, user, shouldRemove, playerState, s, onError),
                onError = PlaylistErrorHandler(onError, playlist, 0)
            )
        }

        @JvmStatic
        fun shareChapter(manager: EpisodePlaybackManager, chapter: FullChapter, playerState: PlayerState, source1: String?, onShared: (Any?) -> Any?, flag1: Int) {
            // The share type starts as "playlist"; bit 4 makes it "episode" and bit 8 drops the
            // source. The member wrapper passes 4, which gives type "episode" with the referrer
            // kept.
            var type = "playlist"
            if ((flag1 and 4) != 0) type = "episode"
            var source = source1
            if ((flag1 and 8) != 0) source = null
            val analyticsProperties = chapterMediaPropertiesDefault(chapter, chapter.getPrimaryMedia()?.id ?: 0L, playerState, source, 4)
            val event = ShareLinkEvent(chapter.episodeTitle, chapter.shareUrl, type, analyticsProperties)
            manager.analyticsClient.trackEvent(event)
            val title = chapter.title
            // The shared text is the chapter title, a newline, then the share URL with the share
            // parameters added.
            val url = chapter.shareUrl.addShareParams()
            val shareText = title + "\n" + url
            onShared.invoke(shareText)
        }
    }
}
