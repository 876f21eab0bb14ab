/*
 * Packs many unrelated suspend actions into one function object: caseId picks a branch in invoke,
 * and the four Any? slots plus intArg carry that branch's arguments, each cast to the type the
 * branch expects. The caller's input is read as a CoroutineScope, a collector or an enum value,
 * depending on the branch, and is ignored by others. Branches share no state; case 0x8 builds a
 * fresh ResumableTask with caseId 0x7 to handle the commands it produces. Pairing a caseId with
 * the wrong arguments fails with a ClassCastException at the first cast.
 */
package app.dispatch

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.view.ScrollCaptureSession
import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import network.Source
import org.json.JSONObject
import playback.PlaybackEvent
import app.feed.PlaybackViewModel
import app.downloads.PlayerStatus
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Implements the suspend function type, so an instance can go anywhere a suspend (Any?) -> Any?
 * lambda is accepted; the var slots can still be reassigned before invoke runs.
 */
class ResumableTask(
    val caseId: Int,
    var firstArg: Any? = null,
    var secondArg: Any? = null,
    var thirdArg: Any? = null,
    var fourthArg: Any? = null,
    val intArg: Int = 0
) : suspend (Any?) -> Any? {

    /**
     * Any caseId outside 0x0 through 0x12 falls into the final branch, which needs a Mutex in
     * thirdArg.
     */
    override suspend fun invoke(input: Any?): Any? {
        when (caseId) {
            0x0 -> {
                val scope = input as CoroutineScope
                val d2 = secondArg as b0.k
                val c = d2.K
                val job = scope.coroutineContext.job
                // Kept so that finally can pass a cancellation cause to c.f; on normal completion,
                // or on any other exception, c.f receives null.
                var cancellation: CancellationException? = null
                try {
                    // P is true only while the body runs; finally resets it and clears M whatever
                    // the outcome.
                    d2.P = true
                    d2.H.f(x.t0_2.Default, b0.i_2(thirdArg as b0.i3_2, d2, fourthArg as b0.d_2, job, null, 0))
                    c.q()
                } catch (e: CancellationException) {
                    cancellation = e
                    throw e
                } finally {
                    d2.P = false
                    c.f(cancellation)
                    d2.M = false
                }
                return Unit
            }
            0x1 -> {
                val owner = thirdArg as b1.s_2
                // Reuses the cached classifier while it is alive, otherwise creates one within a time limit.
                val classifier = owner.e.withLock {
                    val current: TextClassifier? = owner.f
                    if (current != null && !current.isDestroyed) {
                        current
                    } else {
                        // The result is cast as nullable, so the classifier handed on after the
                        // lock may be null.
                        gu.e0_2.L(300L, b1.q_2(owner, null, 0)) as TextClassifier?
                    }
                }
                // Classification runs after the lock is released, with its own 200L limit separate
                // from the 300L used for creation.
                return gu.e0_2.L(200L, b0.l(classifier, fourthArg, null))
            }
            0x2 -> {
                // snapshotFlow emits again whenever Compose state read inside the c1.i_2 block
                // changes, so this chain reacts to snapshot writes.
                ju.l.i(
                    snapshotFlow(c1.i_2(firstArg as c1.q_2, 6)),
                    c1.d2_2(
                        secondArg as MutableState<*>,
                        thirdArg as MutableState<*>,
                        fourthArg as MutableState<*>,
                        null
                    )
                )
                return Unit
            }
            0x3 -> {
                val view = firstArg as View
                val logger = secondArg as lc.b_2
                val frames = thirdArg as tq.l
                // A detached view has no handler, so the main looper is the fallback; the null
                // check logs and returns null if even that is unavailable.
                val looper: Looper? = view.handler?.looper ?: Looper.getMainLooper()
                if (looper == null) {
                    logger.a("Unable to get main looper")
                    return null
                }
                // Already on the looper's thread, the work runs directly; otherwise it switches to
                // Dispatchers.Main and casts the result to cc.d_2.
                if (looper.thread == Thread.currentThread()) {
                    return cc.b_2.a(view, frames, fourthArg as List<*>, logger)
                }
                return withContext(Dispatchers.Main, cc.a_2(view, fourthArg as List<*>, logger, frames, null)) as cc.d_2
            }
            0x4 -> {
                val rect = thirdArg as Rect
                // The platform Rect is copied field by field into u3.k before the call, and the
                // result is converted back to a Rect for the consumer.
                val result = d3.c_2.a(
                    firstArg as d3.c_2,
                    secondArg as ScrollCaptureSession,
                    u3.k(rect.left, rect.top, rect.right, rect.bottom)
                ) as u3.k
                (fourthArg as Consumer<Rect>).accept(e2.p_2.x(result))
                return Unit
            }
            0x5 -> {
                val connectionSource = secondArg as Source
                val onError = fourthArg as suspend (String) -> Unit
                // Declared outside try, so finally can disconnect even when opening or reading
                // throws.
                var connection: HttpsURLConnection? = null
                try {
                    // The cast requires an https URL; a plain http URL throws ClassCastException,
                    // which the catch below reports through onError.
                    connection = connectionSource.url.openConnection() as HttpsURLConnection
                    connection.requestMethod = "GET"
                    connection.setRequestProperty("Accept", "application/json")
                    // Caller headers are set after the default Accept, so a caller-supplied Accept
                    // replaces it.
                    for ((key, value) in firstArg as Map<String, String>) {
                        connection.setRequestProperty(key, value)
                    }

                    // Reading responseCode sends the request; only 200 counts as success, so a 204
                    // reaches onError as "Bad response code: 204".
                    val responseCode = connection.responseCode
                    if (responseCode == HttpsURLConnection.HTTP_OK) {
                        val inputStream = connection.inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        val response = StringBuilder()
                        try {
                            // readLine strips line terminators, so lines are joined without
                            // separators; JSON does not depend on whitespace between tokens.
                            var line: String?
                            while (reader.readLine().also { line = it } != null) {
                                response.append(line)
                            }
                        } finally {
                            reader.close()
                            inputStream.close()
                        }

                        // A body that is not a JSON object throws JSONException, which the catch
                        // turns into an onError call.
                        val jsonResponse = JSONObject(response.toString())
                        (thirdArg as suspend (JSONObject) -> Unit)(jsonResponse)
                        return Unit
                    }
                    onError("Bad response code: $responseCode")
                    return Unit
                } catch (e: Exception) {
                    onError(e.message ?: e.toString())
                    return Unit
                } finally {
                    connection?.disconnect()
                }
            }
            0x6 -> {
                val player = firstArg as PlaybackViewModel
                // The strings go to PlaybackEvent in slot order second, third, fourth, and the
                // status switches to MINI only after send returns.
                player.events.send(PlaybackEvent(secondArg as String, thirdArg as String, fourthArg as String))
                player.playerController.setStatus(PlayerStatus.MINI)
                return Unit
            }
            0x7 -> {
                val shared = thirdArg as ju.f1
                // Ordinal 0 calls upstream.a(shared), ordinal 1 is ignored, and ordinal 2 calls
                // shared.e() when the value is identical to ju.l.c and shared.g otherwise; any
                // other ordinal throws.
                when ((input as ju.y0_2).ordinal) {
                    0 -> (secondArg as ju.i_2).a(shared)
                    1 -> {}
                    2 -> {
                        val initialValue: Any? = fourthArg as Float?
                        if (initialValue === ju.l.c) {
                            shared.e()
                        } else {
                            shared.g(initialValue)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            0x8 -> {
                val started = firstArg as ju.c1_2
                val upstream = secondArg as ju.i_2
                val shared = thirdArg as ju.f1
                // Identity checks pick the mode: ju.z0_2.a calls upstream at once, ju.z0_2.b waits
                // below, and any other value becomes a command flow.
                if (started === ju.z0_2.a) {
                    upstream.a(shared)
                    return Unit
                }
                if (started !== ju.z0_2.b) {
                    // Each command is handed to a case 0x7 task that reads upstream, shared and
                    // the initial value from the same slots used here.
                    val commands = ku.l(ju.b1_2(started, null), shared.j(), EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
                    ju.l.i(
                        ju.l.j(ju.l.j(ju.x_2(commands, fl.c_2(2, null, 1), 0))),
                        ResumableTask(0x7, null, upstream, shared, fourthArg as Float?)
                    )
                    return Unit
                }
                // Waits for the first subscriber before collecting.
                ju.l.m(shared.j(), ju.l0_2(2, null))
                upstream.a(shared)
                return Unit
            }
            0x9 -> {
                ((firstArg as ra.s_2).b as ac.d_2).m.n()
                // APP_VERSION takes thirdArg and APP_BUILD takes fourthArg, both written after the
                // call on firstArg's m.
                val attributes = secondArg as oc.d_2
                attributes.b(oc.c_2.APP_VERSION, thirdArg as String)
                attributes.b(oc.c_2.APP_BUILD, fourthArg as String)
                return Unit
            }
            0xa -> {
                val scope = input as CoroutineScope
                // The !! makes a scope without a dispatcher fail with NullPointerException; in the
                // sums below, elements on the right replace any element with the same key.
                val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
                val db = secondArg as o9.t_2
                val transactionContext = dispatcher + o9.a0_2(dispatcher)
                val context = transactionContext + lu.u_2(transactionContext, db.i_3)
                val target = thirdArg as gu.m_2
                // The result of fourthArg run in that context resumes target; if withContext
                // throws, target is not resumed here.
                target.resume(withContext(context, fourthArg as ku.e_2))
                return Unit
            }
            0xb -> {
                val collector = input as ju.j_2
                val ids = thirdArg as IntArray
                val tracker = secondArg as o9.m0_2
                val observed = tracker.h
                val lock = observed.a
                // Counts one more observer per table; triggers are synced when a table became observed.
                lock.lock()
                val needsSync: Boolean
                try {
                    var added = false
                    for (id in ids) {
                        // Post-increment tests the old count: with counts [0, 2] for ids [0, 1],
                        // they become [1, 3], and only id 0 counts as newly added.
                        if (observed.b[id]++ == 0L) {
                            observed.d++
                            observed.e = true
                            added = true
                        }
                    }
                    // A flag e still set from an earlier change forces the sync even when no id
                    // was new.
                    needsSync = added || observed.e
                } finally {
                    lock.unlock()
                }
                // The sync runs after the lock is released, so other callers can update counts in
                // the meantime.
                if (needsSync) {
                    withContext(l6.b_2.A(tracker.a, false), ac.p_2(tracker, null, 16))
                }
                // finally undoes this call's increments even when collection fails or is
                // cancelled, returning each id's count to its earlier value.
                try {
                    return tracker.i.r(ku.k(Ref.ObjectRef<Any?>(), collector, fourthArg as Array<String>, ids))
                } finally {
                    val removed = tracker.h
                    val removeLock = removed.a
                    removeLock.lock()
                    try {
                        for (id in ids) {
                            // Post-decrement: a count that falls from 1 to 0 marks the table as no
                            // longer observed.
                            if (removed.b[id]-- == 1L) {
                                removed.d++
                                removed.e = true
                            }
                        }
                    } finally {
                        removeLock.unlock()
                    }
                }
            }
            0xc -> {
                val worker = firstArg as ia.u_2
                val spec = secondArg as ra.o_2
                // A worker that returns null foreground info fails here, with spec.c named in the
                // message.
                val foregroundInfo = ja.d0_2.a(worker.a(), worker) as ia.n_2?
                    ?: throw IllegalStateException(
                        "Worker was marked important (${spec.c}) but did not provide ForegroundInfo"
                    )
                ia.v_2.a()
                val updater = thirdArg as sa.p_2
                val context = fourthArg as Context
                val id = worker.b.a
                val executor = updater.a.a
                val future = nr.j0_2.D(cj.r_2(12, executor, am.j0_2(updater, id, foregroundInfo, context, 9)))
                // Waits for the future without blocking the coroutine.
                if (future.isDone) {
                    try {
                        return z3.g_2.f(future)
                    } catch (e: ExecutionException) {
                        // The wrapper is removed so callers see the original failure, as they
                        // would from the suspended path.
                        throw e.cause!!
                    }
                }
                // The listener resumes the continuation when the future completes; on coroutine
                // cancellation the future is handed to w2.d1.
                return suspendCancellableCoroutine<Any?> { continuation ->
                    future.addListener(ja.k(future, continuation, 1), z3.l.INSTANCE)
                    continuation.invokeOnCancellation(w2.d1(future, 8))
                }
            }
            0xd -> {
                val registry = (firstArg as uc.l).a
                val key = secondArg as String
                // An absent key does nothing; the entry is removed only after the callback
                // returns, so it stays if the callback throws.
                val callback = registry.d[key] as hr.o_2?
                if (callback != null) {
                    callback.a(thirdArg as pc.a_2, intArg, fourthArg as String)
                    registry.d.remove(key)
                }
                return Unit
            }
            0xe -> {
                val target = firstArg
                val animatable = secondArg as Animatable<Any?, *>
                // A repeated target returns early, so the running animation is not restarted.
                if (target == animatable.targetValue) {
                    return Unit
                }
                animatable.animateTo(target, (thirdArg as MutableState<*>).value as AnimationSpec<Any?>)
                // Spec and listener are read from state at call time, so the latest values apply;
                // the listener is skipped if animateTo is cancelled.
                val listener = (fourthArg as MutableState<*>).value as ((Any?) -> Unit)?
                listener?.invoke(animatable.value)
                return Unit
            }
            0xf -> {
                val scope = input as CoroutineScope
                // FloatRef lets the block write the scale back across iterations; it starts at 1.
                val scale = Ref.FloatRef()
                scale.element = 1.0f
                // Never returns normally; the loop ends only when the scope is cancelled or an
                // exception escapes.
                while (true) {
                    v.d_2.t(b0.f1(thirdArg as MutableState<*>, fourthArg as v.g0_2, scale, scope))
                    // A zero scale pauses frames until it becomes usable again.
                    if (scale.element == 0.0f) {
                        ju.l.m(snapshotFlow(uo.e0_2(scope, 5)), v.f0_2(2, null))
                    }
                }
            }
            0x10 -> {
                // The input must be an x2.o0_2, and whatever gu.e0_2.j returns is passed back
                // unchanged.
                return gu.e0_2.j(
                    b0.i_2(
                        input as x2.o0_2,
                        secondArg as (Any?) -> Any?,
                        thirdArg as x0.b_2,
                        fourthArg as x0.y_2,
                        null,
                        6
                    )
                )
            }
            0x11 -> {
                val node = firstArg as x0.v0_2
                val source = node.O
                val state = secondArg as y0.x_2
                // The same state instance goes to both the y0.q_2 and the b0.h_2 objects.
                val handler = x0.p0_2(node, 11)
                b0.d3_2.d(
                    thirdArg as q2.w_2,
                    y0.q_2(source, state, null),
                    b0.h_2(fourthArg as x0.l0_2, state, handler, 22)
                )
                return Unit
            }
            0x12 -> {
                val scope = input as CoroutineScope
                val reference = thirdArg as AtomicReference<x1.v_2?>
                // fourthArg later receives session.b, the value secondArg produced for this scope.
                val session = x1.v_2(scope.coroutineContext.job, (secondArg as (CoroutineScope) -> Any?)(scope))
                // Cancels the previous session before running the new one.
                val previous = reference.getAndSet(session)
                // cancelAndJoin suspends until the previous session's job has finished, before the
                // new body starts.
                if (previous != null) {
                    previous.a.cancelAndJoin()
                }
                try {
                    return (fourthArg as suspend (Any?) -> Any?)(session.b)
                } finally {
                    // The reference is cleared only while it still holds this session; a newer
                    // session stored meanwhile stays in place.
                    while (!reference.compareAndSet(session, null) && reference.get() === session) {
                    }
                }
            }
            else -> {
                (thirdArg as Mutex).withLock {
                    // Calls that share the Mutex in thirdArg run one at a time.
                    gu.e0_2.j(un.i_2(fourthArg, null, 24))
                }
                return Unit
            }
        }
    }
}
