/*
 * Serves a media browse tree to media clients from an Android Service, by building a
 * version-specific media browser implementation in onCreate and linking it to the player's media
 * session token. Browse requests go through performLoadChildren into loadChildren, which answers
 * logged-out users with a single login prompt, answers already loaded parents from cachedResults,
 * and otherwise subscribes to FirestoreService streams keyed on auth state. Each emission rebuilds
 * the item list, stores it in cachedResults and loadedParents, then calls notifyChildren so
 * subscribed clients request that parent again and get the cached list. onDestroy calls
 * disposables.d on the subscriptions collected along the way.
 */
package com.lansano.rap.em.app.player

import Ja.AuthService
import Ja.ContentRepository
import Ja.FirestoreService
import Ua.Player
import Y9.SchedulersProvider
import a9.NavigationHelper
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.service.media.MediaBrowserService
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.core.EmrapApplication
import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

class BrowserService : Service() {

    /**
     * Abstracts the functionality shared between compat and
     * device specific implementations of MediaBrowserService
     */
    lateinit var mediaBrowserImpl: p2.f_2
    /**
     * Set once in onCreate from the player's media session; a second assignment attempt there
     * throws IllegalStateException.
     */
    var sessionToken: MediaSessionCompat.Token? = null
    lateinit var player: Player
    lateinit var schedulersProvider: SchedulersProvider
    lateinit var authService: AuthService
    val sessionHelper = p2.c_2(this, "android.media.session.MediaController", -1, -1, null)
    lateinit var firestoreService: FirestoreService
    lateinit var contentRepository: ContentRepository

    companion object {

        @JvmField
        val ZERO_INT = 0

        @JvmField
        val FIRST_PAGE_INDEX = 0

        /**
         * Paginate media list.

         * @param fullList the full list
         * *
         * @param options  the options holding the requested page and page size
         * *
         * @return the requested page, the full list if no paging is requested, or null if there is no list
         */
        @JvmStatic
        fun paginate(fullList: List<MediaBrowserCompat.MediaItem>?,
                     options: Bundle): List<MediaBrowserCompat.MediaItem>? {
            if (null == fullList) {
                return null
            }

            // Both extras default to -1 when absent, so only a bundle lacking both keys, or
            // holding -1 in both, gets the whole list back.
            val page = options.getInt(MediaBrowserCompat.EXTRA_PAGE, -1)
            val size = options.getInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, -1)

            //if there is no requested pagination - return full list...
            if (page == -1 && size == -1) return fullList
            // Example: page 2 with size 10 over 25 items gives start 20 and end 30; end is clamped
            // to 25, returning items 20 to 24.
            val start = page * size
            val end = start + size

            // The returned page is a subList view backed by fullList rather than a copy.
            return when {
                // Any other invalid mix yields an empty list: page -1 with size 10 fails page < 0,
                // page 0 with size -1 fails size < 1, and page 3 with size 10 over 25 items gives
                // start 30, past the end.
                page < 0 || size < 1 || start >= fullList.size -> Collections.emptyList()
                else -> fullList.subList(start, if (end > fullList.size) fullList.size else end)
            }
        }
    }

    override fun onCreate() {
        // Dependencies come from the application's component, so the application must be an
        // EmrapApplication or this cast throws ClassCastException.
        val component = (application as EmrapApplication).appComponent()
        player = component.playerProvider.get()
        schedulersProvider = component.schedulersProviderProvider.get()
        authService = component.authServiceProvider.get()
        firestoreService = component.firestoreServiceProvider.get()
        contentRepository = component.contentRepository()
        // Must be set before any loadChildren call, because the root list appends integer drawable
        // resource IDs to it to form android.resource art URIs.
        uriBase = "android.resource://${packageName}/drawable/"

        // Create the MediaBrowserImpl specific to the os version we are running on.
        initMediaBrowserService()
        // Player also has a MediaSessionCompat token.  This is how we bridge playback state
        // with the actual session
        val sessionToken = player.mediaSession.sessionToken
        // The local sessionToken shadows the field; these checks throw IllegalArgumentException
        // for a missing player token and IllegalStateException if the field is already set, so the
        // token is assigned only once per instance.
        if (sessionToken == null) {
            throw IllegalArgumentException("Session token may not be null")
        }
        if (this.sessionToken != null) {
            throw IllegalStateException("The session token has already been set")
        }
        this.sessionToken = sessionToken
        // The token is then packed into a W7.i_2 together with impl and handed to the handler of
        // the BrowserService held in impl.d.
        val impl = mediaBrowserImpl
        (impl.d as BrowserService).handler.b(W7.i_2(11, impl, sessionToken))
    }

    /**
     * Called after each fresh emission in loadChildren; it first calls notifyChildrenChanged on
     * the platform MediaBrowserService built in initMediaBrowserService, then posts a W7.i_2
     * carrying parentId to the handler of the BrowserService held in impl.d. A null parentId
     * throws IllegalArgumentException before either step.
     */
    fun notifyChildren(parentId: String?) {
        if (parentId == null) {
            throw IllegalArgumentException("parentId cannot be null in notifyChildrenChanged")
        }
        val impl = mediaBrowserImpl
        (impl.b as p2.e_2).notifyChildrenChanged(parentId)
        (impl.d as BrowserService).handler.post(W7.i_2(12, impl, parentId))
    }

    val subscribedParents = java.util.ArrayList<String>()
    val requestQueue = u.e_2<Any, Any>(0)
    val handler = T4.c_2(this)

    /**
     * Wraps result in a p2.a_2 for parentId, runs loadChildren synchronously, then throws
     * IllegalStateException unless bundle.b() is true; the message names detach() and sendResult()
     * as the calls expected. Every branch of loadChildren calls a method on result before
     * returning, including the uncached branch, which calls result.a() before subscribing. options
     * never reach loadChildren; a non-null bundle only sets bundle.d to 1.
     */
    fun performLoadChildren(parentId: String, result: p2.c_2, options: Bundle?) {
        val bundle: p2.i_2<List<MediaBrowserCompat.MediaItem>> = p2.a_2(this, parentId, result, parentId, options)
        if (options == null) {
            loadChildren(parentId, bundle)
        } else {
            bundle.d = 1
            loadChildren(parentId, bundle)
        }
        if (!bundle.b()) {
            throw IllegalStateException("onLoadChildren must call detach() or sendResult() before returning for package=" + result.a + " id=" + parentId)
        }
    }

    /**
     * Binding is delegated to the platform MediaBrowserService built in initMediaBrowserService,
     * so onCreate must have run first or reading the lateinit mediaBrowserImpl throws.
     */
    override fun onBind(intent: Intent): IBinder? {
        return (mediaBrowserImpl.b as p2.e_2).onBind(intent)
    }

    override fun dump(fd: FileDescriptor, writer: PrintWriter, args: Array<String>) {
    }

    var uriBase = ""

    val disposables = zb.b_2()
    /**
     * Its programTypes add browsable entries to the root list, and getProgramTypeConfig decides
     * whether any other parent ID loads programs; a change only affects parents not yet cached.
     */
    var appConfig = AppConfig()
    /**
     * Read only through contains, so a repeated emission that adds the same parent again does not
     * change which branch runs.
     */
    val loadedParents = ArrayList<String>()
    /**
     * Maps parent IDs to the last list built for them; each emission replaces the earlier entry
     * through put.
     */
    val cachedResults = LinkedHashMap<String, List<MediaBrowserCompat.MediaItem>>()

    /**
     * Also runs Service.onCreate through super.onCreate, since BrowserService.onCreate does not
     * call it itself; calling this method from anywhere but onCreate would repeat that call. Below
     * Android P (API 28) impl is a p2.f_2, otherwise a p2.g_2; in both cases a p2.e_2 built from
     * impl and impl.f is stored in impl.b and has its own onCreate run.
     */
    fun initMediaBrowserService() {
        super.onCreate()
        mediaBrowserImpl = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            p2.f_2(this)
        } else {
            p2.g_2(this)
        }
        val impl = mediaBrowserImpl
        val service: MediaBrowserService = p2.e_2(impl, impl.f)
        impl.b = service
        service.onCreate()
    }

    /**
     * Chooses among three cases in order: logged out, already cached, first load. The logged-out
     * check comes first, so a user who logs out sees only the login prompt even for parents
     * already in cachedResults.
     */
    fun loadChildren(parentId: String, result: p2.i_2<List<MediaBrowserCompat.MediaItem>>) {
        when {
            // The prompt uses media ID "/" and is playable, not browsable; it is never cached, so
            // once isLoggedIn turns true later requests fall through to the other cases.
            authService.isLoggedIn().not() -> {
                val mediaItem = X8.a_2().apply {
                    e(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "/")
                    e(MediaMetadataCompat.METADATA_KEY_TITLE, getString(R.string.login_prompt))
                }.a()
                result.d(listOf(MediaBrowserCompat.MediaItem(mediaItem.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)))
            }

            // Called with the list stored by an earlier emission; the notifyChildren call made
            // after that emission is what brings the request back here.
            loadedParents.contains(parentId) -> result.d(cachedResults[parentId])

            else -> {

                // Called before subscribing so performLoadChildren's check passes while the list
                // is still loading; result is not touched again in this branch, each emission
                // instead caches its list and calls notifyChildren.
                result.a()

                // Results are cached and the children re-notified once loaded
                when {
                    // Root list order: Featured, Playlists, one entry per non-null featured stream
                    // with ID "/" plus typeId, then one per appConfig program type with ID "/"
                    // plus typeKey. distinctUntilChanged on authState means a new query runs only
                    // when the auth value actually changes.
                    parentId == "/" ->
                        disposables.a(
                                NavigationHelper.applySchedulers(
                                        authService.authState
                                                .distinctUntilChanged()
                                                .flatMap { isAnonymous -> firestoreService.getFeaturedProgramStreams(isAnonymous) },
                                        schedulersProvider
                                ).subscribe { list ->
                                    val items = listOf(
                                            MediaBrowserCompat.MediaItem(X8.a_2().let {
                                                it.e(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "/featured")
                                                it.e(MediaMetadataCompat.METADATA_KEY_TITLE, "Featured")
                                                // Local art is uriBase plus the integer drawable ID,
                                                // so these two entries need no network image.
                                                it.e(MediaMetadataCompat.METADATA_KEY_ART_URI, uriBase + R.drawable.ic_featured)
                                                it.e(MediaMetadataCompat.METADATA_KEY_IS_ADVERTISEMENT, "1")
                                                it.a()
                                            }.description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE),
                                            MediaBrowserCompat.MediaItem(X8.a_2().let {
                                                it.e(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "/playlists")
                                                it.e(MediaMetadataCompat.METADATA_KEY_TITLE, "Playlists")
                                                it.e(MediaMetadataCompat.METADATA_KEY_ART_URI, uriBase + R.drawable.ic_playlist)
                                                it.e(MediaMetadataCompat.METADATA_KEY_IS_ADVERTISEMENT, "1")
                                                it.a()
                                            }.description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
                                    ) + list.filterNotNull().map { stream ->
                                        MediaBrowserCompat.MediaItem(X8.a_2().let {
                                            it.e(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "/" + stream.typeId)
                                            it.e(MediaMetadataCompat.METADATA_KEY_TITLE, stream.displayName)
                                            it.e(MediaMetadataCompat.METADATA_KEY_ART_URI, "https://images.example/" + stream.cover + "?w=300&auto=format&lossless=true")
                                            it.e(MediaMetadataCompat.METADATA_KEY_IS_ADVERTISEMENT, "1")
                                            it.a()
                                        }.description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
                                    } + appConfig.programTypes.map { programType ->
                                        MediaBrowserCompat.MediaItem(X8.a_2().apply {
                                            e(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "/" + programType.typeKey)
                                            e(MediaMetadataCompat.METADATA_KEY_TITLE, programType.displayName)
                                            e(MediaMetadataCompat.METADATA_KEY_ART_URI, "https://images.example/" + programType.cover + "?h=300&auto=format&lossless=true")
                                            e(MediaMetadataCompat.METADATA_KEY_IS_ADVERTISEMENT, "1")
                                        }.a().description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
                                    }
                                    // Every emission, including those after an auth state change,
                                    // replaces the cached root list and notifies clients again.
                                    cachedResults.put("/", items)
                                    loadedParents.add("/")
                                    notifyChildren("/")
                                }
                        )

                    parentId == "/playlists" ->
                        disposables.a(
                                NavigationHelper.applySchedulers(
                                        authService.authState
                                                .distinctUntilChanged()
                                                .flatMap { isAnonymous -> firestoreService.getPlaylists(isAnonymous) },
                                        schedulersProvider
                                ).subscribe { list ->
                                    val items = list.filterNotNull().map { stream ->
                                        MediaBrowserCompat.MediaItem(X8.a_2().let {
                                            // Playlist entries are browsable with IDs of the form
                                            // "/playlist?id=" plus the playlist id, e.g.
                                            // "/playlist?id=42" for id 42.
                                            it.e(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "/playlist?id=" + stream.id)
                                            it.e(MediaMetadataCompat.METADATA_KEY_TITLE, stream.name)
                                            it.e(MediaMetadataCompat.METADATA_KEY_ART_URI, "https://images.example/" + stream.cover + "?xh=300&auto=format&lossless=true")
                                            it.e(MediaMetadataCompat.METADATA_KEY_IS_ADVERTISEMENT, "1")
                                            it.a()
                                        }.description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
                                    }
                                    cachedResults.put("/playlists", items)
                                    loadedParents.add("/playlists")
                                    notifyChildren("/playlists")
                                }
                        )

                    else -> {
                        // Any other parent ID loads programs only if appConfig resolves it; when
                        // it returns null nothing is subscribed and nothing is cached for that
                        // parent.
                        val programTypeConfig: ProgramTypeConfigData? = appConfig.getProgramTypeConfig(parentId)
                        if (programTypeConfig != null) {
                            // Unlike the two branches above, this chain is not passed through
                            // NavigationHelper.applySchedulers.
                            disposables.a(
                                    authService.authState
                                            .distinctUntilChanged()
                                            .flatMap { isAnonymous -> firestoreService.getProgramsForType(isAnonymous, programTypeConfig.typeId) }
                                            .subscribe { list ->
                                                val items = list.filterNotNull().map { stream ->
                                                    MediaBrowserCompat.MediaItem(X8.a_2().let {
                                                        // Program entries are playable leaves whose media ID
                                                        // is the program's anchor and whose art is one fixed
                                                        // image for all of them.
                                                        it.e(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, stream.anchor)
                                                        it.e(MediaMetadataCompat.METADATA_KEY_TITLE, stream.titleDisplay)
                                                        it.e(MediaMetadataCompat.METADATA_KEY_ART_URI, "https://images.example/img/square.png")
                                                        it.e(MediaMetadataCompat.METADATA_KEY_IS_ADVERTISEMENT, "1")
                                                        it.a()
                                                    }.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
                                                }
                                                // The cache key is built from typeKey, not from
                                                // parentId, so a later request reaches the cached
                                                // branch only when its parentId equals "/" plus
                                                // typeKey, the ID the root list gives program types.
                                                val key = "/" + programTypeConfig.typeKey
                                                cachedResults.put(key, items)
                                                loadedParents.add(key)
                                                notifyChildren(key)
                                            }
                            )
                        }
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        // Called on the subscriptions collected in loadChildren before the Service itself is torn
        // down.
        disposables.d()
        super.onDestroy()
    }
}
