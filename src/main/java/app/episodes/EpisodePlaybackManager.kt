package app.episodes

import analytics.AnalyticsClient
import com.bumptech.glide.d_2
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import app.content2.ContentRepository
import app.content2.ErrorLogger
import data.FirestoreTask
import app.dispatch3.EpisodeDownloadManager
import analytics3.DownloadChapterEvent
import events.MarkChapterPlayedEvent
import events.MarkChapterUnplayedEvent
import analytics3.RemoveChapterDownload
import analytics3.ShareLinkEvent
import hr.k
import hr.n_2
import app.downloads.Player
import app.downloads.PlayerState
import player.PlayerCallback
import rx.RxExtensions
import app.util5.SchedulerHolder
import strings.StringProvider
import app.analytics2.AnalyticsTracker
import app.util4.ErrorMapper
import util.ShareUrls

/**
 * Loads episodes, downloads chapters, and updates playlists and playback records; each
 * subscription it starts is added to disposables.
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
    val disposables = tp.a_2()

    // ----------------------------------------------------------------
    // Episode Loading
    // ----------------------------------------------------------------
    fun fetchEpisodeData(episodeId: String?, source: String?, onSuccess: k, onError: k) {
        // Only the first emission is used; if the stream completes without one, the error path
        // runs instead.
        val episodeSingle = RxExtensions.applySchedulers(
            firestoreService.observeContent(episodeId, source, true),
            schedulers
        ).firstOrError()
        // Kind 0 casts each value to Episode before passing it to onSuccess.
        val onEpisode = EpisodeDataAdapter(onSuccess, 0)
        val onFailure = ra.c_2(4, onError, this)
        val observer = aq.g_2(1, onEpisode, onFailure)
        episodeSingle.c(observer)
        disposables.b(observer)
    }

    // ----------------------------------------------------------------
    // Download
    // ----------------------------------------------------------------
    fun downloadChapter(
        chapter: FullChapter,
        user: User,
        playerState: PlayerState,
        source: String?,
        onDone: k
    ) {
        val analyticsProperties = chapter.primaryMedia?.let { media ->
            d_2.q(chapter, media.id, playerState, source, 4)
        }
        // The download event needs primary media; the download itself starts either way.
        analyticsProperties?.let {
            val event = DownloadChapterEvent(it)
            (analyticsClient as AnalyticsTracker).track(event)
        }
        val filteredMediaList = chapter.getMediaForUser(user)
        downloadManager.downloadEpisode(
            chapter.episodeId.toString(),
            chapter.episodeTitle,
            user,
            filteredMediaList,
            chapter.artworkUrl
        )

        // onDone runs as soon as downloadEpisode returns, with the same chapter.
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
        onNone: hr.a_2
    ) {
        // 3 removes the chapter's downloads, 2 does nothing, and null or any other value calls
        // onNone.
        when (state) {
            3 -> {
                val analyticsProperties = chapter.primaryMedia?.let { media ->
                    d_2.q(chapter, media.id, playerState, source, 4)
                }
                analyticsProperties?.let {
                    (analyticsClient as AnalyticsTracker).track(RemoveChapterDownload(it))
                }
                val filteredMediaList = chapter.getMediaForUser(user)
                val chapterId = chapter.episodeId.toString()
                // Download ids come from the episode id and the same user filter on media that
                // downloadChapter uses.
                val request = EpisodeDownloadManager.downloadIds(chapterId, filteredMediaList)

                downloadManager.removeDownloads(request)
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
        onDone: k
    ) {
        // A chapter without primary media is tracked with media id 0 instead of being skipped.
        val analyticsProperties = d_2.q(chapter, chapter.primaryMedia?.id ?: 0L, playerState, source, 4)
        analyticsProperties?.let { mediaProps ->
            if (shouldRecord) {
                val event = MarkChapterPlayedEvent(mediaProps)
                (analyticsClient as AnalyticsTracker).track(event)
            } else {
                val event = MarkChapterUnplayedEvent(mediaProps)
                (analyticsClient as AnalyticsTracker).track(event)
            }
        }
        // shouldRecord picks the event and is also passed on to the playbacks.
        val playbacks = PlayBack.Companion.createPlaybacksFromChapter(chapter, user.id, shouldRecord, chapter.programType)

        // With no playbacks nothing is saved and onDone is never called.
        if (playbacks.isNotEmpty()) {
            val completable = RxExtensions.applyCompletableSchedulers(
                firestoreService.runTask(FirestoreTask(0, firestoreService, playbacks)),
                schedulers
            )
            val onComplete = u6.e_2(29)
            val onSaved = ra.e_2(onDone, this)
            val observer = aq.g_2(0, onSaved, onComplete)
            completable.b(observer)
            disposables.b(observer)
        }
    }

    companion object {

        // ----------------------------------------------------------------
        // Static helpers; bits in the flags select default arguments
        // ----------------------------------------------------------------
        @JvmStatic
        fun playEpisode(manager: EpisodePlaybackManager, userId: Long, episodeId: String, user: User, userPlaylists: List<Playlist>, downloadMediaInfo: List<Any?>, phase: String?, onDone: k, flag1: Int) {

            var p = phase
            // Bit 128 drops the phase. The fetch source is always "episode".
            if ((flag1 and 128) != 0) p = null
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
            onError: n_2,
            flag1: Int
        ) {
            var s = source
            // Bit 64 drops source; it only reaches analytics, while the fetch always uses
            // "episode".
            if ((flag1 and 64) != 0) s = null
            // Fetch errors go through PlaylistErrorHandler, so onError also receives the caller's
            // playlist.
            manager.fetchEpisodeData(
                episodeId = chapter.episodeId.toString(),
                source = "episode",
                onSuccess = ChapterPlaylistUpdater(chapter, manager, playlist, user, shouldRemove, playerState, s, onError),
                onError = PlaylistErrorHandler(onError, playlist, 0)
            )
        }

        @JvmStatic
        fun shareChapter(manager: EpisodePlaybackManager, chapter: FullChapter, playerState: PlayerState, source1: String?, onShared: k, flag1: Int) {
            var type = "playlist"
            // Bit 4 switches the type from "playlist" to "episode" and bit 8 drops source; flag1 =
            // 12 does both.
            if ((flag1 and 4) != 0) type = "episode"
            var source = source1
            if ((flag1 and 8) != 0) source = null
            val analyticsProperties = d_2.q(chapter, chapter.primaryMedia?.id ?: 0L, playerState, source, 4)
            val event = ShareLinkEvent(chapter.episodeTitle, chapter.shareUrl, type, analyticsProperties)
            (manager.analyticsClient as AnalyticsTracker).track(event)
            val title = chapter.title
            val url = ShareUrls.addShareParams(chapter.shareUrl)
            // Title and share URL go on separate lines, e.g. a title "Intro" gives "Intro\n"
            // followed by the URL with share params.
            val shareText = title + "\n" + url
            onShared.invoke(shareText)
        }
    }
}
