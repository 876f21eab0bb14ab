/*
 * Holds one of several unrelated jobs in three untyped slots. Which job it is depends on the
 * constructor used, and the constructor also records a kind number in caseId. The jobs are:
 * subtitle cue lookup, feeding timestamped samples to a track output, upload and status callbacks,
 * merging stored event files, scope bookkeeping, per-thread values, DRM manager caching, building
 * and posting push notifications, drawable transcoding, upload job scheduling and telemetry
 * reporting. Each method casts the slots to the types its own constructor stored, so calling a
 * method on an instance built for another kind fails with a ClassCastException. Some kinds need
 * calls in a set order, for example b before a.
 */
package app.messaging2

import ae.d2_2
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.core.graphics.drawable.IconCompat
import api.SearchApi
import app.dispatch.f3_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.common.api.internal.i1_2
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.measurement.internal.zzaf
import com.google.android.gms.measurement.internal.zzom
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessagingService
import com.lansano.rap.em.app.api.entities.User
import app.nav.bridge.d0_2
import app.messaging.f0_2
import errors.SearchErrorConsumer
import java.io.FileNotFoundException
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.Adler32
import k6.k0_2
import k6.n_2
import k6.x_2
import l1.o2_2
import app.layout.q0_2
import app.collections.u_2
import org.json.JSONArray
import org.json.JSONException
import q6.p_2
import app.content2.ContentRepository
import results.SearchResultConsumer
import app.core2.f1
import app.core2.g2_2
import app.core2.i2_2
import app.core2.m2_2
import app.core2.p0_2
import app.core2.t3
import app.core2.u3_2
import s.g0_2
import schedulers.applySchedulers
import search.SearchViewModel
import app.feed2.SortOrder
import tasks.PlaylistCallable
import v6.s_2
import v6.v_2
import v8.a0_2
import app.playback2.i0_2
import app.playback2.y1_2

/**
 * Each instance keeps its state only in slotA, slotB and slotC, and their types depend on which
 * constructor ran. Constructors that pass an explicit kind reorder their arguments into the slots,
 * so the slot order does not always match the parameter order.
 */
@Suppress("UNCHECKED_CAST")
class DispatchTask(
    var slotA: Any?,
    var slotB: Any?,
    var slotC: Any?,
    val caseId: Int,
) : qd.a_2<Drawable, ByteArray>, rc.d_2, i2_2, p0_2, vp.g_2<Any?>, u1.f_2, l8.d_2, OnCompleteListener<Any>,
    a0_2 {

    /**
     * The arguments are reordered so that slotA holds the app id, slotB the payload and slotC the
     * service. The else branch of i reads them in that layout.
     */
    constructor(service: t3, appId: String, payload: Any?, type: Int) : this(appId, payload, service, type)

    /**
     * Kind 7, used by reportTelemetry. slotC starts at -1 so that the first report is always sent,
     * slotB holds the client that sends the telemetry, and slotA holds the scion.
     */
    constructor(context: Context, scion: f1) : this(null, null, null, 7) {
        slotC = AtomicLong(-1L)
        val options = com.google.android.gms.common.internal.p_2("measurement:api")
        val settings = com.google.android.gms.common.api.k.c
        val api = yf.b_2.a
        slotB = yf.b_2(context, null, api, options, settings)
        slotA = scion
    }

    /**
     * Kind 5. slotA is the event storage, slotB the logger and slotC the amplitude instance; h, j
     * and finishFile read this layout.
     */
    constructor(storage: jc.f_2, logger: lc.b_2, amplitude: ac.d_2) : this(storage, logger, amplitude, 5)

    /**
     * Kind 17. Each cue writes its start time (b) at index 2i and its end time (c) at index 2i+1
     * of slotB. slotC holds a sorted copy of those times. For example, cues [0,5) and [2,3) give
     * slotB [0,5,2,3] and slotC [0,2,3,5].
     */
    constructor(cues: ArrayList<*>) : this(null, null, null, 17) {
        slotA = Collections.unmodifiableList(ArrayList(cues))
        slotB = LongArray(cues.size * 2)
        for (i in cues.indices) {
            val cue = cues[i] as u8.c_2
            val index = i * 2
            val times = slotB as LongArray
            times[index] = cue.b
            times[index + 1] = cue.c
        }
        val times = slotB as LongArray
        val sortedTimes = Arrays.copyOf(times, times.size)
        slotC = sortedTimes
        Arrays.sort(sortedTimes)
    }

    /**
     * Kind 2 leaves every slot null. Kind 15 sets up the per-thread value map, with slotC as its
     * lock. Kind 26 creates the three scope sets. Kind 27 creates only the lock used by
     * managerFor. Kind 29 sets up a state whose b starts as NaN. Every other kind gets three weak
     * maps.
     */
    constructor(type: Int) : this(null, null, null, type) {
        when (type) {
            2 -> {}
            15 -> {
                slotA = AtomicReference(t1.c_2.c)
                slotC = Any()
            }
            26 -> {
                slotA = w2.o_2(0)
                slotB = w2.o_2(0)
                slotC = w2.o_2(0)
            }
            27 -> slotC = Any()
            29 -> {
                val state = f0.e_2(4)
                state.b = Float.NaN
                slotA = state
                slotB = q0_2()
            }
            else -> {
                slotA = WeakHashMap<Any?, Any?>()
                slotB = WeakHashMap<Any?, Any?>()
                slotC = WeakHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 24. The format pairs the container type "video/mp2t" with the given sample MIME type. b
     * later sends this format to the track, and a may replace it.
     */
    constructor(sampleMimeType: String) : this(null, null, null, 24) {
        val builder = n_2()
        builder.l = k0_2.m("video/mp2t")
        builder.m = k0_2.m(sampleMimeType)
        slotA = androidx.media3.common.b_2(builder)
    }

    /**
     * Kind 19, used by handleNotification. The executor goes to slotA, the service to slotB and
     * the message to slotC.
     */
    constructor(
        service: FirebaseMessagingService,
        message: uk.o_2,
        executor: ExecutorService,
    ) : this(executor, service, message, 19)

    constructor(descriptor: wr.i_2, arguments: List<*>, outer: DispatchTask?) : this(descriptor, arguments, outer, 28)

    constructor(range: mr.g_2, arguments: Array<List<*>>, method: Method) : this(range, arguments, method, 11)

    constructor(processors: Array<l6.f_2>) : this(null, null, null, 21) {
        val silenceSkipping = v6.z_2()
        val sonic = l6.i_2()
        sonic.c = 1.0f
        sonic.d = 1.0f
        val notSet = l6.d_2.e
        sonic.e = notSet
        sonic.f = notSet
        sonic.g = notSet
        sonic.h = notSet
        val emptyBuffer = l6.f_2.a
        sonic.k = emptyBuffer
        sonic.l = emptyBuffer.asShortBuffer()
        sonic.m = emptyBuffer
        sonic.b = -1
        val chain = arrayOfNulls<l6.f_2>(processors.size + 2)
        slotA = chain
        System.arraycopy(processors, 0, chain, 0, processors.size)
        slotB = silenceSkipping
        slotC = sonic
        chain[processors.size] = silenceSkipping
        chain[processors.size + 1] = sonic
    }

    /**
     * Kind 0. state.value is captured in slotC at construction, and hasChanged later compares the
     * live value against it.
     */
    constructor(state: l3.f0_2, parent: DispatchTask?) : this(state, parent, state.value, 0)

    /**
     * Kind 22. The routing listener is registered with a Handler on the calling thread's Looper. A
     * thread without a Looper fails at the !! with a NullPointerException.
     */
    constructor(audioTrack: AudioTrack, capabilities: v6.e_2) : this(audioTrack, capabilities, null, 22) {
        slotC = s_2(this)
        val handler = Handler(Looper.myLooper()!!)
        audioTrack.addOnRoutingChangedListener(slotC as s_2, handler)
    }

    /**
     * Kind 23. The handler is bound to the calling thread's Looper, so this constructor also needs
     * a Looper thread.
     */
    constructor(listener: v_2) : this(null, null, listener, 23) {
        slotA = Handler(Looper.myLooper()!!)
        slotB = v6.u_2(this)
    }

    /**
     * b must run before this method, because it stores the adjuster in slotB and the track output
     * in slotC. The timestamp is the adjuster's c plus its offset b when c is set; otherwise it
     * comes from d().
     */
    override fun a(data: u_2) {
        n6.e_2.h(slotB as n6.a0_2)
        val adjuster = slotB as n6.a0_2
        val lastAdjustedTimestampUs = synchronized(adjuster) {
            val lastTimestampUs = adjuster.c
            if (lastTimestampUs != TIME_UNSET) lastTimestampUs + adjuster.b else adjuster.d()
        }
        val offsetAdjuster = slotB as n6.a0_2
        val timestampOffsetUs = synchronized(offsetAdjuster) {
            offsetAdjuster.b
        }
        // Nothing is written while either value is still TIME_UNSET. When the offset differs from
        // the format's s, a copy with r set to the offset replaces slotA and is sent to the output
        // before the sample bytes.
        if (lastAdjustedTimestampUs != TIME_UNSET && timestampOffsetUs != TIME_UNSET) {
            val format = slotA as androidx.media3.common.b_2
            if (timestampOffsetUs != format.s) {
                val builder = format.a()
                builder.r = timestampOffsetUs
                val updated = androidx.media3.common.b_2(builder)
                slotA = updated
                (slotC as o7.f0_2).c(updated)
            }
            val size = data.a()
            (slotC as o7.f0_2).d(data, size, 0)
            (slotC as o7.f0_2).a(lastAdjustedTimestampUs, 1, size, 0, null)
        }
    }

    // Kinds 12-14, the deep-link path parser and its error consumers, moved to app/combine/DeeplinkHandler.kt.
    override fun accept(o: Any?) {
        // Every kind reaches the else branch, so the slots are always read as a view model, a
        // query and a program type.
        when (caseId) {
            else -> {
                o as User
                val viewModel = slotA as SearchViewModel
                val query = slotB as String
                val programType = slotC as String
                // Any search still in flight is passed to wp.b_2.a before the new one starts. The
                // new observer is then stored, so the next call can do the same to it.
                val previous = viewModel.searchDisposable as aq.g_2?
                if (previous != null) {
                    wp.b_2.a(previous)
                }
                val single = applySchedulers(
                    (viewModel.api as SearchApi).search(query, "", programType, 0, SortOrder.RELEVANCE),
                    viewModel.scheduler,
                )
                val onSuccess = SearchResultConsumer(viewModel, 22)
                val onFailure = SearchErrorConsumer(viewModel, 25)
                val observer = aq.g_2(1, onSuccess, onFailure)
                single.c(observer)
                viewModel.searchDisposable = observer
            }
        }
    }

    /**
     * Must be called before a. It stores the adjuster, asks the output for track 5 under the
     * generator's id, and sends the format built in the constructor to that track.
     */
    override fun b(adjuster: n6.a0_2, output: o7.p_2, idGenerator: lp.d_2) {
        slotB = adjuster
        idGenerator.a()
        idGenerator.c()
        val trackOutput = output.r(idGenerator.c, 5)
        slotC = trackOutput
        trackOutput.c(slotA as androidx.media3.common.b_2)
    }

    /**
     * A response counts as a success only for status 200, 204 or 304 with no error. A failure
     * becomes BACKOFF when the status text exactly matches one entry of the comma-separated list
     * from rg.x_2.u; entries are not trimmed, so " 503" does not match 503.
     */
    override fun c(status: Int, error: Throwable?, response: ByteArray?) {
        val service = slotA as g2_2
        service.O0()
        val row = slotC as zzom
        val result: m2_2
        if ((status == 200 || status == 204 || status == 304) && error == null) {
            val log = (service.b as f1).f
            f1.g(log)
            log.G.b(row.a, "[sgtm] Upload succeeded for row_id")
            result = m2_2.SUCCESS
        } else {
            val log = (service.b as f1).f
            f1.g(log)
            log.B.d("[sgtm] Upload failed for row_id. response, exception", row.a, status, error)
            val backoffCodes = (rg.x_2.u.a(null) as String).split(",")
            result = if (Arrays.asList(*backoffCodes.toTypedArray()).contains(status.toString())) {
                m2_2.BACKOFF
            } else {
                m2_2.FAILURE
            }
        }
        // The result is written through the store before waiters are woken. The set and the
        // notifyAll happen under the reference's own monitor, so a thread waiting on it sees the
        // result as soon as it wakes.
        val reference = slotB as AtomicReference<Any?>
        val store = (service.b as f1).j()
        val rowId = row.a
        val statusValue = result.a
        val update = zzaf(rowId, row.f, statusValue)
        store.O0()
        store.P0()
        val appInfo = store.e1(true)
        store.c1(i1_2(store, appInfo, update, false, 20))
        val log = (service.b as f1).f
        f1.g(log)
        log.G.c("[sgtm] Updated status for row_id", rowId, result)
        synchronized(reference) {
            reference.set(result)
            (reference as java.lang.Object).notifyAll()
        }
    }

    /**
     * Returns the index that n6.e0_2.a finds for timeUs in the sorted times, or -1 when that index
     * lies past the end of the array.
     */
    override fun d(timeUs: Long): Int {
        val sortedTimes = slotC as LongArray
        val index = n6.e0_2.a(sortedTimes, timeUs, false)
        if (index < sortedTimes.size) {
            return index
        }
        return -1
    }

    /**
     * The index must satisfy 0 <= index < size; both conditions go to n6.e_2.b before the array is
     * read.
     */
    override fun e(index: Int): Long {
        val sortedTimes = slotC as LongArray
        n6.e_2.b(index >= 0)
        n6.e_2.b(index < sortedTimes.size)
        return sortedTimes[index]
    }

    /**
     * A cue is active when start <= timeUs < end, so the end time itself is excluded. For example,
     * cue [2,3) is active at 2 but not at 3.
     */
    override fun f(timeUs: Long): List<m6.b_2> {
        val cues = slotA as List<*>
        val result = ArrayList<m6.b_2>()
        val unpositioned = ArrayList<u8.c_2>()
        for (i in cues.indices) {
            val times = slotB as LongArray
            val index = i * 2
            if (times[index] <= timeUs && timeUs < times[index + 1]) {
                val cueInfo = cues[i] as u8.c_2
                val cue = cueInfo.a
                // Cues whose e equals the sentinel are kept aside, sorted with the given
                // comparator, and rebuilt with e set to -1 - i and f set to 1. Three such cues get
                // -1, -2 and -3 in sorted order, and they come after all the other cues.
                if (cue.e == -3.4028235E38f) {
                    unpositioned.add(cueInfo)
                } else {
                    result.add(cue)
                }
            }
        }
        Collections.sort(unpositioned, oj.a_2(3))
        for (i in unpositioned.indices) {
            val builder = unpositioned[i].a.a()
            builder.e = (-1 - i).toFloat()
            builder.f = 1
            result.add(builder.a())
        }
        return result
    }

    /**
     * Returns twice the number of cues, because each cue contributes a start time and an end time.
     */
    override fun g(): Int {
        return (slotC as LongArray).size
    }

    /**
     * If the storage's g step throws FileNotFoundException, the message is logged and no file is
     * finished. Otherwise every listed file is passed to finishFile.
     */
    override suspend fun h() {
        try {
            (slotA as jc.f_2).g()
        } catch (e: FileNotFoundException) {
            val message = e.message
            if (message != null) {
                (slotB as lc.b_2).c("Event storage file not found: $message")
            }
            return
        }
        val files = (slotA as jc.f_2).a() as ArrayList<*>
        if (!files.isEmpty()) {
            for (file in files) {
                finishFile(file as String)
            }
        }
    }

    /**
     * Kind 9 only forwards the whole result to service.u, with slotA as the app id and slotB as
     * the list. Every other kind treats slotB as the row and slotC as the service.
     */
    override fun i(url: String?, status: Int, error: Throwable?, response: ByteArray?, headers: Map<*, *>?) {
        when (caseId) {
            9 -> {
                (slotC as t3).u(true, status, error, response, slotA as String, slotB as ArrayList<*>)
                return
            }
            else -> {
                val rowId = (slotB as u3_2).a
                val service = slotC as t3
                val appId = slotA as String
                service.D().O0()
                service.j0()
                var body = response
                try {
                    // A null body becomes an empty array so that building the snippet below cannot
                    // fail.
                    if (body == null) {
                        body = ByteArray(0)
                    }
                    // Only 200 or 204 with no error count as success. In that case the row id goes
                    // to the store's V0. If network i1 holds and the pending store's U0 holds for
                    // this app, service.o(appId) runs instead of K.
                    if ((status == 200 || status == 204) && error == null) {
                        val store = service.c
                        t3.Q(store)
                        store.V0(rowId)
                        service.t().G.c("Successfully uploaded batch from upload queue. appId, status", appId, status)
                        val network = service.b
                        t3.Q(network)
                        if (network.i1()) {
                            val pending = service.c
                            t3.Q(pending)
                            if (pending.U0(appId)) {
                                service.o(appId)
                                return
                            }
                        }
                        service.K()
                        return
                    }
                    // When error is null, the log shows at most the first 32 characters of the
                    // body. A 100-character body therefore shows characters 0 to 31, and an empty
                    // body shows an empty string.
                    val text = String(body, StandardCharsets.UTF_8)
                    val snippet = text.substring(0, Math.min(32, text.length))
                    service.t().D.d(
                        "Network upload failed. Will retry later. appId, status, error",
                        appId,
                        status,
                        error ?: snippet,
                    )
                    val store = service.c
                    t3.Q(store)
                    store.a1(rowId)
                    service.K()
                } finally {
                    // This runs on every path, including both early returns in the success branch,
                    // so M is cleared and L is called after every upload result.
                    service.M = false
                    service.L()
                }
            }
        }
    }

    /**
     * Returns null when the storage's g step throws FileNotFoundException or there are no files.
     * Otherwise it returns the first event found, with its "$set" replaced by a merge of the
     * non-null "$set" values of every event in every file.
     */
    override suspend fun j(): pc.a_2? {
        try {
            (slotA as jc.f_2).g()
        } catch (e: FileNotFoundException) {
            val message = e.message
            if (message != null) {
                (slotB as lc.b_2).c("Event storage file not found: $message")
            }
            return null
        }
        val files = (slotA as jc.f_2).a() as ArrayList<*>
        if (files.isEmpty()) {
            return null
        }
        var firstEvent: pc.a_2? = null
        var mergedProperties: MutableMap<String, Any?>? = null
        for (file in files) {
            try {
                val content = (slotA as jc.f_2).c(file) as String
                // Empty files and files with no events are finished and skipped. Only a file that
                // yields events can supply the first event.
                if (content.length == 0) {
                    finishFile(file as String)
                    continue
                }
                val events = com.bumptech.glide.c_2.b0(JSONArray(content))
                var remaining: List<*> = events
                if (events.isEmpty()) {
                    finishFile(file as String)
                    continue
                }
                // The first event's own non-null properties seed the merge. Later events are
                // applied in order with putAll, so later values win. For example, {a:1} followed
                // by {a:2,b:null} merges to {a:2}.
                if (firstEvent == null) {
                    val event = events[0] as pc.a_2
                    firstEvent = event
                    val set = event.O?.get("\$set")
                    mergedProperties = (set as MutableMap<String, Any?>).filterValues { it != null }.toMutableMap()
                    remaining = events.subList(1, events.size)
                }
                // Collects the non-null "$set" properties of the remaining events.
                val merged = LinkedHashMap<String, Any?>()
                for (item in remaining) {
                    val properties = (item as pc.a_2).O!!
                    val set = properties["\$set"] as MutableMap<String, Any?>
                    merged.putAll(set.filterValues { it != null }.toMutableMap())
                }
                mergedProperties?.putAll(merged)
                finishFile(file as String)
            } catch (e: Exception) {
                (slotB as lc.b_2).c("Identify Merge error: " + e.message)
                finishFile(file as String)
            }
        }
        if (firstEvent != null) {
            firstEvent.O?.put("\$set", mergedProperties)
        }
        return firstEvent
    }

    /**
     * Ordinal 0 adds the scope to the first and third sets, and ordinal 1 to the second and third.
     * Ordinals 2 and 3 add it to the third set if scope.y is set, and otherwise to the first or
     * second set respectively.
     */
    fun recordScope(scope: i0_2, state: w2.w_2) {
        val first = slotA as w2.o_2
        val second = slotB as w2.o_2
        val third = slotC as w2.o_2
        when (state.ordinal) {
            0 -> {
                first.e(scope)
                third.e(scope)
            }
            1 -> {
                second.e(scope)
                third.e(scope)
            }
            2 -> if (scope.y != null) third.e(scope) else first.e(scope)
            3 -> if (scope.y != null) third.e(scope) else second.e(scope)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Both backendName and priority are required, and the extras in slotB may be null. When both
     * are missing, the message is "Missing required properties: backendName priority".
     */
    fun build(): pe.i_2 {
        var missing = if (slotA as String? == null) " backendName" else ""
        if (slotC as me.d_2? == null) {
            missing = "$missing priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return pe.i_2(slotA as String, slotB as ByteArray?, slotC as me.d_2)
    }

    /**
     * Only the first and second sets are checked. The result is true only when scope.y is set and
     * the scope is in one of those two sets.
     */
    fun isTracked(scope: i0_2): Boolean {
        val detached = scope.y == null
        val tracked = ((slotA as w2.o_2).b as y1_2).contains(scope) || ((slotB as w2.o_2).b as y1_2).contains(scope)
        return !detached && tracked
    }

    /**
     * The thread id matching t1.j_2.a uses slotB directly. Other threads read the current snapshot
     * from the atomic reference without locking and get null when they have no entry.
     */
    fun currentValue(): Any? {
        val threadId = t1.c_2.c()
        if (threadId == t1.j_2.a) {
            return slotB
        }
        val values = (slotA as AtomicReference<*>).get() as t1.i_2
        val index = values.a(threadId)
        if (index >= 0) {
            return values.c[index]
        }
        return null
    }

    /**
     * The key is removed under the pending map's own lock. cancel(false) stops the timeout without
     * interrupting it if it is already running.
     */
    override fun onComplete(task: Task<Any>) {
        val pending = slotA as uf.a_2
        val key = slotB as String
        val timeout = slotC as ScheduledFuture<*>
        synchronized(pending.a) {
            pending.a.remove(key)
        }
        timeout.cancel(false)
    }

    /**
     * A media item with no DRM configuration gets w6.n_2.a. Otherwise the last configuration and
     * its manager are cached under the lock in slotC, and a new manager is built only when the
     * configuration is not equal to the cached one.
     */
    fun managerFor(mediaItem: k6.e0_2): w6.n_2 {
        val localConfiguration = mediaItem.b!!
        val drmConfiguration = localConfiguration.c ?: return w6.n_2.a
        val manager = synchronized(slotC!!) {
            if (drmConfiguration != slotA as x_2?) {
                slotA = drmConfiguration
                slotB = buildRequest(drmConfiguration)
            }
            slotB as w6.e_2
        }
        return manager
    }

    /**
     * Returns true when the message asks for no UI or after the notification is posted, and false
     * when the foreground check below hands the message back to the app.
     */
    fun handleNotification(): Boolean {
        if ((slotC as uk.o_2).a("gcm.n.noui")) {
            return true
        }
        val context: Context = slotB as FirebaseMessagingService
        if (!(context.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
            val myPid = android.os.Process.myPid()
            val runningAppProcesses = (context.getSystemService("activity") as ActivityManager).runningAppProcesses
            if (runningAppProcesses != null) {
                for (info in runningAppProcesses) {
                    if (info.pid == myPid) {
                        // The app is in the foreground, so the notification is left to the app.
                        if (info.importance == 100) {
                            return false
                        }
                        break
                    }
                }
            }
        }
        // A malformed image URL is treated as no image. A valid one starts downloading on the
        // executor now, so the download runs while the notification is being built.
        val imageUrl = (slotC as uk.o_2).e("gcm.n.image")
        val download: uk.m_2? = if (!TextUtils.isEmpty(imageUrl)) {
            try {
                uk.m_2(URL(imageUrl))
            } catch (e: MalformedURLException) {
                null
            }
        } else {
            null
        }
        if (download != null) {
            val executor = slotA as ExecutorService
            val source = TaskCompletionSource<Bitmap>()
            download.b = executor.submit(l7.e0_2(17, download, source))
            download.c = source.task
        }
        val service: Context = slotB as FirebaseMessagingService
        val message = slotC as uk.o_2
        val packageManager = service.packageManager
        val packageName = service.packageName
        val metaData: Bundle = run {
            try {
                val applicationInfo = packageManager.getApplicationInfo(packageName, 128)
                if (applicationInfo != null) {
                    val data = applicationInfo.metaData
                    if (data != null) {
                        return@run data
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Falls back to empty metadata.
            }
            Bundle.EMPTY
        }
        // Apps targeting below API 26 get no channel. Otherwise the channel falls back from the
        // message's channel, to the manifest default, to the fallback channel. The fallback
        // channel is created if needed, with the label "Misc" when no label resource exists.
        var channelId: String? = message.e("gcm.n.android_channel_id")
        val supportsChannels = try {
            service.packageManager.getApplicationInfo(service.packageName, 0).targetSdkVersion >= 26
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        if (!supportsChannels) {
            channelId = null
        } else {
            val notificationManager = service.getSystemService(NotificationManager::class.java)!!
            if (TextUtils.isEmpty(channelId) || notificationManager.getNotificationChannel(channelId!!) == null) {
                channelId = metaData.getString("com.google.firebase.messaging.default_notification_channel_id")
                if (TextUtils.isEmpty(channelId) || notificationManager.getNotificationChannel(channelId!!) == null) {
                    channelId = "fcm_fallback_notification_channel"
                    if (notificationManager.getNotificationChannel("fcm_fallback_notification_channel") == null) {
                        val identifier = service.resources
                            .getIdentifier("fcm_fallback_notification_channel_label", "string", service.packageName)
                        val label = if (identifier == 0) "Misc" else service.getString(identifier)
                        notificationManager.createNotificationChannel(
                            NotificationChannel("fcm_fallback_notification_channel", label, 3)
                        )
                    }
                }
            }
        }
        val requestCodes = uk.e_2.a
        val appPackageName = service.packageName
        val resources = service.resources
        val appPackageManager = service.packageManager
        val builder = l4.o_2(service, channelId)
        val title = message.d(resources, appPackageName, "gcm.n.title")
        if (!TextUtils.isEmpty(title)) {
            builder.e = l4.o_2.b(title)
        }
        val body = message.d(resources, appPackageName, "gcm.n.body")
        if (!TextUtils.isEmpty(body)) {
            builder.f = l4.o_2.b(body)
            val style = l4.m_2(2)
            style.c = l4.o_2.b(body)
            builder.e(style)
        }
        val iconName = message.e("gcm.n.icon")
        // The icon is chosen in this order: the message's drawable, then its mipmap, then the
        // manifest default, then the app icon, then the system default icon. A candidate is kept
        // only when it is non-zero and passes uk.e_2.a.
        val icon = run {
            if (!TextUtils.isEmpty(iconName)) {
                var identifier = resources.getIdentifier(iconName, "drawable", appPackageName)
                if (identifier != 0 && uk.e_2.a(resources, identifier)) {
                    return@run identifier
                }
                identifier = resources.getIdentifier(iconName, "mipmap", appPackageName)
                if (identifier != 0 && uk.e_2.a(resources, identifier)) {
                    return@run identifier
                }
            }
            var identifier = metaData.getInt("com.google.firebase.messaging.default_notification_icon", 0)
            if (identifier == 0 || !uk.e_2.a(resources, identifier)) {
                try {
                    identifier = appPackageManager.getApplicationInfo(appPackageName, 0).icon
                } catch (e: PackageManager.NameNotFoundException) {
                    // Keeps the previous identifier.
                }
            }
            if (identifier == 0 || !uk.e_2.a(resources, identifier)) {
                identifier = android.R.drawable.sym_def_app_icon
            }
            identifier
        }
        builder.y.icon = icon
        // gcm.n.sound2 is preferred over gcm.n.sound. "default", or a name with no raw resource,
        // gives the default URI from RingtoneManager.
        var sound = message.e("gcm.n.sound2")
        if (TextUtils.isEmpty(sound)) {
            sound = message.e("gcm.n.sound")
        }
        val soundUri: Uri? = if (TextUtils.isEmpty(sound)) {
            null
        } else if ("default" != sound && resources.getIdentifier(sound, "raw", appPackageName) != 0) {
            Uri.parse("android.resource://$appPackageName/raw/$sound")
        } else {
            RingtoneManager.getDefaultUri(2)
        }
        if (soundUri != null) {
            val notification = builder.y
            notification.sound = soundUri
            notification.audioStreamType = -1
            notification.audioAttributes = l4.n_2.a(l4.n_2.d(l4.n_2.c(l4.n_2.b(), 4), 5))
        }
        // The click target is chosen in this order: click_action, then link_android, then link,
        // then the app's launch intent. The content intent is null only when the launch intent is
        // null.
        val clickAction = message.e("gcm.n.click_action")
        val intent: Intent?
        if (!TextUtils.isEmpty(clickAction)) {
            val actionIntent = Intent(clickAction)
            actionIntent.setPackage(appPackageName)
            actionIntent.flags = 268435456
            intent = actionIntent
        } else {
            var link = message.e("gcm.n.link_android")
            if (TextUtils.isEmpty(link)) {
                link = message.e("gcm.n.link")
            }
            val linkUri = if (!TextUtils.isEmpty(link)) Uri.parse(link) else null
            if (linkUri != null) {
                val viewIntent = Intent("android.intent.action.VIEW")
                viewIntent.setPackage(appPackageName)
                viewIntent.data = linkUri
                intent = viewIntent
            } else {
                intent = appPackageManager.getLaunchIntentForPackage(appPackageName)
            }
        }
        val contentIntent: PendingIntent?
        if (intent == null) {
            contentIntent = null
        } else {
            intent.addFlags(67108864)
            // The message data goes into the intent with all google.c., gcm.n. and
            // gcm.notification. keys removed. Analytics data is added back separately when
            // google.c.a.e is set.
            val data = message.a
            val extras = Bundle(data)
            for (key in data.keySet()) {
                if (!key.startsWith("google.c.") && !key.startsWith("gcm.n.") && !key.startsWith("gcm.notification.")) {
                    continue
                }
                extras.remove(key)
            }
            intent.putExtras(extras)
            if (message.a("google.c.a.e")) {
                intent.putExtra("gcm.n.analytics_data", message.g())
            }
            // Each pending intent takes a new request code from the shared counter, so the content
            // intent and the dismiss intent never share a code.
            contentIntent = PendingIntent.getActivity(service, requestCodes.incrementAndGet(), intent, 1140850688)
        }
        builder.g = contentIntent
        // A dismiss broadcast is attached only when google.c.a.e is set. It wraps the dismiss
        // action inside a RECEIVE intent sent to this package.
        val deleteIntent: PendingIntent? = if (!message.a("google.c.a.e")) {
            null
        } else {
            val dismissIntent = Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(message.g())
            PendingIntent.getBroadcast(
                service,
                requestCodes.incrementAndGet(),
                Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(service.packageName)
                    .putExtra("wrapped_intent", dismissIntent),
                1140850688,
            )
        }
        if (deleteIntent != null) {
            builder.y.deleteIntent = deleteIntent
        }
        val colorName = message.e("gcm.n.color")
        // A colour name that cannot be parsed falls back to the manifest colour resource. A
        // missing resource leaves the colour unset.
        val color: Int? = run {
            if (!TextUtils.isEmpty(colorName)) {
                try {
                    return@run Color.parseColor(colorName)
                } catch (e: IllegalArgumentException) {
                    // Falls back to the default color.
                }
            }
            val colorResource = metaData.getInt("com.google.firebase.messaging.default_notification_color", 0)
            if (colorResource != 0) {
                try {
                    m4.a_2.getColor(service, colorResource)
                } catch (e: Resources.NotFoundException) {
                    null
                }
            } else {
                null
            }
        }
        if (color != null) {
            builder.t = color
        }
        // Flag 16 is set on the builder unless gcm.n.sticky is present.
        builder.c(16, !message.a("gcm.n.sticky"))
        builder.r = message.a("gcm.n.local_only")
        val ticker = message.e("gcm.n.ticker")
        if (ticker != null) {
            builder.y.tickerText = l4.o_2.b(ticker)
        }
        // A value outside its range is dropped rather than clamped: priority must be -2 to 2,
        // visibility -1 to 1, and count 0 or more. For example, a priority of 3 is ignored.
        var priority = message.b("gcm.n.notification_priority")
        if (priority == null || priority < -2 || priority > 2) {
            priority = null
        }
        if (priority != null) {
            builder.j = priority
        }
        var visibility = message.b("gcm.n.visibility")
        if (visibility == null || visibility < -1 || visibility > 1) {
            visibility = null
        }
        if (visibility != null) {
            builder.u = visibility
        }
        var count = message.b("gcm.n.notification_count")
        if (count == null || count < 0) {
            count = null
        }
        if (count != null) {
            builder.i = count
        }
        // An event time that is not a number is reported through uk.o_2.m and left unset.
        val eventTime = message.e("gcm.n.event_time")
        var timestamp: Long? = null
        if (!TextUtils.isEmpty(eventTime)) {
            try {
                timestamp = eventTime!!.toLong()
            } catch (e: NumberFormatException) {
                uk.o_2.m("gcm.n.event_time")
                timestamp = null
            }
        }
        if (timestamp != null) {
            builder.k = true
            builder.y.`when` = timestamp
        }
        // A vibration pattern needs at least two entries. A one-entry array throws inside the try
        // and ends up as no pattern.
        val vibrateTimings = message.c("gcm.n.vibrate_timings")
        var pattern: LongArray? = null
        if (vibrateTimings != null) {
            try {
                if (vibrateTimings.length() <= 1) {
                    throw JSONException("vibrateTimings have invalid length")
                }
                val length = vibrateTimings.length()
                val timings = LongArray(length)
                for (i in 0 until length) {
                    timings[i] = vibrateTimings.optLong(i)
                }
                pattern = timings
            } catch (e: JSONException) {
                pattern = null
            } catch (e: NumberFormatException) {
                pattern = null
            }
        }
        if (pattern != null) {
            builder.y.vibrate = pattern
        }
        // The light settings need exactly three entries: a colour, an on time and an off time. A
        // colour equal to -16777216 or one that cannot be parsed leaves the lights unset.
        val lightSettings = message.c("gcm.n.light_settings")
        var lights: IntArray? = null
        if (lightSettings != null) {
            val settings = IntArray(3)
            try {
                if (lightSettings.length() != 3) {
                    throw JSONException("lightSettings don't have all three fields")
                }
                val parsedColor = Color.parseColor(lightSettings.optString(0))
                if (parsedColor == -16777216) {
                    throw IllegalArgumentException("Transparent color is invalid")
                }
                settings[0] = parsedColor
                settings[1] = lightSettings.optInt(1)
                settings[2] = lightSettings.optInt(2)
                lights = settings
            } catch (e: JSONException) {
                lights = null
            } catch (e: IllegalArgumentException) {
                lights = null
            }
        }
        if (lights != null) {
            val argb = lights[0]
            val onMs = lights[1]
            val offMs = lights[2]
            val notification = builder.y
            notification.ledARGB = argb
            notification.ledOnMS = onMs
            notification.ledOffMS = offMs
            // Bit 1 is set only when both times are non-zero, and the other flag bits are kept.
            // For example, on=500 and off=0 clears bit 1.
            notification.flags = (if (onMs != 0 && offMs != 0) 1 else 0) or (1.inv() and notification.flags)
        }
        // The three default flags map to bits 1, 2 and 4. When the light default (4) is set, flag
        // bit 1 is also set.
        var defaults = if (message.a("gcm.n.default_sound")) 1 else 0
        if (message.a("gcm.n.default_vibrate_timings")) {
            defaults = defaults or 2
        }
        if (message.a("gcm.n.default_light_settings")) {
            defaults = defaults or 4
        }
        val notification = builder.y
        notification.defaults = defaults
        if ((defaults and 4) != 0) {
            notification.flags = notification.flags or 1
        }
        val tag = message.e("gcm.n.tag")
        // Without a tag, each notification gets a unique uptime-based tag, so untagged
        // notifications do not replace each other; the id is always 0.
        val notificationTag = if (TextUtils.isEmpty(tag)) "FCM-Notification:" + SystemClock.uptimeMillis() else tag
        // The image is waited for up to 5 seconds. A failed download still posts the notification
        // without it. A timeout or interrupt closes the download, and an interrupt also restores
        // the thread's interrupt flag.
        if (download != null) {
            try {
                val imageTask = download.c
                com.google.android.gms.common.internal.a0_2.i(imageTask)
                val bitmap = Tasks.await(imageTask, 5L, TimeUnit.SECONDS) as Bitmap?
                builder.d(bitmap)
                val style = l4.l(2)
                val largeIcon: IconCompat?
                if (bitmap == null) {
                    largeIcon = null
                } else {
                    largeIcon = IconCompat(1)
                    largeIcon.b = bitmap
                }
                style.c = largeIcon
                style.d = null
                style.e = true
                builder.e(style)
            } catch (e: ExecutionException) {
                // The notification is shown without the image.
            } catch (e: InterruptedException) {
                download.close()
                Thread.currentThread().interrupt()
            } catch (e: TimeoutException) {
                download.close()
            }
        }
        ((slotB as FirebaseMessagingService).getSystemService("notification") as NotificationManager)
            .notify(notificationTag, 0, builder.a())
        return true
    }

    /**
     * True when any of the three scope sets holds a scope.
     */
    fun isNotEmpty(): Boolean {
        return !(((slotA as w2.o_2).b as y1_2).isEmpty() && ((slotC as w2.o_2).b as y1_2).isEmpty() &&
            ((slotB as w2.o_2).b as y1_2).isEmpty())
    }

    /**
     * Compares the live value with the captured one by identity. An equal but distinct object
     * still counts as a change, and a change in any ancestor counts too.
     */
    fun hasChanged(): Boolean {
        if ((slotA as o2_2).value === slotC) {
            val parent = slotB as DispatchTask?
            if (parent == null || !parent.hasChanged()) {
                return false
            }
        }
        return true
    }

    /**
     * Hands the path to ac.o_2 together with this task, launched through gu.e0_2.z on the
     * amplitude's c and f.
     */
    fun finishFile(filePath: String) {
        val amplitude = slotC as ac.d_2
        gu.e0_2.z(amplitude.c, amplitude.f, null, ac.o_2(this, filePath, null, 11), 2)
    }

    /**
     * Bitmap drawables are encoded through slotB using the pool in slotA, and pd.b_2 drawables go
     * to slotC. Any other drawable gives null.
     */
    override fun u(resource: ed.a0_2<Drawable>, options: cd.i_2): ed.a0_2<ByteArray>? {
        val drawable = resource.get() as Drawable
        if (drawable is BitmapDrawable) {
            return (slotB as b7.w_2).u(ld.d_2.e(drawable.bitmap, slotA as fd.b_2), options)
        }
        if (drawable is pd.b_2) {
            return (slotC as qd.c_2).u(resource as ed.a0_2<pd.b_2>, options)
        }
        return null
    }

    /**
     * The job id is an Adler32 checksum over the package name, backend name, priority as four
     * bytes, and extras. The same context therefore always maps to the same job id.
     */
    fun schedule(transportContext: pe.i_2, attemptNumber: Int, force: Boolean) {
        val config = slotC as ve.a_2
        val context = slotA as Context
        val serviceComponent = ComponentName(context, JobInfoSchedulerService::class.java)
        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
        val checksum = Adler32()
        checksum.update(context.packageName.toByteArray(Charset.forName("UTF-8")))
        val backendName = transportContext.a
        checksum.update(backendName.toByteArray(Charset.forName("UTF-8")))
        val buffer = ByteBuffer.allocate(4)
        val priority = transportContext.c
        checksum.update(buffer.putInt(ze.a_2.a(priority)).array())
        val extras = transportContext.b
        if (extras != null) {
            checksum.update(extras)
        }
        val jobId = checksum.value.toInt()
        // Unless forced, a pending job with this id whose stored attempt number is at least the
        // requested one makes this call return. A job without the extra reads as attempt 0.
        if (!force) {
            for (info in jobScheduler.allPendingJobs) {
                val scheduledAttempt = info.extras.getInt("attemptNumber")
                if (info.id == jobId) {
                    if (scheduledAttempt >= attemptNumber) {
                        l6.b_2.q(transportContext, "JobInfoScheduler", "Upload for context %s is already scheduled. Returning...")
                        return
                    }
                    break
                }
            }
        }
        // A context with no row in transport_contexts uses 0 as its next request time.
        val cursor = (slotB as we.i_2).g()
            .rawQuery(
                "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                arrayOf(backendName, ze.a_2.a(priority).toString()),
            )
        val nextRequestMs: Long = try {
            if (cursor.moveToNext()) cursor.getLong(0) else 0L
        } finally {
            cursor.close()
        }
        // The delay comes from the config using priority, next request time and attempt number.
        // The network, charging and idle requirements follow the flags set for this priority.
        val builder = JobInfo.Builder(jobId, serviceComponent)
        builder.setMinimumLatency(config.a(priority, nextRequestMs, attemptNumber))
        val flags = (config.b.get(priority) as ve.b_2).c
        if (flags.contains(ve.c_2.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2)
        } else {
            builder.setRequiredNetworkType(1)
        }
        if (flags.contains(ve.c_2.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true)
        }
        if (flags.contains(ve.c_2.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true)
        }
        // The bundle stores the attempt number, backend name, priority and Base64 extras so the
        // job can rebuild its context later. The attempt number is also what the check above
        // reads.
        val bundle = PersistableBundle()
        bundle.putInt("attemptNumber", attemptNumber)
        bundle.putString("backendName", backendName)
        bundle.putInt("priority", ze.a_2.a(priority))
        if (extras != null) {
            bundle.putString("extras", Base64.encodeToString(extras, 0))
        }
        builder.setExtras(bundle)
        val args = arrayOf<Any?>(
            transportContext,
            jobId,
            config.a(priority, nextRequestMs, attemptNumber),
            nextRequestMs,
            attemptNumber,
        )
        if (Log.isLoggable("TRuntime." + "JobInfoScheduler", 3)) {
            String.format(
                "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                *args,
            )
        }
        // Scheduling with an id that is already pending replaces that job in JobScheduler.
        jobScheduler.schedule(builder.build())
    }

    /**
     * Writes for the special thread id go straight to slotB. Other writes happen under the slotC
     * lock: an existing entry is updated in place, otherwise a new map from values.b replaces the
     * reference.
     */
    fun setCurrentValue(value: Any?) {
        val threadId = t1.c_2.c()
        if (threadId == t1.j_2.a) {
            slotB = value
            return
        }
        synchronized(slotC!!) {
            val values = (slotA as AtomicReference<*>).get() as t1.i_2
            val index = values.a(threadId)
            if (index >= 0) {
                values.c[index] = value
                return
            }
            (slotA as AtomicReference<Any?>).set(values.b(threadId, value))
        }
    }

    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        slotA = backendName
    }

    /**
     * Removes the provider in slotC from the key's list. The list is written back through m only
     * when it is still non-empty afterwards.
     */
    fun unregister() {
        val registry = slotA as g0_2
        val key = slotB as String
        val providers = registry.k(key) as MutableList<Any?>?
        providers?.remove(slotC as () -> Any?)
        if (providers != null && !providers.isEmpty()) {
            registry.m(key, providers)
        }
    }

    /**
     * Synchronized, so the time check and the send cannot interleave between threads. The failure
     * listener receives this task and the send time.
     */
    @Synchronized
    fun reportTelemetry(statusCode: Int, latencyMillis: Int, startTime: Long, endTime: Long) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val lastFailure = slotC as AtomicLong
        // Reports only when nothing was recorded yet or the recorded time is over 30 minutes old.
        if (lastFailure.get() == -1L || elapsedRealtime - lastFailure.get() > 1800000L) {
            (slotB as yf.b_2)
                .c(
                    TelemetryData(
                        0,
                        Arrays.asList(
                            MethodInvocation(36301, statusCode, 0, startTime, endTime, null, null, 0, latencyMillis)
                        ),
                    )
                )
                .addOnFailureListener(f3_2(this, elapsedRealtime, 6))
        }
    }

    companion object {
        @JvmField
        var instanceEP: DispatchTask? = null

        private const val TIME_UNSET = -9223372036854775807L

        /**
         * The license URL, flag f and a fresh data source factory build the callback. Every header
         * is copied into its e_3 map under that map's lock, and the header entries are built once
         * and cached in headers.a.
         */
        @JvmStatic
        fun buildRequest(config: x_2): w6.e_2 {
            val dataSourceFactory = p_2()
            dataSourceFactory.b = null
            val callback = f0_2(config.b?.toString(), config.f, dataSourceFactory)
            val headers = config.c
            var entries = headers.a
            if (entries == null) {
                entries = headers.b()
                headers.a = entries
            }
            val iterator = entries.q_3()
            while (iterator.hasNext()) {
                val entry = iterator.next() as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as String
                synchronized(callback.e_3) {
                    (callback.e_3 as HashMap<String, String>).put(key, value)
                }
            }
            val keyRequestParameters = HashMap<Any?, Any?>()
            val loadErrorPolicy = eo.a_2(14)
            val uuid = config.a
            val multiSession = config.d
            val playClearSamples = config.e
            // Each track type must be 1 or 2, checked through n6.e_2.b before the manager is
            // built. The manager receives a clone of the array.
            val trackTypes = a.a_2.g0(config.g)
            for (trackType in trackTypes) {
                n6.e_2.b(trackType == 2 || trackType == 1)
            }
            val manager = w6.e_2(
                uuid,
                callback,
                keyRequestParameters,
                multiSession,
                trackTypes.clone(),
                playClearSamples,
                loadErrorPolicy,
            )
            // The key set id is copied before it is stored. manager.m must be empty, as checked
            // through n6.e_2.g, before v is set.
            val keySetId = config.h
            val offlineKeySetId = if (keySetId != null) Arrays.copyOf(keySetId, keySetId.size) else null
            n6.e_2.g(manager.m.isEmpty())
            manager.v = offlineKeySetId
            return manager
        }
    }
}
