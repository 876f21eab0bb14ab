/*
 * Holds one of many unrelated roles, picked by the constructor, which records a numeric kind and
 * fills the untyped slots refA, refB and refC and sometimes boolField. Each method casts those
 * slots to the types its matching constructor stored, so a method can only be called on an
 * instance built for that role; any other instance fails at the first cast. Kind 9 builds a keyed
 * string, kind 4 a work request and kind 11 a custom-tab launch. Other kinds answer DRM key
 * requests, guard cache edits, track the auto-init flag, cache a preference, buffer extractor
 * tracks and watch spatializer state. boolField's meaning changes with the role, as noted at each
 * constructor and method.
 */
package app.messaging

import analytics2.BufferPool
import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.media.AudioManager
import android.net.Uri
import android.opengl.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import app.audio.SpatializerCallback
import app.audio.SpatializerHandler
import app.broadcast.HandlerExecutor
import app.browser.ActivityOptionsHelper
import app.cache.DiskCache
import app.cache.DiskEditor
import app.collections.ApplicationHandler
import app.collections.Assertions
import app.collections.Base64Util
import app.collections.LooperHandlerFactory
import app.collectionutils.ArrayUtils
import app.collectionutils.CollectionSizing
import app.compat.ActivityOptionsCompat
import app.components.ComponentRegistrar2
import app.core2.ContextHolder
import app.customtabs.SessionBinder
import app.datasource.DataSpec
import app.datasource.HttpDataSourceFactory
import app.diskcache.CacheEditor
import app.diskcache.CacheEntry
import app.dispatch10.Interactor
import app.dispatch11.TypedDispatcher
import app.dispatch7.CallbackDispatcher
import app.dispatch9.LaunchRequest
import app.dispatch9.WorkSpecData
import app.drawing.DrawableTarget
import app.drm.KeyException
import app.drm.KeyRequest
import app.drm.ProvisionRequest
import app.errors.ErrorReporter
import app.extractor.SeekMap
import app.extractor.TrackOutput
import app.extractor.TrackSink
import app.files.Path2
import app.mapping.Mapper
import app.media.DrmUuids
import app.tasks.Messenger2
import app.nodes.NamedNode
import app.platform.AudioManagers
import app.playback.support.ClickTaskRunner
import app.player.Listener
import app.player.PlayerHolder
import app.player.ReleaseTask
import app.providers.Provider
import app.render.MatrixHolder
import app.replay.ReplayProcessor
import app.scheduling.Scheduler
import app.scheduling.TaskKind
import app.sessions.Session
import app.settings.ClientSettings
import app.store.Emitter
import app.store.SessionListener
import app.store.Timing
import app.topics.TopicRegistry
import app.ui4.ConstraintSet
import app.ui4.DataMap
import app.ui4.WorkRequest
import app.util.StringIndexer
import app.util3.KeyValueNode
import app.util3.ProviderHandle
import app.util3.Registry
import app.values.Pair2
import app.views.ViewBinder
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class TaskHolder : Emitter, TrackSink {

    // Selects the role of this instance; refA, refB and refC hold different objects per kind.
    @JvmField
    val kind: Int

    /**
     * Role-specific flag: closed for the kind 17 editor, loaded for kind 13, initialized for kind
     * 15, skip null values for kind 9, always use the default URL for kind 16, and enable instant
     * apps for kind 11.
     */
    @JvmField
    var boolField = false

    /**
     * The three slots are untyped, and each method casts them back to what its constructor stored;
     * storing a different type makes that method throw ClassCastException.
     */
    @JvmField
    var refA: Any? = null
    @JvmField
    var refB: Any? = null
    @JvmField
    var refC: Any? = null

    /**
     * Kind 10 gets two 16-float buffers and a MatrixHolder, and kind 11 gets the same setup as the
     * TypedDispatcher constructor with no builder. Any other value, including kinds that other
     * constructors use, gets a plain lock object and two empty lists.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                refA = FloatArray(16)
                refB = FloatArray(16)
                refC = MatrixHolder()
            }

            11 -> {
                refA = Intent(Intent.ACTION_VIEW)
                refB = CallbackDispatcher(5)
                boolField = true
            }

            else -> {
                refA = Any()
                refB = ArrayList<Any>()
                refC = ArrayList<Any>()
                boolField = true
            }
        }
    }

    /**
     * Kind 5: the paint uses CLEAR mode, so anything drawn with it erases pixels instead of adding
     * colour; the Path is kept for reuse by the drawing code.
     */
    constructor(port: DrawableTarget) {
        kind = 5
        refC = port
        val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        refA = clearPaint
        refB = Path()
        boolField = true
    }

    /**
     * Kind 13: refA is the preference key and refC supplies the preferences; refB caches the value
     * once load or save has run.
     */
    constructor(source: ContextHolder, label: String) {
        kind = 13
        refC = source
        com.google.android.gms.common.internal.a0_2.f(label)
        refA = label
    }

    /**
     * Kind 9: one sentinel node is both head (refB) and tail (refC); the put methods append after
     * the tail, and toString walks from head.next, so the sentinel itself is never printed.
     */
    constructor(label: String) {
        kind = 9
        val head = KeyValueNode(15, false)
        refC = head
        refB = head
        boolField = false
        refA = label
    }

    /**
     * Kind 16: the check enforces that a non-empty default URL exists when requiresDeviceIdle is
     * true, because executeKeyRequest then always uses refB as the URL. refC holds extra headers
     * that are merged into every key request.
     */
    constructor(userAgent: String?, requiresDeviceIdle: Boolean, factory: HttpDataSourceFactory) {
        kind = 16
        Assertions.checkArgument(!requiresDeviceIdle || !TextUtils.isEmpty(userAgent))
        refA = factory
        refB = userAgent
        boolField = requiresDeviceIdle
        refC = HashMap<String, String>()
    }

    /**
     * Kind 11: with a builder, the intent is tied to the builder's package and carries its session
     * binder. Without one, buildCustomTabIntent adds a null session binder later, so the SESSION
     * extra is always present.
     */
    constructor(idPrefix: TypedDispatcher?) {
        kind = 11
        boolField = true
        refA = Intent(Intent.ACTION_VIEW)
        refB = CallbackDispatcher(5)
        idPrefix?.let { builder ->
            val intent = refA as Intent
            intent.setPackage((builder.secondary as ComponentName).packageName)
            val bundle = Bundle()
            bundle.putBinder("android.support.customtabs.extra.SESSION", builder.primary as SessionBinder)
            intent.putExtras(bundle)
        }
    }

    /**
     * Kind 4: refA is a random id, refB the spec holding that id and the worker class name, and
     * refC an insertion-ordered tag set that starts with the class name.
     */
    constructor(workerClass: Class<*>) {
        kind = 4
        val idValue = UUID.randomUUID()
        refA = idValue
        val idString = (refA as UUID).toString()
        val className = workerClass.name
        val data = WorkSpecData(
            id = idString,
            workerClassName = className
        )
        refB = data
        val names = arrayOf(workerClass.name)
        val capacity = CollectionSizing.mapCapacity(1)
        val tags = LinkedHashSet<String>(capacity)
        ArrayUtils.toCollection(names, tags)
        refC = tags
    }

    constructor(session: Session, settings: ClientSettings, clientId: ComponentRegistrar2, enabled: Boolean) {
        kind = 0
        refA = session
        refB = settings
        refC = clientId
        boolField = enabled
    }

    constructor(provider: Provider, interactor: Interactor) {
        kind = 12
        refC = Mapper(this, 5)
        refB = provider
        refA = interactor
    }

    /**
     * Kind 8: wraps another TrackSink; refC holds one BufferedTrack per id for type-3 tracks, and
     * refB is the allocator those wrappers share.
     */
    constructor(output: TrackSink, pages: Allocator) {
        kind = 8
        refA = output
        refB = pages
        refC = SparseArray<BufferedTrack>()
    }

    constructor(handle: ProviderHandle, viewBinder: ViewBinder, registry: Registry) {
        kind = 2
        refA = handle
        refB = viewBinder
        refC = registry
        boolField = true
    }

    /**
     * Kind 14: the application context is stored instead of source. One handler is built on each
     * looper, and only the one on control goes to PlayerHolder.
     */
    constructor(source: Context, delegate: Looper, control: Looper, flags: Listener, clock: LooperHandlerFactory) {
        kind = 14
        val appContext = source.applicationContext
        refA = appContext
        val mainHandler = clock.createHandler(delegate, null)
        refC = mainHandler
        val clientHandler = clock.createHandler(control, null)
        refB = PlayerHolder(this, clientHandler, flags)
    }

    /**
     * Kind 1: boolField starts false, so start() uses the short delay until the flag is set
     * elsewhere.
     */
    constructor(input: Timing, store: Scheduler, decoder: SessionListener) {
        kind = 1
        refC = input
        boolField = false
        refA = store
        refB = decoder
    }

    /**
     * Kind 6: the buffer size is 8192 when enabled and 1024 otherwise; it sits in a markable
     * reference with the mark false, and refB starts empty.
     */
    constructor(ring: ReplayProcessor, enabled: Boolean) {
        kind = 6
        refC = ring
        refB = AtomicReference<Any>(null)
        boolField = enabled
        val buffer = BufferPool(if (enabled) 8192 else 1024)
        val endpoint = AtomicMarkableReference(buffer, false)
        refA = endpoint
    }

    /**
     * Kind 17: refB records which of the two slots getSlotValue has handed out; an index other
     * than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    constructor(cache: CacheEditor, entry: CacheEntry) {
        kind = 17
        refC = cache
        refA = entry
        val cacheWritten = BooleanArray(2)
        refB = cacheWritten
    }

    constructor(injector: FirebaseMessaging, repository: TopicRegistry) {
        kind = 15
        refC = injector
        refA = repository
    }

    /**
     * Kind 18: the per-value write flags are only allocated when the entry is not readable;
     * getFile touches them only in that case, so the null case is never dereferenced.
     */
    constructor(basePath: DiskCache, entry: DiskEditor) {
        kind = 18
        refC = basePath
        refA = entry
        refB = if (entry.readable) null else BooleanArray(basePath.valueCount)
    }

    /**
     * Kind 3: listening starts only with a context, an audio manager and disabled not true;
     * otherwise every slot is null and boolField false. The listener runs on a handler for the
     * calling thread's looper, so the constructor must run on a thread with a looper or the
     * not-null check fails. boolField is true when the immersive level is anything other than 0.
     */
    constructor(context: Context?, callback: SpatializerCallback, disabled: Boolean?) {
        kind = 3
        val manager: AudioManager? = if (context == null) null else AudioManagers.getAudioManager(context)
        if (manager != null && (disabled == null || !disabled)) {
            val spatializer = manager.spatializer
            refA = spatializer
            boolField = spatializer.immersiveAudioLevel != 0
            val listener = SpatializerHandler(callback)
            refC = listener
            val looper = Looper.myLooper()
            Assertions.checkNotNull(looper)
            val handler = Handler(looper!!)
            refB = handler
            spatializer.addOnSpatializerStateChangedListener(HandlerExecutor(handler, 2), listener)
        } else {
            refA = null
            boolField = false
            refB = null
            refC = null
        }
    }

    /**
     * Kind 18: ends the edit through the owning cache with success false, so the edit is not
     * committed as successful.
     */
    @Throws(IOException::class)
    fun abort() {
        DiskCache.completeEdit(refC as DiskCache, this, false)
    }

    /**
     * Stored as text through putString, so the node is a NamedNode and always prints, even when
     * boolField would skip nulls.
     */
    fun putLong(payload: Long, key: String?) {
        putString(key, payload.toString())
    }

    /**
     * Appends a plain node after the current tail and advances the tail. Unlike putString, a node
     * added here with a null value is left out of toString when boolField is true.
     */
    fun putObject(payload: Any?, key: String?) {
        val node = KeyValueNode(15, false)
        (refC as KeyValueNode).next = node
        refC = node
        node.value = payload
        node.key = key
    }

    fun putBoolean(key: String?, payload: Boolean) {
        putString(key, payload.toString())
    }

    /**
     * Forwards the seek map unchanged to the wrapped sink.
     */
    override fun seekMap(extractor: SeekMap) {
        (refA as TrackSink).seekMap(extractor)
    }

    /**
     * Same append as putObject but with a NamedNode, which toString prints even when its value is
     * null.
     */
    fun putString(key: String?, payload: String?) {
        val node: KeyValueNode = NamedNode(15, false)
        (refC as KeyValueNode).next = node
        refC = node
        node.value = payload
        node.key = key
    }

    /**
     * Kind 4: boolField is never set by the constructor, so the backoff check applies only after a
     * caller sets it. The request is built from the current id, spec and tag set before the
     * checks, but any failed check throws before it is returned.
     */
    fun buildWorkRequest(): WorkRequest {
        if (boolField && (refB as WorkSpecData).constraints.requiresDeviceIdle) {
            throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
        }
        val requestId = refA as UUID
        val specSnapshot = refB as WorkSpecData
        @Suppress("UNCHECKED_CAST")
        val tagSet = refC as LinkedHashSet<String>
        val workRequest = WorkRequest(requestId, specSnapshot, tagSet)
        val constraints = (refB as WorkSpecData).constraints
        // Only battery-not-low and device-idle count here, so network and storage constraints are
        // still allowed on expedited work.
        val hasConstraints = constraints.requiresBatteryNotLow ||
            constraints.requiresDeviceIdle
        val spec = refB as WorkSpecData
        if (spec.expedited) {
            if (hasConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (spec.initialDelayMillis > 0) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }
        // The default trace tag comes from the worker class name split on dots. A single part is
        // used as is; otherwise the parts go to uq.n_2.F0. Results longer than 127 characters are
        // cut with StringIndexer.take.
        if (spec.traceTag == null) {
            val splitClasses = StringIndexer.split(
                spec.workerClassName,
                arrayOf("."), 0, 6
            )
            val simpleClass = (if (splitClasses.size == 1) splitClasses[0] else uq.n_2.F0(splitClasses)) as String
            // specSnapshot and spec are the same object, so the tag set here is also seen by the
            // request already built.
            spec.traceTag = if (simpleClass.length <= 127) {
                simpleClass
            } else {
                StringIndexer.take(127, simpleClass)
            }
        }
        // The id and spec are replaced with fresh copies after building, so a later build gets a
        // new id and its spec changes do not reach the request returned here.
        val newId = UUID.randomUUID()
        refA = newId
        val idString = newId.toString()
        val originalSpec = refB as WorkSpecData
        refB = WorkSpecData(
            id = idString,
            state = originalSpec.state,
            workerClassName = originalSpec.workerClassName,
            inputMergerClassName = originalSpec.inputMergerClassName,
            input = DataMap(originalSpec.input),
            output = DataMap(originalSpec.output),
            initialDelayMillis = originalSpec.initialDelayMillis,
            intervalDurationMillis = originalSpec.intervalDurationMillis,
            flexDurationMillis = originalSpec.flexDurationMillis,
            constraints = ConstraintSet(originalSpec.constraints),
            runAttemptCount = originalSpec.runAttemptCount,
            backoffPolicy = originalSpec.backoffPolicy,
            backoffDelayMillis = originalSpec.backoffDelayMillis,
            lastEnqueueTime = originalSpec.lastEnqueueTime,
            periodStartTime = originalSpec.periodStartTime,
            minimumRetentionDurationMillis = originalSpec.minimumRetentionDurationMillis,
            expedited = originalSpec.expedited,
            outOfQuotaPolicy = originalSpec.outOfQuotaPolicy,
            periodCount = originalSpec.periodCount,
            stopReason = originalSpec.stopReason,
            stopReasonCode = originalSpec.stopReasonCode,
            traceTag = originalSpec.traceTag
        )
        return workRequest
    }

    /**
     * Kind 11: adds a null session binder only when no SESSION extra exists, so a binder from the
     * constructor is never overwritten.
     */
    fun buildCustomTabIntent(): LaunchRequest {
        val intent = refA as Intent
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val bundle = Bundle()
            bundle.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(bundle)
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", boolField)
        val bundle = Bundle()
        // The toolbar colour is added only when the dispatcher's target holds an Int; a null
        // target leaves the extra out.
        val color = (refB as CallbackDispatcher).target as Int?
        if (color != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color)
        }
        intent.putExtras(bundle)
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        val version = Build.VERSION.SDK_INT
        // Accept-Language comes from the first adjusted default locale. It is added only when the
        // headers bundle lacks it, and any headers already on the intent are kept.
        val localeList = LocaleList.getAdjustedDefault()
        val firstLocale = if (localeList.size() > 0) localeList[0].toLanguageTag() else null
        if (!TextUtils.isEmpty(firstLocale)) {
            val headers = if (intent.hasExtra("com.android.browser.headers")) {
                intent.getBundleExtra("com.android.browser.headers")
            } else Bundle()
            if (!headers!!.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", firstLocale)
                intent.putExtra("com.android.browser.headers", headers)
            }
        }
        // refC stays null below API 34, so the launch carries no options bundle there; from 34 on,
        // one options object is created once and reused by later calls.
        if (version >= 34) {
            if (refC == null) {
                refC = ActivityOptions.makeBasic()
            }
            ActivityOptionsCompat.applyDefaults(refC as ActivityOptions)
        }
        if (version >= 36) {
            if (refC == null) {
                refC = ActivityOptions.makeBasic()
            }
            // Background interaction is allowed unless the intent asks to disable it; a missing
            // extra counts as false, which allows it.
            val allowInteraction = !intent.getBooleanExtra(
                "androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION",
                false
            )
            ActivityOptionsHelper.setBackgroundInteraction(refC as ActivityOptions, allowInteraction)
        }
        return LaunchRequest(
            29,
            intent,
            if (refC as ActivityOptions? != null) {
                (refC as ActivityOptions).toBundle()
            } else null
        )
    }

    /**
     * Kind 17: runs under the editor's lock, so a second close throws. The entry is finished only
     * if this is still its current editor; a stale editor just marks itself closed.
     */
    fun close(success: Boolean) {
        val helper = refC as CacheEditor
        synchronized(helper) {
            if (boolField) {
                throw IllegalStateException("editor is closed")
            }
            if ((refA as CacheEntry).currentEditor == this) {
                CacheEditor.finish(helper, this, success)
            }
            boolField = true
        }
    }

    @Throws(KeyException::class)
    fun executeKeyRequest(keyRequestUuid: UUID, keyRequest: KeyRequest): ByteArray {
        // The request's own URL is used unless boolField forces the default in refB or the request
        // URL is empty. For example, with boolField false and an empty request URL, refB is used.
        var licenseUrl: String? = keyRequest.url
        if (boolField || TextUtils.isEmpty(licenseUrl)) {
            licenseUrl = refB as String?
        }
        if (!TextUtils.isEmpty(licenseUrl)) {
            val requestProperties = HashMap<String, String>()
            // Content type follows the DRM scheme: XML for PLAYREADY, JSON for CLEARKEY and raw
            // octets otherwise. PLAYREADY also gets a SOAPAction header.
            val contentType = when (keyRequestUuid) {
                DrmUuids.PLAYREADY -> "text/xml"
                DrmUuids.CLEARKEY -> "application/json"
                else -> "application/octet-stream"
            }
            requestProperties["Content-Type"] = contentType
            if (DrmUuids.PLAYREADY == keyRequestUuid) {
                requestProperties["SOAPAction"] =
                    "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense"
            }
            // The shared header map is copied under its own lock, so changes made while a request
            // is being built cannot corrupt the copy.
            @Suppress("UNCHECKED_CAST")
            synchronized(refC as HashMap<String, String>) {
                requestProperties.putAll(refC as HashMap<String, String>)
            }
            return com.bumptech.glide.f_2.E(
                (refA as HttpDataSourceFactory).createDataSource(),
                licenseUrl,
                keyRequest.data,
                requestProperties
            )
        } else {
            // With no URL from either source, the request always fails with a KeyException
            // wrapping "No license URL".
            val emptyHeaders = Collections.emptyMap<String, String>()
            val uri = Uri.EMPTY
            Assertions.checkStateNotNull(uri, "The uri must be set.")
            DataSpec(uri, 0L, 1, null, emptyHeaders, 0L, -1L, null, 0)
            throw KeyException(IllegalStateException("No license URL"))
        }
    }

    /**
     * The signed request data is encoded and appended after "&", so defaultUrl must already have a
     * query string. It is sent with no body and no extra headers.
     */
    @Throws(KeyException::class)
    fun getProvisionRequest(request2: ProvisionRequest): ByteArray {
        return com.bumptech.glide.f_2.E(
            (refA as HttpDataSourceFactory).createDataSource(),
            "${request2.defaultUrl}&signedRequest=${Base64Util.encode(request2.data)}",
            null,
            Collections.emptyMap<String, String>()
        )
    }

    /**
     * The end signal reaches the wrapped sink first. Buffered tracks are marked finished only if a
     * non-type-3 track has been requested.
     */
    override fun endTracks() {
        @Suppress("UNCHECKED_CAST")
        val bufferedTracks = refC as SparseArray<BufferedTrack>
        (refA as TrackSink).endTracks()
        if (boolField) {
            for (i in 0 until bufferedTracks.size()) {
                bufferedTracks.valueAt(i).finished = true
            }
        }
    }

    /**
     * Kind 17: fails once closed, then marks slot i as written before returning its handle. An
     * invalid path is reported but still returned.
     */
    fun getSlotValue(i: Int): Path2 {
        val helper = refC as CacheEditor
        return synchronized(helper) {
            if (boolField) {
                throw IllegalStateException("editor is closed")
            }
            val booleanArray = refB as BooleanArray
            booleanArray[i] = true
            val path = (refA as CacheEntry).handles.get(i) as Path2
            val lowerLevelCache = helper.helper
            if (!lowerLevelCache.isValid(path)) {
                ErrorReporter.report(lowerLevelCache.describe(path))
            }
            path
        }
    }

    /**
     * Kind 18: only the editor that owns the entry may ask. It marks value 0 as written for
     * non-readable entries and creates the cache directory so the caller can create the file.
     */
    fun getFile(): File {
        val basePath = refC as DiskCache
        return synchronized(basePath) {
            val editor = refA as DiskEditor
            if (editor.owner !== this) {
                throw IllegalStateException()
            }
            if (!editor.readable) {
                val requesters = refB as BooleanArray
                requesters[0] = true
            }
            val file = editor.files[0]
            basePath.directory.mkdirs()
            file
        }
    }

    /**
     * Runs once per instance under the object lock. It loads the stored flag into refB and, when
     * nothing is stored, sends a message through refA's handler.
     */
    @Synchronized
    fun ensureInitialized() {
        if (boolField) {
            return
        }
        val savedState = readAutoInitFlag()
        refB = savedState
        if (savedState == null) {
            val identity = Pair2(27)
            val messenger = refA as Messenger2
            messenger.send(messenger.handler, identity)
        }
        boolField = true
    }

    /**
     * An explicit stored flag wins; with none, the value comes from the FirebaseMessaging object
     * in refC.
     */
    @get:Synchronized
    val isAutoInitEnabled: Boolean
        get() {
            ensureInitialized()
            val boolean = refB as Boolean?
            return boolean ?: (refC as FirebaseMessaging).a.j()
        }

    /**
     * Does nothing when the value is unchanged. Otherwise it posts a ReleaseTask (0 to enable, 1
     * to disable) and updates the flag at once, before the posted task runs.
     */
    fun setAutoInit(featureRegistry: Boolean) {
        val parent = refC as ApplicationHandler
        if (featureRegistry == boolField) {
            return
        }
        if (featureRegistry) {
            parent.post(ReleaseTask(this, 0))
            boolField = true
        } else {
            parent.post(ReleaseTask(this, 1))
            boolField = false
        }
    }

    /**
     * Non-type-3 tracks pass straight through and set boolField. Each type-3 id gets one
     * BufferedTrack, so track(2, 3) called twice returns the same wrapper.
     */
    override fun track(id: Int, type: Int): TrackOutput? {
        @Suppress("UNCHECKED_CAST")
        val buffers = refC as SparseArray<BufferedTrack>
        val output = refA as TrackSink
        if (type != 3) {
            boolField = true
            return output.track(id, type)
        }
        var buffered = buffers.get(id)
        if (buffered != null) {
            return buffered
        }
        buffered = BufferedTrack(output.track(id, type), refB as Allocator)
        buffers.put(id, buffered)
        return buffered
    }

    /**
     * A value in the private "com.google.firebase.messaging" preferences file wins. Next comes the
     * manifest meta-data flag. It returns null when neither is present or the package cannot be
     * found.
     */
    fun readAutoInitFlag(): Boolean? {
        val firebaseApp = (refC as FirebaseMessaging).a
        firebaseApp.a()
        val applicationContext: Context = firebaseApp.a
        val sharedPreferences = applicationContext
            .getSharedPreferences("com.google.firebase.messaging", 0)
        return if (sharedPreferences.contains("auto_init")) {
            sharedPreferences.getBoolean("auto_init", false)
        } else try {
            val packageManager = applicationContext.packageManager
            val applicationInfo = packageManager?.getApplicationInfo(
                applicationContext.packageName,
                PackageManager.GET_META_DATA
            )
            val metaData = applicationInfo?.metaData
            if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                metaData.getBoolean("firebase_messaging_auto_init_enabled")
            } else null
        } catch (ignored: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Kind 1: queues a garbage-collection task on the scheduler, with the long delay when
     * boolField is set and the short one otherwise.
     */
    override fun start() {
        val helper = (refC as Timing).helper
        val delay = if (boolField) Timing.LONG_DELAY else Timing.SHORT_DELAY
        val scheduler = refA as Scheduler
        val task = ClickTaskRunner(this, 14)
        scheduler.schedule(TaskKind.GARBAGE_COLLECTION, delay, task)
    }

    /**
     * Reads the preference only on the first call; later calls return the cached value, even a
     * null one, without reading again.
     */
    fun load(): String? {
        if (!boolField) {
            boolField = true
            val holder = refC as ContextHolder
            val key = refA as String
            refB = holder.getPreferences().getString(key, null)
        }
        return refB as String?
    }

    /**
     * apply writes asynchronously, but the cache is updated at once. A later first load also sees
     * the new value, because apply updates the in-memory preferences immediately.
     */
    fun save(value: String?) {
        val editor = (refC as ContextHolder).getPreferences().edit()
        editor.putString(refA as String, value)
        editor.apply()
        refB = value
    }

    /**
     * Kind 9 prints as label{key=value, ...}; every other kind uses the default Object form.
     */
    override fun toString(): String {
        if (kind != 9) {
            return super.toString()
        }
        val stringBuilder = StringBuilder(32)
        stringBuilder.append(refA as String)
        stringBuilder.append('{')

        var separator = ""
        var nextNode = (refB as KeyValueNode).next as KeyValueNode?
        while (nextNode != null) {
            val value = nextNode.value
            // A node is skipped only when boolField is true, its value is null and it is not a
            // NamedNode. A null key prints the value with no "key=" prefix.
            if (nextNode is NamedNode || value != null || !boolField) {
                stringBuilder.append(separator)
                val key = nextNode.key as String?
                if (key != null) {
                    stringBuilder.append(key).append('=')
                }
                // Arrays are wrapped in a one-element array so deepToString handles primitive and
                // nested arrays alike. The outer brackets are then cut: an int array of 1 and 2
                // gives "[[1, 2]]", printed as "[1, 2]".
                if (value?.javaClass?.isArray == true) {
                    val arrayString = Arrays.deepToString(arrayOf(value))
                    stringBuilder.append(
                        arrayString,
                        1,
                        arrayString.length - 1
                    )
                } else {
                    stringBuilder.append(value)
                }
                separator = ", "
            }
            nextNode = nextNode.next as KeyValueNode?
        }
        stringBuilder.append('}')
        return stringBuilder.toString()
    }

    companion object {

        /**
         * Builds a rotation about the Y axis from entries 8 and 10 of the gravity matrix,
         * normalised to unit length. For example, 8=0 and 10=1 leave the identity. If both are 0,
         * the division gives NaN in all four entries.
         */
        @JvmStatic
        fun setTiltMatrix(outRotation: FloatArray, gravity: FloatArray) {
            Matrix.setIdentityM(outRotation, 0)
            val norm = Math.sqrt(
                (gravity[8] * gravity[8] + gravity[10] * gravity[10]).toDouble()
            ).toFloat()
            outRotation[0] = gravity[10] / norm
            outRotation[2] = gravity[8] / norm
            outRotation[8] = -gravity[8] / norm
            outRotation[10] = outRotation[0]
        }
    }
}
