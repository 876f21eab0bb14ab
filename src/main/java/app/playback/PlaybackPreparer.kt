/*
 * Serves a media library session: it answers connections, custom button commands, library browsing
 * and requests to add media items, turning IDs such as "episode:17" or "playlist:42" into playable
 * items from the content repository, the downloads and the signed-in user. Two instances work
 * together: the second constructor builds the session-facing one and, inside it, a browse instance
 * from the first constructor, whose browser list, per-parent result cache, AppConfig and
 * disposables onGetChildren and onSubscribe use. Several fields hold different things depending on
 * the constructor, so each method relies on running on the right instance. Loads are Rx chains run
 * through applySchedulers and completed into Guava futures that the session hands back to
 * controllers.
 */
package app.playback

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionCommands
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.CollectionLoadingState
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.player.PlayerService

import app.dispatch3.EpisodeDownloadManager as DownloadManager
import app.content2.SessionManager as AuthService
import app.content2.CacheFetchMode
import app.content2.ContentRepository
import app.messaging.PlaylistMatcher
import app.content2.PagedCollectionInfo
import app.feed.ui2.ObservableObjectById
import app.content2.ErrorLogger as CrashlyticsService
import app.content2.PathBoundQuery as PlaylistRequest
import app.content2.ContentPathMapper as RepositoryRequest
import app.rx.applySchedulers
import app.downloads.PlaybackSpeed
import app.downloads.PlaybackSpeed.defaults as PlaybackSpeedParser
import app.strings.StringProvider
import app.util5.SchedulerHolder as SchedulerProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.io.Serializable
import java.util.Optional

class PlaybackPreparer : MediaLibrarySession.Callback {
    val repository: ContentRepository
    /**
     * In the browse instance this is the resource root URI string that toMediaItem casts to String
     * and puts in front of drawable entry names; in the main instance it is the search service.
     */
    val resourceRootOrSearchService: Any?
    val scheduler: SchedulerProvider
    /**
     * A fresh AppConfig in the browse instance, whose program configs the default branch of
     * onGetChildren looks up; the program-type filter service in the main instance.
     */
    var appConfigOrSearchFilterService: Any?
    val authService: AuthService
    val downloadManager: DownloadManager
    val stringProvider: StringProvider
    /**
     * In the browse instance, the browsers seen by onGetChildren and onSubscribe, each added once;
     * in the main instance, the EmMediaController that the speed and favorite commands go through.
     */
    val itemsOrMediaController: Any
    /**
     * In the browse instance, a map from parent ID to a ready LibraryResult that onGetChildren
     * returns without loading; in the main instance, the session helper.
     */
    val cacheOrSessionHelper: Any?
    val crashlyticsService: CrashlyticsService
    val playerService: PlayerService
    /**
     * Holds loader subscriptions; onGetChildren adds its loaders to the browse instance's set, not
     * to the main one's.
     */
    val disposables: CompositeDisposable
    /**
     * In the main instance, the browse instance built by the first constructor; in the browse
     * instance, a string resource.
     */
    val fourthLabelOrBrowser: Any
    /**
     * In the main instance, the session commands onConnect grants to every controller.
     */
    val fifthLabelOrSessionCommands: Any
    /**
     * In the main instance, the reduced player commands onConnect grants to controllers other than
     * the app's own player screen.
     */
    val sixthLabelOrPlayerCommands: Any
    /**
     * In the main instance, the subscription of the latest search, disposed before a new one
     * starts; in the browse instance, a string resource label.
     */
    var labelOrSearchTask: Serializable? = null
    var secondLabel: Serializable? = null
    /**
     * In the main instance, loadRoot's subscription, disposed when loadRoot runs again; in the
     * browse instance, a string resource label.
     */
    var thirdLabelOrRootTask: Any? = null

    /**
     * Builds the browse instance: it takes no search service, EmMediaController or session helper,
     * and instead creates an empty browser list, an empty result cache and a default AppConfig.
     */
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
        disposables = CompositeDisposable()
        cacheOrSessionHelper = LinkedHashMap<Any?, Any?>()
        // Only changes of the session state pass distinctUntilChanged, so repeating the same state
        // does not reach HomePlaylistsHandler again; the filter then decides which values it gets.
        authService.sessionState.distinctUntilChanged()
            .filter(PlayerFunctions.BOOLEAN_IDENTITY)
            .subscribe(HomePlaylistsHandler(this))
        // The labels are string resources read through the player service's context, so that
        // context must already work when this constructor runs.
        labelOrSearchTask = ContextCompat.getString(playerService, 2132017665)
        secondLabel = ContextCompat.getString(playerService, 2132017667)
        thirdLabelOrRootTask = ContextCompat.getString(playerService, 2132017666)
        ContextCompat.getString(playerService, 2132017662)
        ContextCompat.getString(playerService, 2132017664)
        fourthLabelOrBrowser = ContextCompat.getString(playerService, 2132017663)
        fifthLabelOrSessionCommands = ContextCompat.getString(playerService, 2132017668)
        sixthLabelOrPlayerCommands = ContextCompat.getString(playerService, 2132017519)
    }

    /**
     * Builds the main, session-facing instance, which creates its own browse instance from the
     * same repository, scheduler, services and resource root.
     */
    constructor(
        repository: ContentRepository,
        searchService: Any?,
        scheduler: SchedulerProvider,
        programTypeSearchFilterService: Any?,
        authService: AuthService,
        downloadManager: DownloadManager,
        stringProvider: StringProvider,
        emMediaController: EmMediaController,
        sessionHelper: Any?,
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
        disposables = CompositeDisposable()
        // The browse instance gets separate state, so the results cached for browsing never mix
        // with this instance's search and root tasks.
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
        val defaultSessionCommands = MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS
        // Copying into a new HashSet lets a command be removed without changing
        // defaultSessionCommands.commands.
        val sessionCommands = HashSet<SessionCommand>(defaultSessionCommands.commands)
        // The loop breaks right after removing, because iterating a HashSet further after removing
        // through the set rather than its iterator would throw ConcurrentModificationException.
        for (command in sessionCommands) {
            if (command.commandCode == 50005) {
                sessionCommands.remove(command)
                break
            }
        }
        // The buttons are built only for their session commands, whose action names do not depend
        // on speed or favorite state, so 1.0 and false give the same six commands as any other
        // arguments would.
        for (button in buildCommandButtons(PlaybackSpeedParser.fromValue(1.0f), false)) {
            // The cast is needed because buildCommandButtons returns List<*>; a button without a
            // session command adds nothing.
            val command = (button as CommandButton).sessionCommand
            if (command != null) {
                sessionCommands.add(command)
            }
        }
        fifthLabelOrSessionCommands = SessionCommands.Builder().addSessionCommands(sessionCommands).build()
        // Default player commands without the previous/next seek commands (7, 6, 9, 8)
        val defaultPlayerCommands = MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS
        // buildUpon works on a copy, so the removals leave DEFAULT_PLAYER_COMMANDS untouched,
        // which onConnect still grants to the app's own player screen.
        val flagsBuilder = defaultPlayerCommands.buildUpon()
        flagsBuilder.remove(7)
        flagsBuilder.remove(6)
        flagsBuilder.remove(9)
        flagsBuilder.remove(8)
        sixthLabelOrPlayerCommands = flagsBuilder.build()
    }

    /**
     * Returns six buttons in a fixed order: rewind, fast forward, playback speed, previous, next
     * and favorite. Only the speed and favorite icons vary with the arguments; every button
     * carries a custom SessionCommand with an empty Bundle, and onCustomCommand dispatches on its
     * action name.
     */
    fun buildCommandButtons(speed: PlaybackSpeed, isFavorite: Boolean): List<*> {
        // Each of the first seven speed ordinals has its own icon; a speed with a higher ordinal
        // reaches the else branch and throws NoWhenBranchMatchedException.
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
        // All six slots are filled below, so the returned list holds no nulls.
        val buttons = arrayOfNulls<CommandButton>(6)
        val context: Context = playerService
        val rewind = CommandButton.Builder(1040473)
        rewind.setDisplayName(context.getString(2132017652))
        val extras = Bundle.EMPTY
        rewind.setSessionCommand(SessionCommand("REWIND_COMMAND_NAME", extras))
        buttons[0] = rewind.build()
        val fastForward = CommandButton.Builder(1040470)
        fastForward.setDisplayName(context.getString(2132017653))
        fastForward.setSessionCommand(SessionCommand("FAST_FORWARD_COMMAND_NAME", extras))
        buttons[1] = fastForward.build()
        val playbackSpeed = CommandButton.Builder(speedIcon)
        // The speed and favorite names come from stringProvider, the other names from the
        // service's string resources.
        playbackSpeed.setDisplayName(stringProvider.getString(29))
        playbackSpeed.setSessionCommand(SessionCommand("PLAYBACK_SPEED_COMMAND_NAME", extras))
        buttons[2] = playbackSpeed.build()
        val previous = CommandButton.Builder(57413)
        previous.setDisplayName(context.getString(2132017655))
        previous.setSessionCommand(SessionCommand("PREVIOUS_COMMAND_NAME", extras))
        buttons[3] = previous.build()
        val next = CommandButton.Builder(57412)
        next.setDisplayName(context.getString(2132017654))
        next.setSessionCommand(SessionCommand("NEXT_COMMAND_NAME", extras))
        buttons[4] = next.build()
        val favorite = CommandButton.Builder(favoriteIcon)
        favorite.setDisplayName(stringProvider.getString(30))
        favorite.setSessionCommand(SessionCommand("MARK_AS_FAVORITE_COMMAND_NAME", extras))
        buttons[5] = favorite.build()
        return buttons.toList()
    }

    /**
     * Emits the first value of observeAll(), which callers cast to User; if that stream ends
     * empty, firstOrError fails with NoSuchElementException and the caller's error handler runs.
     */
    fun firstAuthState() = repository.observeAll().firstOrError()

    /**
     * Resolves items for controllers outside the app by media ID, checked in order: a search
     * query, then the prefixes "episode", "adminPlaylist", "/downloads" and "playlist". Item
     * loaders complete the one shared future, and a Guava SettableFuture keeps only the first set
     * or setException, so with several items the first finished result wins.
     */
    fun prepareMediaItems(session: MediaSession, controller: MediaSession.ControllerInfo, mediaItems: List<*>): SettableFuture<List<MediaItem>> {
        val packageName = controller.packageName
        // This is a substring test, so any package name containing the app's package counts as its
        // own and gets the items back unchanged.
        val isOwnController = packageName.contains("com.lansano.rap.em.app")
        val future = SettableFuture.create<List<MediaItem>>()
        if (!isOwnController) {
            for (mediaItem in mediaItems as List<MediaItem>) {
                val requestMetadata = mediaItem.requestMetadata
                val mediaId = mediaItem.mediaId
                val searchQuery = requestMetadata.searchQuery
                if (searchQuery != null) {
                    if (authService.isLoggedIn()) {
                        // An empty query loads the root content instead of searching.
                        if (searchQuery.length == 0) {
                            loadRoot()
                            continue
                        }
                        // Only the latest search observer is kept. The previous one goes through
                        // dispose before it is replaced.
                        val previousTask = labelOrSearchTask as Disposable?
                        if (previousTask != null) {
                            previousTask.dispose()
                        }
                        val single = repository.observeWithFlag(true).applySchedulers(scheduler).firstOrError()
                        // Searching from a media browser is left out: SearchQueryObserver is missing.
                        val observer = single.subscribe({}, PlayerFunctions.EPISODE_ERROR_ZIPPER)
                        labelOrSearchTask = observer as Serializable?
                    }
                    // Search items never reach the ID checks below, whether the user is signed in
                    // or not.
                    continue
                }
                // For example, "episode:17" goes to loadItem as type "episode", and
                // "adminPlaylist:5" goes as type "playlist".
                if (mediaId.startsWith("episode")) {
                    loadItem(mediaItem, "episode", future)
                    continue
                }
                if (mediaId.startsWith("adminPlaylist")) {
                    loadItem(mediaItem, "playlist", future)
                    continue
                }
                if (mediaId.startsWith("/downloads")) {
                    // Downloads and the user are taken together once; DownloadsLoader turns the
                    // pair into a further Single, and PlaylistCreator completes the future with
                    // its items.
                    val single = Single.zip(
                        downloadManager.observeAllDownloads().firstOrError(),
                        firstAuthState(),
                        { downloads, user -> Pair(downloads, user as User) }
                    )
                    val mapper = DownloadsLoader(this, 0)
                    val mapped = single.flatMap(mapper).applySchedulers(scheduler)
                    val observer = mapped.subscribe(PlaylistCreator(this, future), PlaybackErrorHandler(future, 0))
                    disposables.add(observer)
                    continue
                }
                if (mediaId.startsWith("playlist")) {
                    // The ID is split at the first colon only: "playlist:42" gives "42",
                    // "playlist:a:b" gives "a:b", and an ID without a colon is kept whole.
                    val playlistId = mediaId.split(":", limit = 2).last()
                    val single = Single.zip(
                        repository.observeOnConfig(PlaylistRequest(repository, playlistId, 0)).firstOrError(),
                        firstAuthState(),
                        { playlist, user -> Pair(user as User, playlist as Playlist) }
                    ).applySchedulers(scheduler)
                    // MediaPlaylistPreparer completes the future from the user and the playlist; a
                    // failure in either source goes to PlaybackErrorHandler.
                    val observer = single.subscribe(MediaPlaylistPreparer(this, future), PlaybackErrorHandler(future, 1))
                    disposables.add(observer)
                    continue
                }
                Exception("EmPlaybackPreparer No playable items found in onAddMediaItems")
                // An ID with no known prefix fails the shared future; if another item already
                // completed it, this call has no effect.
                future.setException(Exception("No playable items found"))
            }
            // Returned before any loader finishes; the session waits on it for the items.
            return future
        }
        future.set(mediaItems as List<MediaItem>)
        return future
    }

    /**
     * Waits for the item, the user and the first download state together. EpisodeMediaResolver completes
     * the future and PlaybackErrorHandler fails it. The ID is taken after the first colon, so
     * "episode:17" gives "17".
     */
    fun loadItem(mediaItem: MediaItem, type: String, future: SettableFuture<List<MediaItem>>) {
        val mediaId = mediaItem.mediaId
        val id = mediaId.split(":", limit = 2).last()
        val itemSingle = repository.observeFeedItem(id, type, true).firstOrError()
        val userSingle = firstAuthState()
        // Only the first download state reaches the zip, through firstOrError below.
        val downloads = downloadManager.observeEpisodeMedia(id).distinctUntilChanged()
        val zipped = Single.zip(itemSingle, userSingle, downloads.firstOrError(), PlayerFunctions.EPISODE_USER_DOWNLOAD_SWAP)
            .applySchedulers(scheduler)
        // The resolver gets the type and ID as well as the zipped user, episode and download info.
        val observer = (zipped as Single<Triple<User, com.lansano.rap.em.app.api.entities.Episode, download.DownloadInfo?>>).subscribe(EpisodeMediaResolver(this, type, id, future), PlaybackErrorHandler(future, 1))
        disposables.add(observer)
    }

    /**
     * Loads the root data once: the user, a collection request built with 25, and all downloads,
     * handed to PlaybackStarter as one combined value. Calling it again disposes the earlier load
     * first, so only the newest result is started.
     */
    fun loadRoot() {
        val previousTask = thirdLabelOrRootTask as Disposable?
        if (previousTask != null) {
            previousTask.dispose()
        }
        // Observable.zip pairs the first emissions of all three streams, so nothing is started
        // until each source has emitted at least once.
        val zipped = Observable.zip(
            repository.observeAll(),
            repository.observeOnConfig(RepositoryRequest(repository, 25)),
            downloadManager.observeAllDownloads(),
            PlayerFunctions.EPISODE_USER_DOWNLOAD_COMBINER
        )
        val single = zipped.applySchedulers(scheduler).firstOrError()
        // Errors are only logged; no future waits on this load.
        val observer = single.subscribe(PlaybackStarter(this)::accept, PlayerFunctions.ERROR_LOGGER)
        // Stored so the next loadRoot call can dispose it.
        thirdLabelOrRootTask = observer
    }

    /**
     * Builds a playable leaf item with the ID "playlist:<id>", the form that the playlist branch
     * of prepareMediaItems parses back; the artwork falls back to bundled drawables.
     */
    fun toMediaItem(playlist: Playlist, groupTitle: String?): MediaItem {
        val resourceRoot = resourceRootOrSearchService as String
        val chapter: FullChapter? = playlist.chapters.firstOrNull()
        val artworkUrl = chapter?.artworks?.firstOrNull()?.url
        // The artwork is chosen in this order: the playlist titled with string 11 always gets the
        // tollfreeicon drawable, others take their first chapter's first artwork URL when it is
        // non-empty, and the rest get the entrepreneurslogo drawable.
        val isSpecialPlaylist = playlist.title == stringProvider.getString(11)
        val artworkUri = if (isSpecialPlaylist) {
            // Plain concatenation adds no separator, so the resource root must already end where
            // the entry name begins.
            Uri.parse(resourceRoot + playerService.resources.getResourceEntryName(R.drawable.tollfreeicon))
        } else if (artworkUrl != null && artworkUrl.length != 0) {
            Uri.parse(artworkUrl)
        } else {
            Uri.parse(resourceRoot + playerService.resources.getResourceEntryName(R.drawable.entrepreneurslogo))
        }
        val extras = Bundle()
        // Browsers that honour this content-style extra show items with the same group title under
        // one heading; without a title the extras stay empty.
        if (groupTitle != null) {
            extras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle)
        }
        val metadataBuilder = MediaMetadata.Builder()
        metadataBuilder.setTitle(playlist.title)
        metadataBuilder.setArtworkUri(artworkUri)
        metadataBuilder.setIsPlayable(true)
        metadataBuilder.setIsBrowsable(false)
        metadataBuilder.setExtras(extras)
        val metadata = metadataBuilder.build()
        return MediaItem.Builder()
            .setMediaId("playlist:" + playlist.id)
            .setMediaMetadata(metadata)
            .build()
    }

    /**
     * Accepts every controller with the session and player commands chosen at construction, but for the app's own
     * player screen: it keeps the default player commands, so that its next and previous buttons seek. The others, the
     * media notification among them, take next and previous from the custom buttons.
     */
    override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult {
        // Package equality here is stricter than the substring test in prepareMediaItems.
        val own = controller.packageName == playerService.packageName && !session.isMediaNotificationController(controller)
        return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
            .setAvailableSessionCommands(fifthLabelOrSessionCommands as SessionCommands)
            .setAvailablePlayerCommands(if (own) MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS else sixthLabelOrPlayerCommands as Player.Commands)
            .build()
    }

    /** The custom buttons' commands; the speed button steps to the next speed and wraps around. */
    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle
    ): ListenableFuture<SessionResult> {
        val player = session.player
        // seekBack and seekForward move by the player's own increments; every action but favorite
        // falls through to the success result at the end without waiting for the player.
        when (customCommand.customAction) {
            "REWIND_COMMAND_NAME" -> player.seekBack()
            "FAST_FORWARD_COMMAND_NAME" -> player.seekForward()
            "PLAYBACK_SPEED_COMMAND_NAME" -> {
                val speeds = PlaybackSpeed.entries
                // The current speed is mapped to an entry, then the next ordinal is taken modulo
                // the entry count; in a seven-entry enum, ordinal 6 gives (6 + 1) % 7 = 0, the
                // first speed. The new speed goes through EmMediaController, not straight to the
                // session's player.
                val next = speeds[(PlaybackSpeedParser.fromValue(player.playbackParameters.speed).ordinal + 1) % speeds.size]
                (itemsOrMediaController as EmMediaController).setPlaybackSpeed(next.speed)
            }
            "PREVIOUS_COMMAND_NAME" -> player.seekToPrevious()
            "NEXT_COMMAND_NAME" -> player.seekToNext()
            // The current chapter leaves the favorites playlist (the root's playlist titled with
            // string 11) when it is in it, else joins it; a missing playlist is created.
            "MARK_AS_FAVORITE_COMMAND_NAME" -> {
                val controller = itemsOrMediaController as EmMediaController
                // A current item whose media ID is missing or is not a whole number fails at once
                // with ERROR_BAD_VALUE.
                val chapterId = player.currentMediaItem?.mediaId?.toLongOrNull()
                    ?: return Futures.immediateFuture(SessionResult(SessionError.ERROR_BAD_VALUE))
                val title = stringProvider.getString(11)
                val helper = controller.firestoreMediaHelper
                val result = SettableFuture.create<SessionResult>()
                disposables.add(
                    Single.zip(
                        repository.observeRoot().firstOrError()
                            .map { playlists -> (playlists as List<Playlist>).filter { it.title == title } }
                            .map(PlaylistMatcher().apply { targetId = chapterId }),
                        helper.loadEpisode(controller.state.currentEpisode?.id),
                        PlayerFunctions.FAVORITE_EPISODE_PAIRER
                    ).map { PlaylistUpdater(chapterId, title, helper).apply(it as Pair<BaseState, Optional<Episode>>) }
                        .flatMapCompletable { it as Completable }.applySchedulers(scheduler)
                        .subscribe({ result.set(SessionResult(SessionResult.RESULT_SUCCESS)) }, { result.set(SessionResult(SessionError.ERROR_UNKNOWN)) })
                )
                // This future completes only when the update finishes: success on completion,
                // ERROR_UNKNOWN on any error.
                return result
            }
            else -> return Futures.immediateFuture(SessionResult(SessionError.ERROR_NOT_SUPPORTED))
        }
        // Reached by the rewind, fast forward, speed, previous and next actions; unknown actions
        // already returned ERROR_NOT_SUPPORTED.
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    /** The tree's root; its children depend on the sign-in state. */
    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: LibraryParams?
    ): ListenableFuture<LibraryResult<MediaItem>> = Futures.immediateFuture(
        LibraryResult.ofItem(
            MediaItem.Builder().setMediaId("/")
                .setMediaMetadata(MediaMetadata.Builder().setIsBrowsable(true).setIsPlayable(false).build()).build(),
            params
        )
    )

    /**
     * Served by the browse instance: a cached result at once, else the first result of the
     * parent's loader, which then notifies the browsers of each later result.
     */
    override fun onGetChildren(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        // This must run on the main instance, since only its fourthLabelOrBrowser holds a
        // PlaybackPreparer; all browsing state is read from that browse instance.
        val browse = fourthLabelOrBrowser as PlaybackPreparer
        val browsers = browse.itemsOrMediaController as MutableList<Any?>
        // Each browser is added once, so repeated requests do not grow the list.
        if (browser !in browsers) browsers.add(browser)
        val cached = (browse.cacheOrSessionHelper as Map<*, *>)[parentId] as LibraryResult<ImmutableList<MediaItem>>?
        if (cached != null) return Futures.immediateFuture(cached)
        val future = SettableFuture.create<LibraryResult<ImmutableList<MediaItem>>>()
        // One loader per parent: "/", "/programs" and "/playlists" take a single result,
        // "/library" and "/home" use combineLatest and keep emitting while their sources change,
        // and any other ID is read as a program type. Each error sets ERROR_UNKNOWN.
        val loader: Disposable = when (parentId) {
            "/" -> (PlaylistsMapper(browse, 1).apply(authService.isLoggedIn()) as Single<Any>)
                .applySchedulers(scheduler).subscribe(RootMenuUpdater(browse, params, future, session), { future.set(LibraryResult.ofError(SessionError.ERROR_UNKNOWN)) })
            "/library" -> Observable.combineLatest(repository.observeRoot(), downloadManager.observeAllDownloads(), PlaylistsMapper(browse, 1))
                .applySchedulers(scheduler).subscribe(RootMenuUpdater(params, browse, future, session), { future.set(LibraryResult.ofError(SessionError.ERROR_UNKNOWN)) })
            "/home" -> Observable.combineLatest(
                repository.observeAll().map { it as User },
                repository.observeRoot().map { it as List<Playlist> },
                repository.observeDefaultContent().map { it as Map<String, List<app.feed2.FeedItemDto>> },
                MainMenuBuilder(browse, 0)
            ).applySchedulers(scheduler).subscribe({ items -> HomeListUpdater(params, browse, future, session, 0).accept(items as List<MediaItem>) }, { future.set(LibraryResult.ofError(SessionError.ERROR_UNKNOWN)) })
            // One entry per program type, in the Android Auto order of the app's config.
            "/programs" -> repository.observeWithFlag(true).map { config ->
                (config as AppConfig).configsOrderedByAndroidAuto.map { program ->
                    MediaItem.Builder().setMediaId("/" + program.programType)
                        .setMediaMetadata(MediaMetadata.Builder().setTitle(program.title).setIsBrowsable(true).setIsPlayable(false).build())
                        .build()
                }
            }.firstOrError().applySchedulers(scheduler).subscribe({ items -> future.set(LibraryResult.ofItemList(items, params)) }, { future.set(LibraryResult.ofError(SessionError.ERROR_UNKNOWN)) })
            "/playlists" -> Single.zip(
                repository.observeAll().firstOrError().map { it as User },
                repository.observeRoot().firstOrError().map { it as List<Playlist> },
                HomePlaylistsHandler(browse)
            ).applySchedulers(scheduler).subscribe(HomeListUpdater(params, browse, future, session, 1), { future.set(LibraryResult.ofError(SessionError.ERROR_UNKNOWN)) })
            else -> {
                // A program type's feed page, as its screen loads it.
                val program = (browse.appConfigOrSearchFilterService as AppConfig).getProgramTypeConfig(parentId.removePrefix("/"))
                // For example, "/news" is looked up as "news"; an ID with no matching config fails
                // at once with ERROR_BAD_VALUE and starts no loader.
                if (program == null) {
                    future.set(LibraryResult.ofError(SessionError.ERROR_BAD_VALUE))
                    return future
                }
                // Feed pages that are still loading are filtered out, so the first combined value
                // uses a finished page, which PlaylistsMapper turns into items.
                Observable.combineLatest(
                    repository.observeAll(),
                    repository.observeOnConfig(ObservableObjectById(program, repository, CacheFetchMode.RETURN_EXISTING, 50L, 2))
                        .filter { (it as PagedCollectionInfo).status != CollectionLoadingState.LOADING },
                    PlaylistsMapper(browse, 0)
                ).firstOrError().applySchedulers(scheduler)
                    .subscribe({ items -> future.set(LibraryResult.ofItemList(items as List<MediaItem>, params)) }, { future.set(LibraryResult.ofError(SessionError.ERROR_UNKNOWN)) })
            }
        }
        // Kept in the browse instance's disposables together with all its other loaders.
        browse.disposables.add(loader)
        return future
    }

    /** Remembers the browser; the parents' loaders notify the remembered browsers of later results. */
    override fun onSubscribe(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        params: LibraryParams?
    ): ListenableFuture<LibraryResult<Void>> {
        val browsers = (fourthLabelOrBrowser as PlaybackPreparer).itemsOrMediaController as MutableList<Any?>
        // The browser is added only once, as in onGetChildren; subscribing succeeds at once and
        // loads nothing.
        if (browser !in browsers) browsers.add(browser)
        return Futures.immediateFuture(LibraryResult.ofVoid(params))
    }

    /**
     * Controllers adding items are answered through prepareMediaItems, whose future may complete
     * later.
     */
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>
    ): ListenableFuture<List<MediaItem>> = prepareMediaItems(mediaSession, controller, mediaItems)

    companion object {
        // Keeps the given order but drops playlists titled with string 11 or 15, playlists without
        // chapters, and, for an inactive user, playlists with no chapters for free users. Each
        // remaining playlist becomes an item through toMediaItem with the same group title.
        @JvmStatic
        fun buildPlaylistItems(
            preparer: PlaybackPreparer,
            playlists: List<Playlist>,
            user: User,
            groupTitle: String?
        ): ArrayList<MediaItem> {
            val stringProvider = preparer.stringProvider
            val visiblePlaylists = ArrayList<Playlist>()
            for (playlist in playlists) {
                if (playlist.title == stringProvider.getString(11) ||
                    playlist.title == stringProvider.getString(15) ||
                    playlist.chapters.isEmpty() ||
                    !user.isActive && !playlist.hasChaptersForFreeUsers(user)
                ) {
                    continue
                }
                visiblePlaylists.add(playlist)
            }
            val items = ArrayList<MediaItem>(visiblePlaylists.size)
            for (playlist in visiblePlaylists) {
                items.add(preparer.toMediaItem(playlist, groupTitle))
            }
            return items
        }

        // Builds an android.resource URI from a resource ID's package, type and entry names, all
        // looked up through the context's resources.
        @JvmStatic
        fun getResourceUri(context: Context, resourceId: Int): Uri {
            val resourcePackageName = context.resources.getResourcePackageName(resourceId)
            val resourceTypeName = context.resources.getResourceTypeName(resourceId)
            val resourceEntryName = context.resources.getResourceEntryName(resourceId)
            return Uri.parse("android.resource://$resourcePackageName/$resourceTypeName/$resourceEntryName")
        }
    }
}
