/*
 * Packs many unrelated roles into one class, where the kind chosen at construction decides what
 * the two untyped slots, first and second, hold. The roles include a two-level bitmap cache, a
 * query for dependent work ids, a validated HTTP header list, a connectivity monitor with
 * reachability listeners, per-item tracking records, an attribute map builder, a mapping single
 * observer, a crash-report send decision and a loader dump. Each method casts the slots to the
 * types its own role needs, so callers may use only the methods that match the constructor they
 * used. A mismatch fails at the first cast. Only accept and toString branch on kind; every other
 * method relies on what the slots already contain.
 */
package app.dispatch9

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import android.widget.LinearLayout

import androidx.work.impl.WorkDatabase_Impl

import coil.memory.MemoryCache

import com.google.android.gms.internal.firebase_auth_api.zzaer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.internal.RecaptchaActivity
import com.lansano.rap.em.app.api.entities.AccountDismissedContinueListeningItems
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter

import app.util3.KeyValueNode

import java.io.File
import java.io.PrintWriter
import java.util.ArrayList
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import app.content2.ListEmitter
import app.content2.ContentRepository
import app.content2.MappingOperation
import app.content2.PagedLoader

import tracing.SubscriptionBase

import analytics3.SearchResultsChapterOpened

import app.analytics2.AnalyticsTracker
import app.downloads.EpisodeItem
import playback.Channels
import app.search.SearchViewState
import app.search.SearchViewModel
import app.feed.PlaybackViewModel
import app.feed.PlaylistViewState
import app.episodes.EpisodePlaybackManager

import runtime.SlotCursor

import composition.ProgramTypeContentBuilder

import mediaitems.EmptyMediaItems
import mediaitems.ItemLists

import recycler.TrackingRecord
import recycler.ItemHolder

import logging.StringResources

import app.dispatch6.RoomDatabase
import database.QueryStatement

import collection.ValueSet
import collection.BoundedCache
import collection.LongKeyArray
import collection.ArrayMarkers

import reactive.SingleResultObserver
import reactive.SingleFactory

import text.SqlBuilder

import lifecycle.LifecycleSource
import lifecycle.ModelStore
import lifecycle.ObservableData

import tooling.AppContext
import viewmodel.NoValue
import app.core.HashHelper
import diagnostics.ErrorHooks
import queue.QueueBuilder
import network.RequestSnapshot
import adapters.RepositorySwitch
import app.functional.ObjectConsumer
import app.functional.ObjectFunction
import memory.StrongCache
import memory.BitmapLruCache
import memory.CachedBitmap
import memory.CachedValue
import weakcache.WeakCache
import binding.ViewRoot
import imaging.BitmapCallback
import imaging.ImageRequestTask
import attributes.AttributeMap
import attributes.AttributeKey
import documents.DocKey
import references.KeyReference
import sortedsets.ComponentRegistrar2
import loaders.LoaderModel
import loaders.LoaderInfo
import utils.AudioManagers
import receivers.ConnectivityReceiver
import appstate.BackgroundWatcher
import netcallbacks.Mapper
import compat.ContextHelper
import browser.BrowserIntentBuilder
import solver.Variable
import storage.StorageManager
import memo.ScopedFunction
import layout.ItemBounds
import capture.ContentCaptureHelper
import disposables.Disposable
import errors.BaseEvent
import http.HeaderBuilder
import reachability.ReachabilityListener
import netstate.NetworkReachability
import netstate.ForegroundWatcher
import reportfiles.ReportFileStore
import reportfiles.ReportPersistence
import reports.ReportController
import reports.ReportTaskContinuation
import pools.ObjectPool
import extensions.ExtensionLoader

/**
 * Both slots are mutable and untyped. Methods such as freeze, collectIds and the constructors
 * below replace their contents after construction, so what a slot holds can change over the
 * object's life.
 */
class TaskDispatcher(
    // Selects which of the merged behaviours this instance carries.
    @JvmField val kind: Int,

    @JvmField var first: Any?,
    @JvmField var second: Any?,
) :
    OnCompleteListener<Uri>, ObjectConsumer, StrongCache, ViewRoot,
    SingleResultObserver, SuccessContinuation<Boolean, Any?>,
    SubscriptionBase, ProgramTypeContentBuilder, BitmapCallback {

    /**
     * The flag is not read; it only separates this signature from the others, and both slots start
     * out null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * The value goes into second and first stays null, unlike the three-argument form below, which
     * puts the value into first.
     */
    constructor(value: Any?, kind: Int) : this(kind, null, value)

    /**
     * The flag is not read; the value lands in first and second stays null.
     */
    constructor(value: Any?, kind: Int, flag: Boolean) : this(kind, value, null)

    /**
     * The parameters come in the reverse order of the slots: firstValue ends up in first and
     * secondValue in second.
     */
    constructor(secondValue: Any?, firstValue: Any?, flag: Boolean, kind: Int) : this(kind, firstValue, secondValue)

    /**
     * Kind 18 keeps the loader in first and the key in second.
     */
    constructor(loader: PagedLoader, key: String) : this(18, loader, key)

    /**
     * Kind 5 starts first as an empty list that appendParam fills and toString prints. The target
     * is kept in second only to supply its simple class name to toString.
     */
    constructor(target: Any?) : this(5, ArrayList<String>(), target)

    /**
     * Kind 0 keeps the database in first, which getDependentWorkIds reads, and pairs it with an
     * adapter in second.
     */
    constructor(database: WorkDatabase_Impl) : this(0, database, DatabaseAdapter(database, false, 0))

    /**
     * Kind 6 keeps the owner in first for toString and replaces second with the LoaderModel that
     * dump reads.
     */
    constructor(owner: LifecycleSource, store: ModelStore) : this(6, owner, null) {
        val extras = NoValue.EMPTY
        val provider = ModelProvider(store, LoaderModel.FACTORY, extras)
        val modelClass = LoaderModel::class
        // qualifiedName is null for local and anonymous classes, so those classes are rejected
        // before any lookup.
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key joins a fixed prefix with the class name, so every request for LoaderModel
        // against the same store uses the same key string.
        this.second = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass) as LoaderModel
    }

    constructor(kind: Int) : this(kind, null, null) {
        // Kind 21 gets a pool and a bounded cache. Kind 24 gets the record set and change array
        // used by the item-tracking methods. Every other kind gets two sets with different
        // orderings, which containsKey2 and collectIds use.
        when (kind) {
            21 -> {
                first = ObjectPool(26)
                second = BoundedCache(16)
            }
            24 -> {
                first = ValueSet(0)
                second = LongKeyArray(null)
            }
            else -> {
                // Both registrars start from the same empty list and differ only in their
                // comparator: first orders by key, second by id.
                val list = Collections.EMPTY_LIST
                first = ComponentRegistrar2(KeyReference.BY_KEY, list)
                second = ComponentRegistrar2(KeyReference.BY_ID, list)
            }
        }
    }

    /**
     * Kind 17 starts with an empty listener list in second, and notifyReachability iterates over
     * it.
     */
    constructor(context: Context?) : this(17, null, ArrayList<ReachabilityListener>()) {
        // The check runs before the assignment and the non-null assertion below, so a null context
        // fails with this message.
        AudioManagers.checkArgument(context != null, "Context must be non-null")
        first = context
        val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val app = context.applicationContext as Application
        // This one flag is shared by the activity-lifecycle watcher and the component-callbacks
        // watcher, so both see the same foreground state.
        val inForeground = AtomicBoolean()
        app.registerActivityLifecycleCallbacks(ForegroundWatcher(this, inForeground))
        app.registerComponentCallbacks(BackgroundWatcher(inForeground, 1))
        // A default-network callback is registered when the connectivity service exists. Otherwise
        // a broadcast receiver for connectivity changes is registered instead, and only one of the
        // two paths is ever taken.
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(Mapper(this, 2))
        } else {
            context.registerReceiver(ConnectivityReceiver(this, 1), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        }
    }

    /**
     * Kind 7 keeps the weak cache in first as the overflow store. The strong LRU cache in second
     * is built after construction so that it can receive this instance.
     */
    constructor(maxSize: Int, weakCache: WeakCache) : this(7, weakCache, null) {
        second = BitmapLruCache(maxSize, this)
    }

    /**
     * Kind 20 keeps the map in first and stores in second a memoized function created around this
     * instance.
     */
    constructor(values: Map<*, *>) : this(20, values, null) {
        second = StorageManager("Java nullability annotation states").memoize(ScopedFunction(this, 7))
    }

    /**
     * Kind 25 keeps a copy of the items, not the caller's object, in first and the index array in
     * second.
     */
    constructor(items: EmptyMediaItems, indices: IntArray) : this(25, ItemLists.copyOf(items), indices)

    /**
     * Kind 11 keeps the name in first, and toString returns it unchanged.
     */
    constructor(name: String) : this(11, name, ArrayList<Any?>(0)) {
        for (extension in ExtensionLoader.loadAll()) {
        }
    }

    override fun collectTrace(group: Int?): List<Any?> {
        // The delegate's trace is always computed first. Entries derived from the cursor, when
        // there are any, are put in front of it.
        val trace = (first as ProgramTypeContentBuilder).collectTrace(null)
        val cursor = second as SlotCursor
        val parent = cursor.parentIndex
        // A negative parent index means the cursor has no enclosing group, so only the delegate's
        // trace is returned.
        if (parent < 0) {
            return trace
        }
        return AppContext.traceFrom(cursor, group, parent, cursor.keyAt(cursor.groups, parent)) + trace
    }

    override fun accept(value: Any?) {
        // Only kinds 4, 10 and 14 react; any other kind ignores the value.
        when (kind) {
            4 -> {
                // The callback receives the user-facing message before the failure is logged. Both
                // steps use the manager held in second.
                val error = value as Throwable
                ErrorHooks.onFailure()
                val callback = first as (Any?) -> Any?
                val manager = second as EpisodePlaybackManager
                callback.invoke(manager.errorMapper.toMessage(error))
                manager.logger.error("Could not get episode", error as Exception)
            }
            10 -> {
                // The state is reset with the list from second and a false flag before the error
                // message is shown, so the view is updated before the message appears.
                val error = value as Throwable
                val viewModel = first as SearchViewModel
                viewModel.setState(
                    SearchViewState.copyOf(
                        viewModel.state as SearchViewState, null, second as List<*>,
                        null, null, null, null, null, null, null, false, 4093
                    )
                )
                SearchViewModel.showError(viewModel, viewModel.errorMapper.toMessage(error))
            }
            14 -> {
                val viewModel = first as PlaybackViewModel
                // The value must be a pair of an episode and a nullable int; the int is not used
                // here.
                val (episode, _) = value as Pair<Episode, Int?>
                val target = second as FullChapter
                // first throws NoSuchElementException if no chapter matches the id of the chapter
                // in second, or if that chapter has no primary media.
                val chapter = episode.chapters.first { it.id == target.id }
                val media = chapter.media.first { it.isPrimary }
                val mediaId = media.id
                val properties = com.bumptech.glide.d_2.q(
                    chapter, mediaId, (viewModel.state as PlaylistViewState).settings, null, 12
                )
                // The analytics event is sent only when properties could be built. Keywords are
                // split on "," and categories on "|", so for example "a,b" becomes ["a", "b"].
                if (properties != null) {
                    val client = viewModel.analyticsClient
                    val event = SearchResultsChapterOpened(
                        viewModel.screenName.value as String, properties,
                        (viewModel.state as PlaylistViewState).keywords.split(","),
                        (viewModel.state as PlaylistViewState).categories.split("|")
                    )
                    (client as AnalyticsTracker).track(event)
                }
                val player = viewModel.player
                // The user must be set in the state, because the assertion throws when it is null.
                // The same user object is passed both to build the queue and as the play listener.
                val user = (viewModel.state as PlaylistViewState).user!!
                val queue = QueueBuilder.buildQueue(episode, user)
                val item = EpisodeItem(episode.id)
                val listener = (viewModel.state as PlaylistViewState).user!!
                Channels.play(
                    player, queue, item, mediaId, listener, (viewModel.state as PlaylistViewState).source,
                    null, false, null, false, null, 7104
                )
                // The playlist state is reset only after playback has been requested.
                viewModel.setState(
                    PlaylistViewState.copyOf(
                        viewModel.state as PlaylistViewState, false, null, null, null, null, null, null, null, null,
                        0, 0, null, null, 0, null, 0, null, false, null, null, null, null, -1L,
                        null, null, null, 125829119
                    )
                )
            }
        }
    }

    /**
     * Entries are appended in call order and never deduplicated, so calling this twice with the
     * same name gives two entries.
     */
    fun appendParam(value: Any?, name: String) {
        (first as ArrayList<String>).add(SqlBuilder.join(name, "=", value.toString()))
    }

    public override fun trimMemory(i: Int) {
        val bto = second as BitmapLruCache
        // The response depends on the level: 40 or more clears the whole LRU cache, 10 through 19
        // halves it (a size of 100 is trimmed to 50), and any other level leaves it unchanged.
        if (i >= 40) {
            bto.evictAll()
        } else if (i in 10..19) {
            bto.trimToSize(bto.size() / 2)
        }
    }

    public override fun set(key: MemoryCache.Key, bitmap: Bitmap, map: Map<String, Any>) {
        // The value computed for the bitmap is compared with the LRU's maxSize to decide where the
        // entry goes.
        val size = com.bumptech.glide.d_2.n(bitmap)
        val c = second as BitmapLruCache
        // An entry that fits goes into the strong LRU cache. One that is too large removes any
        // older LRU entry under the same key first, so get cannot return stale data, and then goes
        // into the weak cache.
        if (size <= c.maxSize()) {
            c.put(key, CachedBitmap(bitmap, map, size))
        } else {
            c.remove(key)
            (first as WeakCache).put(key, bitmap, map, size)
        }
    }

    fun putAction(action: ItemHolder, info: ItemBounds) {
        val records = first as ValueSet
        // A missing record is taken from the pool and stored before use, so after this call a
        // record always exists for the holder.
        var flags = records.get(action) as TrackingRecord?
        if (flags == null) {
            flags = TrackingRecord.obtain()
            records.put(action, flags)
        }
        // Setting bit 0x8 together with postInfo lets takeAction with 0x8 return this info later.
        flags.postInfo = info
        flags.flags = flags.flags or 0x8
    }

    fun freeze(): AttributeMap {
        // A null second means putEntry has not been called since the last freeze, so the current
        // map is returned as is.
        if (second as IdentityHashMap<AttributeKey, Any?>? != null) {
            for ((key, value) in (first as AttributeMap).data.entries) {
                // Existing keys are skipped, so values set through putEntry win. For example,
                // first {a=1, b=2} plus putEntry(a, 9) freezes to {a=9, b=2}.
                if (!(second as IdentityHashMap<AttributeKey, Any?>).containsKey(key)) {
                    (second as IdentityHashMap<AttributeKey, Any?>)[key as AttributeKey] = value
                }
            }

            // Clearing second makes repeated calls return the same map until the next putEntry.
            first = AttributeMap(second as IdentityHashMap<AttributeKey, Any?>)
            second = null
        }
        return (first as AttributeMap)
    }

    fun containsKey2(target: DocKey): Boolean {
        // The search starts at the reference built from the target with id 0, in first's ordering.
        val searchKey = KeyReference(target, 0)

        val iterator = (first as ComponentRegistrar2).iteratorFrom(searchKey)
        if (!iterator.source.hasNext()) {
            return false
        }

        // Only the first reference at or after the search point is compared, so the result is true
        // only when its key equals the target.
        return (iterator.next() as KeyReference).key == target
    }

    override fun getRoot(): View {
        // Only works when first holds a LinearLayout, because the cast fails for anything else.
        return first as LinearLayout
    }

    fun dump(prefix: String, writer: PrintWriter) {
        val model = second as LoaderModel
        // Nothing at all is written when the model holds no loaders, not even the "Loaders:"
        // header.
        if (model.loaders.size() > 0) {
            writer.print(prefix)
            writer.println("Loaders:")
            val innerPrefix = "$prefix    "
            for (i in 0 until model.loaders.size()) {
                val info = model.loaders.valueAt(i) as LoaderInfo
                writer.print(prefix)
                writer.print("  #")
                writer.print(model.loaders.keyAt(i))
                writer.print(": ")
                writer.println(info.toString())
                writer.print(innerPrefix)
                writer.print("mId=")
                writer.print(0)
                writer.print(" mArgs=")
                // data stays null unless the loader holds a real value, so the mData line below
                // prints the tag for null when nothing is set.
                var data: Any? = null
                writer.println(null as Any?)
                writer.print(innerPrefix)
                writer.print("mLoader=")
                writer.println(info.loader)
                val loader = info.loader
                val loaderPrefix = "$innerPrefix  "
                writer.print(loaderPrefix)
                writer.print("mId=")
                writer.print(0)
                writer.print(" mListener=")
                writer.println(loader.listener)
                if (loader.started || loader.contentChanged) {
                    writer.print(loaderPrefix)
                    writer.print("mStarted=")
                    writer.print(loader.started)
                    writer.print(" mContentChanged=")
                    writer.print(loader.contentChanged)
                    writer.print(" mProcessingChange=")
                    writer.println(false)
                }
                if (loader.abandoned || loader.reset) {
                    writer.print(loaderPrefix)
                    writer.print("mAbandoned=")
                    writer.print(loader.abandoned)
                    writer.print(" mReset=")
                    writer.println(loader.reset)
                }
                if (loader.task != null) {
                    writer.print(loaderPrefix)
                    writer.print("mTask=")
                    writer.print(loader.task)
                    writer.print(" waiting=")
                    writer.println(false)
                }
                if (loader.cancellingTask != null) {
                    writer.print(loaderPrefix)
                    writer.print("mCancellingTask=")
                    writer.print(loader.cancellingTask)
                    writer.print(" waiting=")
                    writer.println(false)
                }
                if (info.callbacks != null) {
                    writer.print(innerPrefix)
                    writer.print("mCallbacks=")
                    writer.println(info.callbacks)
                    val callbacks = info.callbacks
                    val callbacksPrefix = "$innerPrefix  "
                    writer.print(callbacksPrefix)
                    writer.print("mDeliveredData=")
                    writer.println(callbacks.deliveredData)
                }
                writer.print(innerPrefix)
                writer.print("mData=")
                val current = info.data
                // NOT_SET is a sentinel for "no value yet" and is reported the same way as null.
                if (current !== ObservableData.NOT_SET) {
                    data = current
                }
                val builder = StringBuilder(64)
                AudioManagers.buildShortClassTag(builder, data)
                writer.println(builder.append("}").toString())
                writer.print(innerPrefix)
                writer.print("mStarted=")
                // The loader is reported as started exactly when it has at least one active
                // observer.
                writer.println(info.activeObservers > 0)
            }
        }
    }

    fun getDependentWorkIds(id: String): ArrayList<String> {
        // The statement is acquired with room for one argument, which the next line binds to the
        // prerequisite id.
        val statement = QueryStatement.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        statement.bindString(1, id)
        val database: RoomDatabase = first as WorkDatabase_Impl
        // The database is checked before the query runs.
        database.checkNotSuspended()
        val cursor: Cursor = AudioManagers.query(database, statement)
        try {
            // A query with no matching rows returns an empty list, not null.
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            statement.release()
        }
    }

    override fun get(key: MemoryCache.Key): CachedValue? {
        // Only the LRU cache is read, so entries that set sent to the weak cache are not returned
        // here.
        return ((second as BitmapLruCache).get(key) as CachedBitmap?)?.let { CachedValue(it.bitmap, it.extras) }
    }

    fun collectIds(typeId: Int): ComponentRegistrar2 {
        val emptyKey: DocKey = DocKey.empty()
        val searchKey = KeyReference(emptyKey, typeId)

        // The walk runs over second in id order, starting at the empty key for this type id, and
        // stops at the first reference whose id differs.
        val iterator = (second as ComponentRegistrar2).iteratorFrom(searchKey)
        var typeIds: ComponentRegistrar2 = DocKey.EMPTY_KEY_SET
        while (iterator.source.hasNext()) {
            val key = iterator.next() as KeyReference
            if (key.id != typeId) {
                break
            }

            // Each matching key is added to the result, and its reference is then removed from
            // both sets. A second call with the same type id therefore returns EMPTY_KEY_SET.
            typeIds = typeIds.insert(key.key)

            first = (first as ComponentRegistrar2).remove(key)
            second = (second as ComponentRegistrar2).remove(key)
        }

        return typeIds
    }

    override fun toString(): String {
        when (kind) {
            // Kind 2 reads nine strength entries, so the variable's array must hold at least nine.
            // A null variable prints only the brackets followed by null.
            2 -> {
                var text = "[ "
                if (first as Variable? != null) {
                    var i = 0
                    val len = 9
                    while (i < len) {
                        text = SqlBuilder.builderOf(text).append((first as Variable).strengths[i]).append(" ").toString()
                        i++
                    }
                }

                return HashHelper.builderOf(text, "] ").append(first as Variable?).toString()
            }
            5 -> {
                val result = StringBuilder(100)
                // The target in second must be non-null, since only its simple class name is
                // printed. Entries ["a", "b"] with a target of class Foo give "Foo{a, b}".
                result.append(second!!.javaClass.simpleName)
                result.append('{')
                val entries = first as ArrayList<String>
                var i = 0
                val length = entries.size
                while (i < length) {
                    result.append(entries[i])
                    if (i < length - 1) {
                        result.append(", ")
                    }
                    i++
                }
                result.append('}')
                return result.toString()
            }
            6 -> {
                val s = StringBuilder(128)
                s.append("LoaderManager{")
                // The identity hash tells instances apart in the output even when their owners
                // look the same.
                s.append(Integer.toHexString(System.identityHashCode(this)))
                s.append(" in ")
                AudioManagers.buildShortClassTag(s, first as LifecycleSource)
                s.append("}}")
                return s.toString()
            }
            11 -> {
                return first as String
            }
            else -> return super.toString()
        }
    }

    fun onForeground() {
        StringResources.log(1, "AndroidConnectivityMonitor", "App has entered the foreground.")

        // REACHABLE is sent only when a connected network exists; nothing at all is sent when the
        // device is offline.
        if (isNetworkAvailable())
            notifyReachability(true)
    }

    fun isNetworkAvailable(): Boolean {
        val activeNetworkInfo: NetworkInfo? =
            ((first as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // A null active network info means there is no default network, and that counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    fun notifyReachability(newStatus: Boolean) {
        // Listeners are called while the list's lock is held, so they run one after another and
        // see a list that cannot change during the loop.
        synchronized(second as ArrayList<ReachabilityListener>) {
            for (listener in second as ArrayList<ReachabilityListener>) {
                listener.accept(if (newStatus) NetworkReachability.REACHABLE else NetworkReachability.UNREACHABLE)
            }
        }
    }

    fun addHeader(name: String, value: String?) {
        val headers: ArrayList<String> = (second as HeaderBuilder).namesAndValues
        // Both name and value are fully validated before anything is removed, so a rejected header
        // leaves the existing list unchanged.
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        for (i in name.indices) {
            val c = name[i]
            // Only characters from 0x20 to 0x7e are accepted. A tab (0x09) or any non-ASCII
            // character throws and reports its code and index.
            if (c <= '\u001f' || c >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header name: %s", c.code, i, name
                    )
                )
            }
        }
        requireNotNull(value) {
            ("value == null")
        }
        for (i in 0 until value.length) {
            val c = value[i]
            // The value is checked before it is trimmed, so surrounding spaces pass validation and
            // are then removed when the value is stored.
            if (c <= '\u001f' || c >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header value: %s", c.code, i, value
                    )
                )
            }
        }
        var i = 0
        // The list holds names at even indexes and values at the following odd indexes, and both
        // are removed together.
        while (i < headers.size) {
            if (name.equals(headers[i], ignoreCase = true)) {
                headers.removeAt(i)
                headers.removeAt(i)
                // Stepping back by two cancels the advance below, so the pair that has just moved
                // into index i is checked as well. For example, [Accept, a, ACCEPT, b] plus
                // "accept" empties the list before [accept, c] is appended.
                i -= 2
            }
            i += 2
        }
        headers.add(name)
        headers.add(value.trim())
    }

    fun createAutofillId(virtualChildId: Long): AutofillId? {
        // Returns null below API level Q, because the session-based id is only created from Q
        // onward.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentCaptureHelper.newAutofillId(
                first as ContentCaptureSession,
                (second as View).autofillId,
                virtualChildId
            )
        } else {
            null
        }
    }

    override fun onComplete(task: Task<Uri>) {
        val activity = first as RecaptchaActivity
        val packageName = second as String
        val intent = Intent("android.intent.action.VIEW")
        // The first query checks whether any activity can handle a bare VIEW intent at all.
        if (activity.packageManager.resolveActivity(intent, 0) != null) {
            val services: List<ResolveInfo>? = activity.packageManager.queryIntentServices(
                Intent("android.support.customtabs.action.CustomTabsService"), 0
            )
            // When a custom-tabs service exists, the URI opens through the builder's intent and
            // start bundle. Otherwise it opens in a plain VIEW intent that carries the package
            // name as the browser application id.
            if (services != null && !services.isEmpty()) {
                val browserIntent = BrowserIntentBuilder(11).build()
                val launchIntent = browserIntent.intent as Intent
                launchIntent.addFlags(1073741824)
                launchIntent.addFlags(268435456)
                // task.result throws if the task failed, so this path requires a successful task.
                launchIntent.data = task.result
                ContextHelper.startActivity(activity, launchIntent, browserIntent.startBundle as Bundle?)
                return
            }
            val viewIntent = Intent("android.intent.action.VIEW", task.result)
            viewIntent.putExtra("com.android.browser.application_id", packageName)
            viewIntent.addFlags(1073741824)
            viewIntent.addFlags(268435456)
            activity.startActivity(viewIntent)
            return
        }
        // When no activity can handle VIEW, the activity and package name go to zzaer.zzb instead.
        zzaer.zzb(activity, packageName)
    }

    override fun onError(error: Throwable) {
        (first as SingleResultObserver).onError(error)
    }

    override fun onSubscribe(disposable: Disposable) {
        (first as SingleResultObserver).onSubscribe(disposable)
    }

    override fun onSuccess(value: Any?) {
        // A null result from the mapper becomes an exception here and is then treated like any
        // other mapping failure.
        val mapped = try {
            val result = (second as ObjectFunction).apply(value)
            Objects.requireNonNull(result, "The mapper function returned a null value.")
            result
        } catch (e: Throwable) {
            // throwIfFatal is called before the error is forwarded. The early return makes sure
            // downstream never gets both onError and onSuccess for the same value.
            BaseEvent.throwIfFatal(e)
            onError(e)
            return
        }
        (first as SingleResultObserver).onSuccess(mapped)
    }

    fun removeAction(action: ItemHolder) {
        run {
            val changes = second as LongKeyArray
            // The scan runs from the end and stops at the first entry identical to the holder, so
            // at most one entry is cleared.
            var i: Int = changes.size() - 1
            while (i >= 0) {
                if (action !== changes.valueAt(i)) {
                    i--
                    continue
                }
                val values = changes.values
                val current = values[i]
                val deleted = ArrayMarkers.DELETED
                // The slot is marked DELETED and the garbage flag is set, so entries are not
                // shifted now; a slot that is already deleted is left alone.
                if (current !== deleted) {
                    values[i] = deleted
                    changes.garbage = true
                }
                break
            }
        }
        // A removed record is reset and returned to the pool; when there is no record, nothing
        // else happens.
        val flags = (first as ValueSet).remove(action) as TrackingRecord?
        if (flags != null) {
            flags.flags = 0
            flags.preInfo = null
            flags.postInfo = null
            TrackingRecord.POOL.release(flags)
        }
    }

    fun takeAction(action: ItemHolder, flag: Int): ItemBounds? {
        val sbtFlags = (first as ValueSet)
        val index = sbtFlags.indexOfKey(action)
        if (index >= 0) {
            val flags = sbtFlags.valueAt(index) as TrackingRecord?
            if (flags != null) {
                // Returns null without error when there is no record or the requested bit is
                // clear.
                if (flags.flags and flag != 0) {
                    flags.flags = flags.flags and flag.inv()
                    val value = when (flag) {
                        0x4 -> flags.preInfo // PRE
                        0x8 -> flags.postInfo // POST
                        else -> throw IllegalArgumentException("Must provide flag PRE or POST")
                    }

                    // Once neither 0x4 nor 0x8 remains, the record is removed and recycled. For
                    // example, flags 0xC followed by takeAction(0x8) leaves 0x4 and keeps the
                    // record, and a later takeAction(0x4) recycles it.
                    if (flags.flags and (0x4 or 0x8) == 0) {
                        sbtFlags.removeAt(index)
                        flags.flags = 0
                        flags.preInfo = null
                        flags.postInfo = null
                        TrackingRecord.POOL.release(flags)
                    }
                    return value
                }
            }
        }
        return null
    }

    fun clearFlags(action: ItemHolder) {
        // Does nothing when there is no record; otherwise only bit 0x1 is cleared.
        val flags: TrackingRecord = ((first as ValueSet).get(action) as TrackingRecord?) ?: return
        flags.flags = flags.flags and 0x1.inv()
    }

    override fun then(result: Boolean?): Task<Any?> {
        val send = result as Boolean
        val controller = second as ReportController
        // A false answer deletes the files in the root directory that match the filter and all
        // files in the three report directories. It then completes unsentReportsHandled and
        // returns an already completed task.
        if (!send) {
            val fileStore = controller.fileStore
            val filter = ReportController.REPORT_FILTER
            for (file in ReportFileStore.listOrEmpty((fileStore.rootDir as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val store = (controller.reportManager.persistence as ReportPersistence).fileStore
            ReportPersistence.deleteFiles(ReportFileStore.listOrEmpty((store.reportsDir as File).listFiles()))
            ReportPersistence.deleteFiles(ReportFileStore.listOrEmpty((store.priorityReportsDir as File).listFiles()))
            ReportPersistence.deleteFiles(ReportFileStore.listOrEmpty((store.nativeReportsDir as File).listFiles()))
            controller.unsentReportsHandled.trySetResult(null)
            return Tasks.forResult(null)
        }
        val dataCollection = controller.dataCollection
        if (!send) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        (dataCollection.permissionTask as TaskCompletionSource<Any?>).trySetResult(null)
        return (first as Task<Any?>).onSuccessTask(controller.executors.common, ReportTaskContinuation(this, 0))
    }

    fun putEntry(key: AttributeKey, value: Any?) {
        // The map is created only on the first put. Because it is an identity map, keys match by
        // reference, and a repeated key overwrites its earlier value.
        if ((second as IdentityHashMap<AttributeKey, Any?>?) === null) {
            second = IdentityHashMap<AttributeKey, Any?>(1)
        }
        (second as IdentityHashMap<AttributeKey, Any?>).put(key, value)
    }

    /**
     * The bitmap, which may be null, is stored on the object in first before that object becomes
     * the task's result and is delivered.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        (first as AuthService).bitmap = bitmap
        (second as ImageRequestTask).result = first as AuthService
        (second as ImageRequestTask).deliver()
    }
}
