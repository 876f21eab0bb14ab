package app.playback

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray

import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.player.PlayerService

import app.dispatch3.DownloadManager
import app.content2.AuthService
import app.content2.ContentRepository
import app.content2.CrashlyticsService
import app.content2.PlaylistRequest
import app.content2.ProgramTypeSearchFilterService
import app.content2.RepositoryRequest
import nr.applySchedulers
import nr.applySingleSchedulers
import app.dispatch8.IndexedConsumer
import app.dispatch9.SearchService
import app.core2.PlaybackSpeedParser
import app.core2.SearchQueryObserver
import app.downloads.PlaybackSpeed
import xo.StringProvider
import app.util5.SchedulerProvider

import java.io.Serializable

import lj.t1_2

import y8.b1_2
import y8.l3_2
import y8.m3_2
import y8.p1_2
import y8.r1_2

/**
 * The two constructors store different things in the same fields, as the paired names show
 * (resourceRootOrSearchService holds a resource root String from the first and a SearchService
 * from the second). Methods that cast these fields only work on an instance built by the matching
 * constructor.
 */
class PlaybackPreparer {
    val repository: ContentRepository
    val resourceRootOrSearchService: Any
    val scheduler: SchedulerProvider
    var appConfigOrSearchFilterService: Any?
    val authService: AuthService
    val downloadManager: DownloadManager
    val stringProvider: StringProvider
    val itemsOrMediaController: Any
    val cacheOrSessionHelper: Any
    val crashlyticsService: CrashlyticsService
    val playerService: PlayerService
    val disposables: tp.a_2
    val fourthLabelOrBrowser: Any
    val fifthLabelOrSessionCommands: Any
    val sixthLabelOrPlayerCommands: Any
    var labelOrSearchTask: Serializable? = null
    var secondLabel: Serializable? = null
    var thirdLabelOrRootTask: Any? = null

    constructor(
        repository: ContentRepository,
        scheduler: SchedulerProvider,
        authService: AuthService,
        playerService: PlayerService,
        resourceRootUri: String,
        crashlyticsService: CrashlyticsService,
        downloadManager: DownloadManager,
        stringProvider: StringProvider
    ) {
        this.repository = repository
        this.scheduler = scheduler
        this.authService = authService
        this.playerService = playerService
        resourceRootOrSearchService = resourceRootUri
        this.crashlyticsService = crashlyticsService
        this.downloadManager = downloadManager
        this.stringProvider = stringProvider
        appConfigOrSearchFilterService = AppConfig()
        itemsOrMediaController = ArrayList<Any?>()
        disposables = tp.a_2()
        cacheOrSessionHelper = LinkedHashMap<Any?, Any?>()
        // distinctUntilChanged passes only changed auth states on to the filter, so
        // AuthStateObserver never sees the same state twice in a row.
        authService.authState.distinctUntilChanged()
            .filter(PreparerFunctions.authStateFilter)
            .subscribe(AuthStateObserver(this))
        labelOrSearchTask = m4.a_2.getString(playerService, 2132017665)
        secondLabel = m4.a_2.getString(playerService, 2132017667)
        thirdLabelOrRootTask = m4.a_2.getString(playerService, 2132017666)
        m4.a_2.getString(playerService, 2132017662)
        m4.a_2.getString(playerService, 2132017664)
        fourthLabelOrBrowser = m4.a_2.getString(playerService, 2132017663)
        fifthLabelOrSessionCommands = m4.a_2.getString(playerService, 2132017668)
        sixthLabelOrPlayerCommands = m4.a_2.getString(playerService, 2132017519)
    }

    constructor(
        repository: ContentRepository,
        searchService: SearchService,
        scheduler: SchedulerProvider,
        programTypeSearchFilterService: ProgramTypeSearchFilterService,
        authService: AuthService,
        downloadManager: DownloadManager,
        stringProvider: StringProvider,
        emMediaController: EmMediaController,
        sessionHelper: SessionHelper,
        crashlyticsService: CrashlyticsService,
        playerService: PlayerService,
        resourceRootUri: String
    ) {
        this.repository = repository
        resourceRootOrSearchService = searchService
        this.scheduler = scheduler
        appConfigOrSearchFilterService = programTypeSearchFilterService
        this.authService = authService
        this.downloadManager = downloadManager
        this.stringProvider = stringProvider
        itemsOrMediaController = emMediaController
        cacheOrSessionHelper = sessionHelper
        this.crashlyticsService = crashlyticsService
        this.playerService = playerService
        disposables = tp.a_2()
        // The browser-side preparer is built with the first constructor, so it gets the String
        // resource root that toMediaItem casts to.
        fourthLabelOrBrowser = PlaybackPreparer(
            repository,
            scheduler,
            authService,
            playerService,
            resourceRootUri,
            crashlyticsService,
            downloadManager,
            stringProvider
        )
        // Default session commands without the one with code 50005, plus the commands of the custom buttons
        val defaultSessionCommands = p1_2.e
        // Copying into a new HashSet lets a command be removed without changing
        // defaultSessionCommands.a.
        val sessionCommands = HashSet<l3_2>(defaultSessionCommands.a)
        for (command in sessionCommands) {
            if (command.a == 50005) {
                // Breaking right after the remove keeps the iterator from advancing over a changed
                // set, which would throw ConcurrentModificationException.
                sessionCommands.remove(command)
                break
            }
        }
        // Every button's command is built from a fixed name, so a 1.0x, non-favorite set yields
        // the same commands as any other set. Buttons whose command is null are skipped.
        for (button in buildCommandButtons(PlaybackSpeedParser.fromValue(1.0f), false)) {
            val command = (button as y8.b_2).a
            if (command != null) {
                sessionCommands.add(command)
            }
        }
        fifthLabelOrSessionCommands = m3_2(sessionCommands)
        // Default player commands without the previous/next seek commands (7, 6, 9, 8)
        val defaultPlayerCommands = p1_2.f
        val flagsBuilder = ch.d_2(2)
        val flags = flagsBuilder.c as SparseBooleanArray
        flagsBuilder.c(defaultPlayerCommands.a)
        n6.e_2.g(!flagsBuilder.b)
        flags.delete(7)
        n6.e_2.g(!flagsBuilder.b)
        flags.delete(6)
        n6.e_2.g(!flagsBuilder.b)
        flags.delete(9)
        n6.e_2.g(!flagsBuilder.b)
        flags.delete(8)
        sixthLabelOrPlayerCommands = k6.q0_2(flagsBuilder.e())
    }

    /**
     * Always returns six buttons in this order: rewind, fast forward, speed, previous, next,
     * favorite. Only the speed and favorite icons depend on the arguments. A PlaybackSpeed ordinal
     * outside 0..6 throws NoWhenBranchMatchedException.
     */
    fun buildCommandButtons(speed: PlaybackSpeed, isFavorite: Boolean): List<*> {
        val speedIcon = when (speed.ordinal) {
            0 -> 62690
            1 -> 1045730
            2 -> 61389
            3 -> 62689
            4 -> 62688
            5 -> 1045728
            6 -> 62699
            else -> throw NoWhenBranchMatchedException()
        }
        val favoriteIcon = if (isFavorite) 1042557 else 59517
        val buttons = arrayOfNulls<y8.b_2>(6)
        val context: Context = playerService
        val rewind = y8.a_2(1040473)
        rewind.f = context.getString(2132017652)
        val extras = Bundle.EMPTY
        rewind.d(l3_2(extras, "REWIND_COMMAND_NAME"))
        buttons[0] = rewind.a()
        val fastForward = y8.a_2(1040470)
        fastForward.f = context.getString(2132017653)
        fastForward.d(l3_2(extras, "FAST_FORWARD_COMMAND_NAME"))
        buttons[1] = fastForward.a()
        val playbackSpeed = y8.a_2(speedIcon)
        playbackSpeed.f = stringProvider.getString(29)
        playbackSpeed.d(l3_2(extras, "PLAYBACK_SPEED_COMMAND_NAME"))
        buttons[2] = playbackSpeed.a()
        val previous = y8.a_2(57413)
        previous.f = context.getString(2132017655)
        previous.d(l3_2(extras, "PREVIOUS_COMMAND_NAME"))
        buttons[3] = previous.a()
        val next = y8.a_2(57412)
        next.f = context.getString(2132017654)
        next.d(l3_2(extras, "NEXT_COMMAND_NAME"))
        buttons[4] = next.a()
        val favorite = y8.a_2(favoriteIcon)
        favorite.f = stringProvider.getString(30)
        favorite.d(l3_2(extras, "MARK_AS_FAVORITE_COMMAND_NAME"))
        buttons[5] = favorite.a()
        return t1_2.L(buttons)
    }

    /**
     * Emits the first user value, or an error if the stream completes without one.
     */
    fun firstAuthState() = ContentRepository.observeUser(repository).firstOrError()

    /**
     * Items from a controller whose package name contains the app's own package are returned
     * unchanged. For other controllers, the future is completed later by the observers. Search
     * items and root loads never touch it, and an empty list leaves it pending.
     */
    fun prepareMediaItems(session: b1_2, controller: r1_2, mediaItems: List<*>): qi.d0_2<Any?> {
        val packageName = controller.a()
        val isOwnController = packageName.contains("com.lansano.rap.em.app")
        val future = qi.d0_2<Any?>()
        if (!isOwnController) {
            for (mediaItem in mediaItems as List<k6.e0_2>) {
                val requestMetadata = mediaItem.f
                val mediaId = mediaItem.a
                val searchQuery = requestMetadata.b
                // A non-null search query takes priority over the media ID. When not signed in,
                // the item is skipped.
                if (searchQuery != null) {
                    session.a().t()
                    Bundle()
                    if (authService.isAuthenticated()) {
                        // An empty query while signed in loads the root instead of searching.
                        if (searchQuery.length == 0) {
                            loadRoot()
                            continue
                        }
                        // Only the latest search observer is kept. The previous one goes through
                        // wp.b_2.a before it is replaced.
                        val previousTask = labelOrSearchTask as aq.g_2?
                        if (previousTask != null) {
                            wp.b_2.a(previousTask)
                        }
                        val single = repository.refreshUser(true).applySchedulers(scheduler).firstOrError()
                        val observer = aq.g_2(
                            1,
                            SearchQueryObserver(5, searchQuery, this),
                            PreparerFunctions.searchErrorHandler
                        )
                        single.c(observer)
                        labelOrSearchTask = observer
                    }
                    continue
                }
                // IDs are matched by prefix. Anything that matches no prefix fails the whole
                // future.
                if (mediaId.startsWith("episode")) {
                    loadItem(mediaItem, "episode", future)
                    continue
                }
                if (mediaId.startsWith("adminPlaylist")) {
                    loadItem(mediaItem, "playlist", future)
                    continue
                }
                if (mediaId.startsWith("/downloads")) {
                    val single = sp.z_2.g(
                        downloadManager.observeDownloads().firstOrError(),
                        firstAuthState(),
                        PreparerFunctions.downloadsWithUser
                    )
                    val mapper = PreparerMapper(this, 0)
                    val mapped = gq.f_2(single, mapper, 0).applySingleSchedulers(scheduler)
                    val observer = aq.g_2(1, DownloadsObserver(this, future), FutureErrorHandler(future, 0))
                    mapped.c(observer)
                    // Observers are held in disposables so that pending loads can be disposed
                    // together.
                    disposables.b(observer)
                    continue
                }
                if (mediaId.startsWith("playlist")) {
                    // limit = 2 splits only at the first colon: "playlist:42:x" gives "42:x". An
                    // ID without a colon is used whole.
                    val playlistId = mediaId.split(":", limit = 2).last()
                    val single = sp.z_2.g(
                        repository.load(PlaylistRequest(repository, playlistId, 0)).firstOrError(),
                        firstAuthState(),
                        PreparerFunctions.playlistWithUser
                    ).applySingleSchedulers(scheduler)
                    val observer = aq.g_2(1, PlaylistObserver(this, future), IndexedConsumer(future, 24))
                    single.c(observer)
                    disposables.b(observer)
                    continue
                }
                Exception("EmPlaybackPreparer No playable items found in onAddMediaItems")
                vh.f_2.u()
                future.k(Exception("No playable items found"))
            }
            return future
        }
        future.j(mediaItems)
        return future
    }

    /**
     * Waits for the item, the user and the first download state together. ItemObserver completes
     * the future and FutureErrorHandler fails it. The ID is taken after the first colon, so
     * "episode:17" gives "17".
     */
    fun loadItem(mediaItem: k6.e0_2, type: String, future: qi.d0_2<Any?>) {
        val mediaId = mediaItem.a
        val id = mediaId.split(":", limit = 2).last()
        val itemSingle = repository.observeItem(id, type, true).firstOrError()
        val userSingle = firstAuthState()
        val downloads = downloadManager.observeDownload(id).distinctUntilChanged()
        val zipped = sp.z_2.f(itemSingle, userSingle, downloads.firstOrError(), PreparerFunctions.itemZipper)
            .applySingleSchedulers(scheduler)
        val observer = aq.g_2(1, ItemObserver(this, type, id, future), FutureErrorHandler(future, 1))
        zipped.c(observer)
        disposables.b(observer)
    }

    /**
     * The previous root load is disposed first, so an older result cannot arrive after a newer
     * one. zip waits for one user, one repository result and one downloads value, and only the
     * first combined value is used.
     */
    fun loadRoot() {
        val previousTask = thirdLabelOrRootTask as tp.b_2?
        if (previousTask != null) {
            previousTask.dispose()
        }
        val zipped = sp.o_2.zip(
            ContentRepository.observeUser(repository),
            repository.load(RepositoryRequest(repository, 25)),
            downloadManager.observeDownloads(),
            PreparerFunctions.rootZipper
        )
        val single = zipped.applySchedulers(scheduler).firstOrError()
        val observer = aq.g_2(1, RootObserver(this), PreparerFunctions.rootErrorHandler)
        single.c(observer)
        thirdLabelOrRootTask = observer
    }

    fun toMediaItem(playlist: Playlist, groupTitle: String?): k6.e0_2 {
        // This cast succeeds only on an instance from the first constructor.
        val resourceRoot = resourceRootOrSearchService as String
        val chapter: FullChapter? = playlist.chapters.firstOrNull()
        val artworkUrl = chapter?.artworkUrl
        // A playlist titled with string 11 always gets the fixed icon. Otherwise the first
        // chapter's artwork is used, with the bundled logo as fallback when there are no chapters
        // or the URL is empty. The entry name is appended directly to the root, so the root must
        // end with its own separator.
        val isSpecialPlaylist = playlist.title == stringProvider.getString(11)
        val artworkUri = if (isSpecialPlaylist) {
            Uri.parse(resourceRoot + playerService.resources.getResourceEntryName(R.drawable.tollfreeicon))
        } else if (artworkUrl != null && artworkUrl.length != 0) {
            Uri.parse(artworkUrl)
        } else {
            Uri.parse(resourceRoot + playerService.resources.getResourceEntryName(R.drawable.entrepreneurslogo))
        }
        val extras = Bundle()
        // The group title hint is set only when given, so items without it stay ungrouped.
        if (groupTitle != null) {
            extras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle)
        }
        val metadataBuilder = k6.g0_2()
        metadataBuilder.a = playlist.title
        metadataBuilder.m = artworkUri
        metadataBuilder.r = true
        metadataBuilder.q = false
        metadataBuilder.H = extras
        val metadata = k6.h0_2(metadataBuilder)
        // The "playlist:" prefix matches the prefix that prepareMediaItems parses, so a browsed
        // item can be resolved again.
        return k6.e0_2(
            "playlist:" + playlist.id,
            k6.v_2(k6.t_2()),
            null,
            k6.z_2(k6.y_2()),
            metadata,
            k6.b0_2.d
        )
    }

    companion object {
        @JvmStatic
        fun buildPlaylistItems(
            preparer: PlaybackPreparer,
            playlists: List<Playlist>,
            user: User,
            groupTitle: String?
        ): ArrayList<k6.e0_2> {
            val stringProvider = preparer.stringProvider
            val visiblePlaylists = ArrayList<Playlist>()
            for (playlist in playlists) {
                // This drops playlists titled with string 11 or 15, playlists with no chapters,
                // and, for inactive users, playlists without free chapters. toMediaItem's
                // string-11 icon branch is therefore never reached from here.
                if (playlist.title == stringProvider.getString(11) ||
                    playlist.title == stringProvider.getString(15) ||
                    playlist.chapters.isEmpty() ||
                    !user.isActive && !playlist.hasChaptersForFreeUsers(user)
                ) {
                    continue
                }
                visiblePlaylists.add(playlist)
            }
            val items = ArrayList<k6.e0_2>(visiblePlaylists.size)
            for (playlist in visiblePlaylists) {
                items.add(preparer.toMediaItem(playlist, groupTitle))
            }
            return items
        }

        @JvmStatic
        fun getResourceUri(context: Context, resourceId: Int): Uri {
            val resourcePackageName = context.resources.getResourcePackageName(resourceId)
            val resourceTypeName = context.resources.getResourceTypeName(resourceId)
            val resourceEntryName = context.resources.getResourceEntryName(resourceId)
            return Uri.parse("android.resource://$resourcePackageName/$resourceTypeName/$resourceEntryName")
        }
    }
}
