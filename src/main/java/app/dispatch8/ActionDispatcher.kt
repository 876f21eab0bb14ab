/*
 * Routes many unrelated callbacks through one class, whose behaviour is chosen by the kind number
 * fixed at construction and applied to the object held in target. Each constructor pairs a kind
 * with a matching target: an EnumMap of permission sources, a per-pointer record store, a settings
 * file, a view model, a fragment, a service or a session manager. accept and apply switch on kind
 * to push loaded content into view-model state, react to screen events, log errors and size inset
 * spacers. The remaining methods each assume one target type: pointer change tracking, property
 * wrapping, header field collection and session bookkeeping. Calling a method whose cast does not
 * match the stored target throws ClassCastException.
 */
package app.dispatch8

import android.app.ActivityManager
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import androidx.work.impl.WorkDatabase
import browse.BrowseState
import browse.BrowseViewModel
import browse.CatalogState
import browse.CatalogViewModel
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.toFeedItem
import com.lansano.rap.em.app.logic.store.`PreferenceStore$special$$inlined$getData$logic_emrapRelease$13`
import com.lansano.rap.em.app.notifications.NotificationWorker
import com.lansano.rap.em.app.player.PlayerFragment
import com.lansano.rap.em.app.player.PlayerService
import content.ContentQuery
import content.ProgressTracker
import details.DetailsViewModel
import ext.Extensions
import feed.FeedItems
import history.HistoryLoader
import history.HistoryTracker
import history.HistoryUpdater
import home.HomeContent
import home.HomeState
import home.HomeStreams
import home.HomeViewModel
import home.QueueSwitch
import home.ResumePlayback
import insets.Insets
import app.tasks2.w3_2
import java.io.File
import java.util.EnumMap
import java.util.Optional
import kotlin.reflect.KClass
import messages.MessageText
import playback.CollectionSource
import playback.ContentSource
import playback.PlaybackState
import playback.PlayerVisibility
import playback.PlaylistSource
import playback.QueueSource
import playback.TopicSource
import playlists.PlaylistsContent
import playlists.PlaylistsState
import playlists.PlaylistsViewModel
import app.dispatch8.r_2
import app.dispatch8.s_2
import app.dispatch8.u_2
import qr.b1_2
import qr.e1
import qr.h1_2
import qr.o0_2
import qr.q0_2
import qr.q1_2
import queue.QueueItem
import app.core2.h3_2
import app.core2.p1_2
import screen.Navigate
import screen.ScreenEvent
import screen.ScreenFragment
import screen.ScreenLogger
import screen.ScreenTracker
import screen.ShowMessage
import tasks.ErrorTask
import util.Utils
import window.InsetsUpdate
import wr.m0_2
import zr.k0_2
import zr.r0_2

/**
 * One instance serves one role only, so callers must create it with the constructor whose target
 * type the methods they call will cast to.
 */
class ActionDispatcher : wr.m_2<Any?, Any?>, vp.g_2<Any?>, vp.o_2<Any?, Any?>, m0_2, ss.l {
    /**
     * Fixed at construction; accept, apply and toString use it to pick a branch, and any kind
     * without its own branch reaches the else branch.
     */
    val kind: Int;
    /**
     * Holds the object the chosen branch acts on; it stays null when built with the (kind, flag)
     * constructor.
     */
    var target: Any? = null;

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind;
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The service becomes the target that isLoggable casts to rg.f1; owner is not stored.
     */
    constructor(owner: w3_2, service: rg.f1) {
        kind = 6;
        target = service;
    }

    /**
     * The map is copied into a new EnumMap, so later putPermission or setPermissionFromCode calls
     * change only this instance's copy and not the caller's map.
     */
    constructor(map: EnumMap<p1_2, Any?>) {
        kind = 4;
        val copy = EnumMap<p1_2, Any?>(p1_2::class.java);
        target = copy;
        copy.putAll(map);
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 9;
        target = workDatabase;
    }

    /**
     * Points target at the settings JSON file inside the directory held in settings.d; the file is
     * not opened here.
     */
    constructor(settings: oj.c_2) {
        kind = 1;
        target = File(settings.d as File, "com.crashlytics.settings.json");
    }

    constructor(editText: EditText) {
        kind = 3;
        target = z8.d0_2(editText);
    }

    /**
     * Kind 4 starts with an empty permission map, and every other kind gets an empty s.p_2, which
     * updateRecords later uses as its per-pointer store.
     */
    constructor(kind: Int) {
        this.kind = kind;
        when (kind) {
            4 -> {
                target = EnumMap<p1_2, Any?>(p1_2::class.java);
            }
            else -> {
                target = s.p_2(null);
            }
        }
    }

    /**
     * Turns a numeric code into a source and overwrites any existing entry for p1. For example,
     * -30 gives TCF, -10 gives MANIFEST and 30 gives INITIALIZATION. Both -20 and 0 give API, and
     * any other code, such as 10, gives UNSET.
     */
    fun setPermissionFromCode(p1: p1_2, i: Int) {
        var source: rg.f_2;
        when (i) {
            -30 -> {
                source = rg.f_2.TCF;
            }
            -20 -> {
                source = rg.f_2.API;
            }
            -10 -> {
                source = rg.f_2.MANIFEST;
            }
            0 -> {
                source = rg.f_2.API;
            }
            30 -> {
                source = rg.f_2.INITIALIZATION;
            }
            else -> {
                source = rg.f_2.UNSET;
            }
            
        }
        (target as EnumMap<p1_2, Any>)[p1] = source;
    }
    
    /**
     * Stores an already-resolved source directly and skips the code mapping that
     * setPermissionFromCode performs.
     */
    fun putPermission(p1: p1_2, f: rg.f_2) {
        (target as EnumMap<p1_2, Any>)[p1] = f;
    }

    override fun accept(value: Any?) {
        // Only the kind-10 branch sets this; it holds the first playlist whose title matches.
        var match: Any? = null;
        when (kind) {
            // Copies every field of the loaded home content into the state and clears isLoading.
            // When the player is hidden, it then tries to resume whatever content was played last.
            8 -> {
                val data = value as HomeContent;
                val viewModel = target as HomeViewModel;
                val contentRepository = viewModel.contentRepository;
                val state = viewModel.state as HomeState;
                val user = data.user;
                val fullName = user.fullName;
                val gravatarUrl = user.gravatarUrl;
                val systemColors = data.config.systemColors;
                val greeting = data.greeting;
                val hasPurchases = !data.purchases.isEmpty();
                val miniBanner = data.miniBanner;
                val hero = data.hero;
                val playerState = data.playerState;
                val sections = data.sections;
                val progress = data.progress;
                val downloads = data.downloads;
                val modal = data.modal;
                val banners = data.banners;
                var queueDuration = 0.0;
                // Adds up the lengths of the queue items. Items of 120.5 and 60 give 180.5, and an
                // empty queue gives 0.0.
                for (item in data.queue) {
                    queueDuration += (item as QueueItem).duration;
                }
                viewModel.setState(
                    state.copy(
                        hasPurchases = hasPurchases,
                        greeting = greeting,
                        fullName = fullName,
                        gravatarUrl = gravatarUrl,
                        systemColors = systemColors,
                        miniBanner = miniBanner,
                        hero = hero,
                        isLoading = false,
                        user = user,
                        sections = sections,
                        progress = progress,
                        playerState = playerState,
                        downloads = downloads,
                        modal = modal,
                        banners = banners,
                        queueDuration = queueDuration,
                        notice = data.notice
                    )
                );
                // The resume lookup runs only while the player is hidden, so a visible player is
                // never replaced by the stored source.
                if (playerState.visibility == PlayerVisibility.HIDDEN) {
                    val storage = viewModel.preferenceStorage;
                    val sharedPreferences = storage.sharedPreferences;
                    val gson = storage.gson;
                    // Stored value is read the same way for every supported preference type
                    val sourceClass: KClass<*> = ContentSource::class;
                    val stored: Any?;
                    if (sourceClass == String::class) {
                        sharedPreferences.getString("last_played_content_source", null);
                        stored = null;
                    } else if (sourceClass == Int::class) {
                        stored = sharedPreferences.getInt("last_played_content_source", 0) as ContentSource;
                    } else if (sourceClass == Long::class) {
                        stored = sharedPreferences.getLong("last_played_content_source", 0L) as ContentSource;
                    } else if (sourceClass == Boolean::class) {
                        stored = sharedPreferences.getBoolean("last_played_content_source", false) as ContentSource;
                    } else if (sourceClass == Float::class) {
                        stored = sharedPreferences.getFloat("last_played_content_source", 0.0f) as ContentSource;
                    } else if (sourceClass == ContentSource::class) {
                        // sourceClass is ContentSource, so this branch handles the key. A missing
                        // key gives null and skips the resume, and a stored string is parsed by
                        // Utils.parseContentSource.
                        val string = sharedPreferences.getString("last_played_content_source", null);
                        stored = if (string != null) Utils.parseContentSource(string) else null;
                    } else {
                        val string = sharedPreferences.getString("last_played_content_source", null);
                        stored = if (string != null && string.length > 0) {
                            gson.c(string, `PreferenceStore$special$$inlined$getData$logic_emrapRelease$13`().b);
                        } else {
                            null;
                        };
                    }
                    val source = stored as ContentSource?;
                    if (source != null) {
                        // A queue source has no id of its own and uses the shared QueueSource.ID;
                        // every other source type supplies its own id.
                        val id: String = when (source) {
                            is CollectionSource -> source.id;
                            is PlaylistSource -> source.id;
                            is TopicSource -> source.id;
                            is QueueSource -> QueueSource.ID;
                        };
                        // Each source type gets its own stream. A playlist joins its content
                        // updates with ProgressTracker.updates, a collection or topic joins the
                        // episodes of its section with the same progress updates, and the queue
                        // switches to a new inner stream whenever the observed queue really
                        // changes.
                        val observable: sp.o_2<*> = when (source) {
                            is PlaylistSource -> {
                                val playlistUpdates = contentRepository.observe(ContentQuery(contentRepository, id, 0));
                                sp.o_2.combineLatest(playlistUpdates, ProgressTracker.updates, HomeStreams.combinePlaylist);
                            }
                            is CollectionSource, is TopicSource -> {
                                val episodeUpdates = contentRepository.observeEpisodes(id, source.section.id, true);
                                sp.o_2.combineLatest(episodeUpdates, ProgressTracker.updates, HomeStreams.combineEpisodes);
                            }
                            is QueueSource -> {
                                viewModel.queueRepository.observeQueue().distinctUntilChanged().switchMap(QueueSwitch(viewModel));
                            }
                        };
                        // Only the first value is taken. ResumePlayback receives it together with
                        // the source, and a failure goes to HomeStreams.onError.
                        val single = Extensions.applySchedulers(observable, viewModel.schedulers).firstOrError();
                        val onSuccess = ResumePlayback(viewModel, source);
                        val onError = HomeStreams.onError;
                        val observer = aq.g_2(1, onSuccess, onError);
                        single.c(observer);
                        viewModel.disposables.b(observer);
                    }
                }
            }
            10 -> {
                // Each episode becomes a feed item tagged with the current user. The favourites
                // playlist is found by comparing each title with string resource 11; the first
                // match wins, and null is used when no title matches.
                val data = value as PlaylistsContent;
                val feedItems = data.episodes.map { episode -> FeedItems.withUser(episode.toFeedItem(), data.user) };
                val viewModel = target as PlaylistsViewModel;
                val state = viewModel.state as PlaylistsState;
                val user = data.user;
                val progress = data.progress;
                val playerState = data.playerState;
                val playlists = data.playlists;
                for (playlist in playlists) {
                    if ((playlist as Playlist).title == viewModel.stringProvider.getString(11)) {
                        match = playlist;
                        break;
                    }
                }
                viewModel.setState(
                    state.copy(
                        user = user,
                        feedItems = feedItems,
                        progress = progress,
                        playerState = playerState,
                        playlists = playlists,
                        favourites = match as Playlist?,
                        options = data.options,
                        extras = data.extras
                    )
                );
            }
            14 -> {
                target as ScreenTracker;
            }
            15 -> {
                // Only ShowMessage and Navigate events cause any action; other events are ignored.
                val event = value as ScreenEvent;
                val fragment = target as ScreenFragment;
                if (event is ShowMessage) {
                    // A message needs an inflated view to attach to, so this throws
                    // IllegalStateException if the event arrives before the view exists.
                    val view = fragment.view ?: throw IllegalStateException("View not inflated yet");
                    Extensions.showMessage(view, MessageText(event.text));
                } else if (event is Navigate) {
                    fragment.handleNavigation(event);
                }
            }
            16 -> {
                target as ScreenLogger;
            }
            17 -> {
                // The value must be a Throwable; it is passed on to ErrorTask together with the
                // details view model.
                val e = value as Throwable;
                vh.f_2.u();
                val viewModel = target as DetailsViewModel;
                gu.e0_2.z(x5.m0_2.i(viewModel), null, null, ErrorTask(viewModel, e, null, 26), 3);
            }
            22 -> {
                // Builds a fresh BrowseState only from the incoming state's fields, so nothing
                // from the current value carries over.
                val newState = value as BrowseState;
                val uiState = (target as BrowseViewModel).uiState;
                uiState.value as BrowseState;
                uiState.k(
                    BrowseState.create(
                        newState.items,
                        newState.query,
                        newState.isLoading,
                        newState.error,
                        newState.filters,
                        newState.selection,
                        newState.page,
                        newState.hasMore,
                        newState.total
                    )
                );
            }
            23 -> {
                // Unlike the browse branch, this copies the current state, so any CatalogState
                // field not named below keeps its current value.
                val newState = value as CatalogState;
                val uiState = (target as CatalogViewModel).uiState;
                val current = uiState.value as CatalogState;
                uiState.k(
                    current.copy(
                        items = newState.items,
                        query = newState.query,
                        isLoading = newState.isLoading,
                        error = newState.error,
                        filters = newState.filters,
                        page = newState.page,
                        hasMore = newState.hasMore,
                        total = newState.total,
                        sort = newState.sort,
                        isEmpty = newState.isEmpty
                    )
                );
            }
            // Any value arriving here is turned into a failure with a fixed exception; the value
            // itself is not read.
            24 -> {
                vh.f_2.u();
                (target as qi.d0_2).k(Exception("No episodes found for playlist"));
            }
            25 -> {
                (target as HistoryLoader).reset();
                vh.f_2.u();
            }
            26 -> {
                // Keeps only the latest playback state on the tracker, so each new value replaces
                // the previous one.
                val playerState = value as PlaybackState;
                (target as HistoryTracker).playerState = playerState;
            }
            27 -> {
                // The throwable must also be an Exception to pass the cast before it is logged.
                val e = value as Throwable;
                (target as HistoryUpdater).logger.log("Cannot update history playlist", e as Exception);
            }
            else -> {
                // Lays out the player for the current insets; binding must be non-null while this
                // runs. Each spacer and the coordinator layout are nullable and are skipped when
                // absent.
                val insetsUpdate = value as InsetsUpdate;
                val keyboard = insetsUpdate.keyboard;
                val bars = insetsUpdate.bars;
                val cutout = insetsUpdate.cutout;
                val fragment = target as PlayerFragment;
                // In fullscreen only the display cutout is respected, so the status and navigation
                // spacers take the cutout's top and bottom sizes.
                if (fragment.playerViewModel.uiState.isFullscreen) {
                    fragment.binding!!.playerView.setCutoutInsets(cutout);
                    val coordinatorLayout = fragment.binding!!.coordinatorLayout;
                    if (coordinatorLayout != null) {
                        Extensions.applyPadding(coordinatorLayout, cutout);
                    }
                    val statusBarSpace = fragment.binding!!.statusBarSpace;
                    if (statusBarSpace != null) {
                        Extensions.setHeight(statusBarSpace, cutout.top);
                    }
                    val navigationBarSpace = fragment.binding!!.navigationBarSpace;
                    if (navigationBarSpace != null) {
                        Extensions.setHeight(navigationBarSpace, cutout.bottom);
                    }
                } else {
                    // Outside fullscreen the bar and keyboard insets are added. For example,
                    // bars.top 24 plus keyboard.top 0 makes the status spacer 24 high. bars.bottom
                    // 48 plus keyboard.bottom 300 makes the navigation spacer 348 high.
                    fragment.binding!!.playerView.setCutoutInsets(Insets(0, 15));
                    val statusBarSpace = fragment.binding!!.statusBarSpace;
                    if (statusBarSpace != null) {
                        Extensions.setHeight(statusBarSpace, bars.top + keyboard.top);
                    }
                    val navigationBarSpace = fragment.binding!!.navigationBarSpace;
                    if (navigationBarSpace != null) {
                        Extensions.setHeight(navigationBarSpace, bars.bottom + keyboard.bottom);
                    }
                    val coordinatorLayout = fragment.binding!!.coordinatorLayout;
                    if (coordinatorLayout != null) {
                        Extensions.applyPadding(coordinatorLayout, Utils.addInsets(bars, keyboard));
                    }
                }
            }
        }
    }

    override fun apply(value: Any?): Any? {
        when (kind) {
            // Pairs the stored feed item with the incoming episode so both travel on together.
            11 -> {
                val episode = value as Episode;
                return Pair(target as FeedItem, episode);
            }
            // A load error is logged, and an empty Optional passed through sp.z_2.b is returned
            // instead of rethrowing the error.
            18 -> {
                val e = value as Throwable;
                (target as NotificationWorker).logger.log("Could not load image for notification.", e as Exception);
                return sp.z_2.b(Optional.ofNullable<Any>(null));
            }
            else -> {
                // Uses the same title match as the playlists branch of accept. It returns the
                // first playlist titled with string resource 11, or an empty Optional when no
                // title matches or the list is empty.
                val service = target as PlayerService;
                for (playlist in value as List<*>) {
                    if ((playlist as Playlist).title == service.stringProvider.getString(11)) {
                        return Optional.ofNullable(playlist);
                    }
                }
                return Optional.ofNullable<Any>(null);
            }
        }
    }
    
    /**
     * Pairs each pointer in c.b with what was stored for the same id on the previous call and
     * returns the changes as rd.s_2. The target must be the s.p_2 store created by the
     * single-argument constructor.
     */
    fun updateRecords(c: ra.c_2, u: x2.u_2): rd.s_2 {
        val previousData = target as s.p_2;
        val pointers = c.b as List<*>;
        val changes = s.p_2(pointers.size);
        val size = pointers.size;
        for (i in 0 until size) {
            val pointer = pointers.get(i) as u_2;
            val id = pointer.a;
            val previous = previousData.b(id) as s_2?;
            val previousTime: Long;
            val previousPosition: Long;
            val previousDown: Boolean;
            // A pointer without a record is new, so it counts as previously up and uses its own
            // time b and position d. For example, pointer 7 first seen at time 100 gets previous
            // values (100, d, false).
            if (previous == null) {
                previousTime = pointer.b;
                previousPosition = pointer.d;
                previousDown = false;
            } else {
                previousTime = previous.a;
                previousDown = previous.c;
                // A known pointer takes its stored time and down flag, and its stored position is
                // converted through u.E.
                previousPosition = u.E(previous.b);
            }
            val pointerId = pointer.a;
            changes.e(
                pointerId,
                r_2(
                    pointerId,
                    pointer.b,
                    pointer.d,
                    pointer.e,
                    pointer.f,
                    previousTime,
                    previousPosition,
                    previousDown,
                    pointer.g,
                    pointer.i,
                    pointer.j,
                    pointer.k
                )
            );
            val down = pointer.e;
            // Records are kept only while the pointer is down. Releasing it removes the record, so
            // the same id is treated as new the next time it appears.
            if (down) {
                previousData.e(id, s_2(pointer.b, pointer.c, down));
            } else {
                previousData.f(id);
            }
        }
        return rd.s_2(11, changes, c);
    }
    
    /**
     * Counts the extra receivers to choose a wrapper class. Any context receiver gives -1;
     * otherwise each non-null M and N adds one, giving 0 to 2. descriptor.y then picks one of two
     * wrapper families. For example, y false with only M set gives a count of 1, which returns e1.
     */
    override fun n(descriptor: zr.i0_2, data: Any?): Any? {
        val container = target as qr.g0_2;
        val contextReceivers = descriptor.e0();
        val receiverCount: Int;
        if (!contextReceivers.isEmpty()) {
            receiverCount = -1;
        } else {
            receiverCount = (if (descriptor.M != null) 1 else 0) + (if (descriptor.N != null) 1 else 0);
        }
        if (descriptor.y) {
            when (receiverCount) {
                -1 -> {
                    return q0_2(container, descriptor);
                }
                0 -> {
                    return qr.k0_2(container, descriptor);
                }
                1 -> {
                    return qr.m0_2(container, descriptor);
                }
                2 -> {
                    return o0_2(container, descriptor);
                }
            }
        } else {
            when (receiverCount) {
                -1 -> {
                    return q1_2(container, descriptor);
                }
                0 -> {
                    return b1_2(container, descriptor);
                }
                1 -> {
                    return e1(container, descriptor);
                }
                2 -> {
                    return h1_2(container, descriptor);
                }
            }
        }
        throw gu.d0_2("Unsupported property: " + descriptor);
    }
    
    /**
     * f, g and h all delegate to b, so these descriptor kinds share one qr.i0_2 wrapper around the
     * same container.
     */
    override fun f(descriptor: zr.i_2, data: Any?): Any? {
        return b(descriptor, data);
    }
    
    override fun g(descriptor: zr.j0_2, data: Any?): Any? {
        return b(descriptor, data);
    }
    
    override fun h(descriptor: k0_2, data: Any?): Any? {
        return b(descriptor, data);
    }
    
    /**
     * The visit methods that return null produce no wrapper for their descriptor kind.
     */
    override fun a(descriptor: r0_2, data: Any?): Any? {
        return null;
    }
    
    override fun b(descriptor: wr.t_2, data: Any?): Any? {
        return qr.i0_2(target as qr.g0_2, descriptor);
    }
    
    override fun e(data: Any?, descriptor: zr.a0_2): Any? {
        return null;
    }
    
    override fun o(descriptor: zr.f_2, data: Any?): Any? {
        return null;
    }
    
    override fun i(descriptor: zr.c0_2, data: Any?): Any? {
        return null;
    }
    
    override fun r(descriptor: zr.y_2, data: Any?): Any? {
        return null;
    }
    
    override fun m(descriptor: zr.h_2, data: Any?): Any? {
        return null;
    }
    
    override fun p(descriptor: zr.u_2, data: Any?): Any? {
        return null;
    }
    
    override fun j(descriptor: zr.w_2, data: Any?): Any? {
        return null;
    }
    
    override fun c() {
    }
    
    override fun l(name: zs.e_2, classId: zs.b_2, entryName: zs.e_2) {
    }
    
    override fun q(name: zs.e_2, value: et.f_2) {
    }
    
    override fun v(classId: zs.b_2, name: zs.e_2): ss.l? {
        return null;
    }
    
    /**
     * Collects header fields by annotation argument name. "version" is stored only when the value
     * is an IntArray. "multifileClassName" is stored when it is a String and set to null
     * otherwise. All other names are ignored.
     */
    override fun w(name: zs.e_2, value: Any?) {
        val header = target as ts.e_2;
        val key = name.b();
        if ("version" == key) {
            if (value is IntArray) {
                header.a = value;
                return;
            }
        } else if ("multifileClassName" == key) {
            header.b = value as? String;
        }
    }
    
    /**
     * "data" and "filePartClassNames" share the ts.d_2 variant 0 and "strings" uses variant 1. Any
     * other name returns null, so its array is not read.
     */
    override fun y(name: zs.e_2): ss.m_2? {
        val key = name.b();
        if ("data" != key && "filePartClassNames" != key) {
            if ("strings" == key) {
                return ts.d_2(this, 1);
            }
            return null;
        }
        return ts.d_2(this, 0);
    }
    
    /**
     * Level 3 is Log.DEBUG, so this reports whether debug logging is enabled for the tag that
     * log.Y0() returns.
     */
    fun isLoggable(): Boolean {
        val log = (target as rg.f1).f;
        rg.f1.g(log);
        return Log.isLoggable(log.Y0(), 3);
    }
    
    /**
     * When prefs.Y0 accepts the current time, the E flag is set to true. A session is started at
     * once only if the process importance equals RunningAppProcessInfo.IMPORTANCE_FOREGROUND
     * (100).
     */
    fun recordSessionStart() {
        val manager = target as h3_2;
        manager.O0();
        val service = manager.b as rg.f1;
        val prefs = service.e;
        rg.f1.e(prefs);
        if (prefs.Y0(System.currentTimeMillis())) {
            val prefs2 = service.e;
            rg.f1.e(prefs2);
            prefs2.E.b(true);
            val info = ActivityManager.RunningAppProcessInfo();
            // getMyMemoryState fills info for the calling process, which makes the importance
            // check below possible.
            ActivityManager.getMyMemoryState(info);
            if (info.importance == 100) {
                val log = service.f;
                rg.f1.g(log);
                log.G.a("Detected application was in foreground");
                startSession(System.currentTimeMillis());
            }
        }
    }

    /**
     * Timestamp l is always written to I. A session starts if E is true, either because prefs.Y0
     * accepted l in this call or because the flag was already set and not yet cleared.
     */
    fun recordSessionEnd(l: Long) {
        val manager = target as h3_2;
        manager.O0();
        manager.S0();
        val service = manager.b as rg.f1;
        val prefs = service.e;
        rg.f1.e(prefs);
        if (prefs.Y0(l)) {
            rg.f1.e(prefs);
            prefs.E.b(true);
            service.l().T0();
        }
        rg.f1.e(prefs);
        prefs.I.f(l);
        if (prefs.E.a()) {
            startSession(l);
        }
    }

    /**
     * Does nothing unless service.a() returns true. The session id is l divided by 1000, so l =
     * 5_432_100 gives 5_432. It writes l and the id to preferences, clears E and logs "_s"
     * carrying "_sid". When the string read from O is not empty, it also logs "_ssr" carrying
     * "_ffr".
     */
    fun startSession(l: Long) {
        val manager = target as h3_2;
        manager.O0();
        val service = manager.b as rg.f1;
        if (service.a()) {
            val prefs = service.e;
            rg.f1.e(prefs);
            prefs.I.f(l);
            val elapsedRealtime = SystemClock.elapsedRealtime();
            val log = service.f;
            rg.f1.g(log);
            log.G.b(elapsedRealtime, "Session started, time");
            val sessionId = l / 1000L;
            val eventLogger = service.E;
            rg.f1.f(eventLogger);
            eventLogger.Z0(l, sessionId, "auto", "_sid");
            rg.f1.e(prefs);
            prefs.J.f(sessionId);
            // Clearing E here means a later recordSessionEnd starts a session only if prefs.Y0
            // accepts its timestamp or the flag is set again elsewhere.
            prefs.E.b(false);
            val bundle = Bundle();
            bundle.putLong("_sid", sessionId);
            rg.f1.f(eventLogger);
            eventLogger.W0("auto", "_s", bundle, l);
            val stringValue = prefs.O.u();
            if (!TextUtils.isEmpty(stringValue)) {
                val bundle2 = Bundle();
                bundle2.putString("_ffr", stringValue);
                rg.f1.f(eventLogger);
                eventLogger.W0("auto", "_ssr", bundle2, l);
            }
        }
    }
    
    override fun toString(): String {
        when (this.kind) {
            4 -> {
                // Produces "1" followed by one character group per p1_2 value, in declaration
                // order, taken from each source's a field. A permission with no entry uses UNSET's
                // a, so the length depends only on the number of p1_2 values.
                val builder = StringBuilder("1");
                for (permission in p1_2.values()) {
                    var source = (target as EnumMap<p1_2, Any?>)[permission] as rg.f_2?;
                    if (source == null) {
                        source = rg.f_2.UNSET;
                    }
                    builder.append(source.a);
                }
                return builder.toString();
            }
            12 -> {
                // Shows the registry followed by the key set of the map that fg.b_2.N returns;
                // kinds other than 4 and 12 fall back to the default string.
                val registry = target as ns.p_2;
                return "$registry: ${(fg.b_2.N(registry.B, ns.p_2.F[0]) as Map<*, *>).keys}";
            }
        }
        return super.toString();
    }
}
