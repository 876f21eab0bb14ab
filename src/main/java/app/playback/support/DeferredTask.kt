/*
 * Runs one of twenty-six branches picked by the integer kind, casting the stored target, argument
 * and extra to the types that branch expects. A wrong kind or a value of the wrong type fails with
 * a cast exception when run, not at construction. Several branches complete a completer, task
 * source or future from a block or another future, turning failures into error results. Others
 * register completions per batch, allocate target ids, look up work ids by name, forward events to
 * listeners and log each personalization choice once. The three secondary constructors fix the
 * kind, so their callers never pass the number.
 */
package app.playback.support

import app.playback.support.c0_2
import app.playback.support.e_2
import app.playback.support.g0_2
import app.playback.support.i0_2
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Pair
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Timestamp
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import y8.a2_2
import y8.c1_2
import y8.c3_2
import y8.d1
import y8.f1
import y8.i1_2
import y8.l3_2
import y8.m3_2
import y8.n1_2
import y8.p2_2
import y8.p3_2
import y8.r1_2
import y8.s1_2
import y8.w1_2

/**
 * Runs one of several deferred actions, chosen by [kind], on [target], [argument] and [extra].
 */
class DeferredTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int): Runnable {
    /**
     * Fixes kind 5; the block is stored under a cast so branch 5 can cast it back to hr.a_2 and
     * take its return value.
     */
    constructor(cancelled: AtomicBoolean, completer: z3.h_2, block: hr.a_2) : this(cancelled, completer, block as kotlin.jvm.internal.n_2, 5)
    /**
     * Fixes kind 19 for the stub, session and callback.
     */
    constructor(stub: f1, session: r1_2, callback: z8.q_2, label: String) : this(stub, session, callback, 19)
    /**
     * Fixes kind 22, storing controller, action and args as target, argument and extra.
     */
    constructor(owner: n1_2, controller: y8.w_2, action: String, args: Bundle) : this(controller, action, args, 22)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind outside 0 to 24 falls through to the else branch.
        when (kind) {
            0 -> {
                val owner = target as lf.h_2
                val surfaceView = argument as SurfaceView
                val onSync = extra as e_2
                val rootSurfaceControl = surfaceView.rootSurfaceControl
                // Without a root surface control nothing runs, onSync included, and owner.b keeps
                // its previous value.
                if (rootSurfaceControl != null) {
                    val group = c0_2.i()
                    // The group is kept on owner before anything is added, so owner.b already
                    // refers to it when onSync runs.
                    owner.b = group
                    n6.e_2.g(group.add(rootSurfaceControl, i0_2(0)))
                    onSync.run()
                    g0_2.y(rootSurfaceControl, a3.a_2.g())
                }
            }

            1 -> {
                val listener = target as dk.b_2
                val value = argument
                val error = extra as bk.s_2
                // Delivery is skipped once listener.c is set, so value and error are then dropped.
                if (!listener.c) {
                    listener.b.a(value, error)
                }
            }

            2 -> {
                val client = target as oj.c_2
                val mutations = argument as List<hk.h_2>
                val completion = extra as TaskCompletionSource<Any?>
                val syncEngine = client.f as dk.a0_2
                syncEngine.a("writeMutations")
                val localStore = syncEngine.a
                // One timestamp is taken for the whole batch, so every mutation in the list shares
                // it.
                val timestamp = Timestamp(Date())
                // A set, so mutations with equal keys contribute one entry.
                val keys = HashSet<Any?>()
                for (mutation in mutations) {
                    keys.add(mutation.a)
                }
                val result = localStore.a.j("Locally write mutations",
                    dk.l(localStore, keys, mutations, timestamp)
                ) as fk.d_2
                val batchId = result.a
                val callbacksByUser = syncEngine.i as HashMap<Any?, Any?>
                // Completions are grouped first by syncEngine.l and then by batch id; the inner
                // map is created the first time that value is seen.
                var callbacks = callbacksByUser[syncEngine.l] as MutableMap<Any?, Any?>?
                if (callbacks == null) {
                    callbacks = HashMap()
                    callbacksByUser[syncEngine.l] = callbacks
                }
                // The completion is stored before syncEngine.b and syncEngine.b.e run, so it is
                // already registered when they proceed; a later batch with the same id under the
                // same syncEngine.l replaces it.
                callbacks[batchId] = completion
                syncEngine.b(result.b, null)
                syncEngine.b.e()
            }

            3 -> {
                val localStore = target as fk.g_2
                val holder = argument as fk.k
                val query = extra as dk.b0_2
                val generator = localStore.l
                // Ids advance by two: if generator.a is 4, this target gets 4 and the next call
                // gets 6.
                val targetId = generator.a
                generator.a = targetId + 2
                holder.a = targetId
                val targetData = fk.g0_2(query, targetId, localStore.a.h().l(), fk.n_2.LISTEN)
                holder.b = targetData
                val targetCache = localStore.i
                targetCache.d(targetData)
                val highestTargetId = targetData.b
                // The cached maximum only grows; a smaller value leaves targetCache.c unchanged.
                if (highestTargetId > targetCache.c) {
                    targetCache.c = highestTargetId
                }
                val sequenceNumber = targetData.c
                // Same rule as above: targetCache.d keeps the larger of the two sequence numbers.
                if (sequenceNumber > targetCache.d) {
                    targetCache.d = sequenceNumber
                }
                // The count goes up by one for each target added here, before targetCache.f()
                // runs.
                targetCache.f += 1L
                targetCache.f()
            }

            4 -> {
                val cancelled = target as AtomicBoolean
                val completer = argument as z3.h_2
                val block = extra as am.j0_2
                // Cancellation is read once before the block starts; setting the flag later does
                // not stop a block already running, and a cancelled task leaves the completer
                // untouched.
                if (!cancelled.get()) {
                    try {
                        block.invoke()
                        // Success completes with null because this branch does not use the block's
                        // return value.
                        completer.a(null)
                    } catch (e: Throwable) {
                        completer.c(e)
                    }
                }
            }

            5 -> {
                val cancelled = target as AtomicBoolean
                val completer = argument as z3.h_2
                val block = extra as kotlin.jvm.internal.n_2
                if (!cancelled.get()) {
                    try {
                        // Unlike kind 4, the block's return value becomes the completer's result;
                        // any throwable from the block goes to completer.c instead.
                        completer.a((block as hr.a_2).invoke())
                    } catch (e: Throwable) {
                        completer.c(e)
                    }
                }
            }

            6 -> {
                val processor = target as ja.d_2
                val future = argument as z3.k<*>
                val worker = extra as ja.c0_2
                // Defaults to true, so an interrupted or failed read of the future still reports
                // reschedule as needed.
                var needsReschedule = true
                try {
                    needsReschedule = future.b.get() as Boolean
                } catch (e: InterruptedException) {
                    // Keeps the default when the result cannot be read.
                } catch (e: ExecutionException) {
                    // Keeps the default when the result cannot be read.
                }

                // Removal and notification happen under processor.k, so listeners are called while
                // that lock is held.
                synchronized(processor.k) {
                    val id = ja.s_2.q(worker.a)
                    val workSpecId = id.a
                    // Removes the entry only if it still maps to this worker, so a different
                    // worker registered under the same id stays.
                    if (processor.c(workSpecId) == worker) {
                        processor.b(workSpecId)
                    }
                    ia.v_2.a()
                    // Every listener in processor.j gets the id and the reschedule flag.
                    for (listener in processor.j as ArrayList<ja.b_2>) {
                        listener.c(id, needsReschedule)
                    }
                }
            }

            7 -> {
                val host = target as x0.x_2
                val token = argument as ja.j_2
                val extras = extra as x0.x_2
                (host.b as ja.d_2).f(token, extras)
            }

            8 -> {
                val callable = target as dk.n_2
                val executor = argument as Executor
                val completion = extra as TaskCompletionSource<Any?>
                // callable may throw before a task exists; those cases complete the source
                // directly.
                try {
                    (callable.call() as Task<Any?>).continueWith(executor, j6.c_2(completion, 9))
                } catch (e: Exception) {
                    completion.setException(e)
                } catch (e: Throwable) {
                    // TaskCompletionSource.setException takes an Exception, so other throwables
                    // are wrapped in IllegalStateException with the original as cause.
                    completion.setException(IllegalStateException("Unhandled throwable in callTask.", e))
                }
            }

            9 -> {
                val input = target as qi.x_2
                val output = argument as qi.d0_2
                val function = extra as qi.q_2
                val value: Any?
                try {
                    value = o9.u_2.E(input)
                } catch (e: CancellationException) {
                    output.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    // Reports the cause of the execution failure, falling back to the wrapper when
                    // it has no cause.
                    output.k(e.cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    output.k(e)
                    return
                } catch (e: Error) {
                    output.k(e)
                    return
                }
                // Errors thrown by function go to output instead of escaping run.
                try {
                    val applied = function.apply(value)
                    output.l(applied)
                } catch (e: Throwable) {
                    output.k(e)
                }
            }

            10 -> {
                val future = target as qi.d0_2
                val task = argument as l7.e0_2
                val result = extra as p3_2
                try {
                    // The task runs only while future.a is not a qi.a_2; otherwise neither the
                    // task nor the result is applied.
                    if (future.a !is qi.a_2) {
                        task.run()
                        future.j(result)
                    }
                } catch (e: Throwable) {
                    // A failure in the task or in setting the result is passed to the future.
                    future.k(e)
                }
            }

            11 -> {
                val host = target as s0.f_2
                val callback = argument as s0.d_2
                val session = extra as s0.e_2
                val mode = host.a.startActionMode(s0.l(callback), 1)
                // When no action mode is started, the session is closed.
                if (mode == null) {
                    session.close()
                }
            }

            12 -> {
                val database = target as WorkDatabase
                val name = argument as String
                val operation = extra as ja.q_2
                val workSpecDao = database.C()
                // Selects ids linked to the given name, leaving out rows whose state is in the
                // listed set; the name is bound as parameter 1.
                val statement = o9.y_2.K(1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)")
                statement.j(1, name)
                val db = workSpecDao.a as WorkDatabase_Impl
                db.b()
                val cursor = l6.b_2.L(db, statement)
                val ids: ArrayList<String>
                try {
                    // Preallocated to the row count.
                    ids = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getString(0))
                    }
                } finally {
                    cursor.close()
                    statement.R()
                }
                // The operation runs for each id only after the cursor is closed, and not at all
                // when no row matched.
                for (id in ids) {
                    sa.i_2.a(operation, id)
                }
            }

            13 -> {
                val container = target as ViewGroup
                val view = argument as View
                val effect = extra as t5.d_2

                // Ends the transition on the container before the effect is handed to effect.c.b.
                container.endViewTransition(view)
                (effect.c.b as t5.s0_2).c(effect)
            }

            14 -> {
                val owner = target as t6.p0_2
                val queue = argument as mi.m0_2
                val selected = extra as f7.d0_2
                val collector = owner.c
                val items = queue.g()
                val tracker = collector.d
                val player = collector.y
                // tracker.b is rebuilt from the current items on every run, even when the list is
                // empty.
                tracker.b = mi.p0_2.t(items)
                // tracker.e and tracker.f change only when there is at least one item; with an
                // empty list they keep their earlier values.
                if (!items.isEmpty()) {
                    tracker.e = items[0] as f7.d0_2
                    tracker.f = selected
                }
                // tracker.d is computed only while it is null and is kept on later runs.
                if (tracker.d as f7.d0_2? == null) {
                    tracker.d = ae.d2_2.Z(player, tracker.b as mi.p0_2?, tracker.e as f7.d0_2?, tracker.a_3 as k6.z0_2?)
                }
                tracker.X0(player.v0())
            }

            15 -> {
                val handler = target as t6.x0_2
                val item = argument as Pair<*, *>
                val error = extra as Exception
                (handler.b.i as u6.f_2).e(item.first as Int, item.second as f7.d0_2, error)
            }

            16 -> {
                val service = target as uk.g_2
                val intent = argument as Intent
                val completion = extra as TaskCompletionSource<Any?>
                // The result is set to null in finally, so the completion finishes even when
                // service.b throws; the throwable still leaves run.
                try { service.b(intent) }
                finally { completion.setResult(null) }
            }

            17 -> {
                val event = target as w6.j_2
                val listener = argument as w6.k
                val error = extra as Exception
                listener.e(event.a, event.b, error)
            }

            18 -> {
                val bitmapFuture = target as qi.x_2
                val output = argument as qi.d0_2
                val metadata = extra as k6.e0_2
                // Cancellation and execution failures are logged and become a null bitmap, so
                // output still receives a value built from the metadata.
                val bitmap: Bitmap? = try {
                    o9.u_2.E(bitmapFuture) as Bitmap?
                } catch (e: CancellationException) {
                    n6.b_2.g("failed to get bitmap", e)
                    null
                } catch (e: ExecutionException) {
                    n6.b_2.g("failed to get bitmap", e)
                    null
                }
                output.j(y8.r_2.a(metadata, bitmap))
            }

            19 -> {
                val stub = target as f1
                val session = argument as r1_2
                val callback = extra as z8.q_2
                // When the check on the session fails, callback gets null at once and stub.E is
                // not asked.
                if (!stub.C.G(session, 50004)) {
                    callback.f(null)
                } else {
                    val future = n6.e0_2.f0(stub.E.r(session), c1_2(stub, 0))
                    // The listener runs on qi.r_2.INSTANCE and passes the future's outcome to
                    // callback through d1.
                    future.addListener(d1(future, callback, 0), qi.r_2.INSTANCE)
                }
            }

            20 -> {
                val stub = target as f1
                val session = argument as r1_2
                val value = extra as String
                // Nothing happens when the check fails.
                if (stub.C.G(session, 50002)) stub.E.z(session, value)
            }

            21 -> {
                val owner = target as i1_2
                val session = argument as r1_2
                val value = extra as String
                // session.d is read before owner.F.b runs, and that value is what owner.G.b
                // receives.
                val sessionInfo = session.d
                owner.F.b(value, session)
                owner.G.b(sessionInfo, value)
            }

            22 -> {
                val controller = target as y8.w_2
                val action = argument as String
                val args = extra as Bundle
                controller.X0()
                val impl = controller.c
                // When not connected, the set m3_2.b is searched instead of the connected one.
                val iterator = (if (!impl.isConnected()) m3_2.b else impl.N0()).a.q_3()
                var command: l3_2? = null
                while (iterator.hasNext()) {
                    val candidate = iterator.next() as l3_2
                    // Takes the first command with a equal to 0 and b equal to action; later
                    // matches are ignored.
                    if (candidate.a == 0 && candidate.b == action) {
                        command = candidate
                        break
                    }
                }
                if (command != null) {
                    controller.X0()
                    // The available set is read again and must still contain the match before
                    // anything is sent; otherwise the branch ends without a result.
                    if ((if (!impl.isConnected()) m3_2.b else impl.N0()).a.contains(command)) {
                        // The sent command is built from the caller's args and the action, not
                        // taken from the matched command.
                        val customCommand = l3_2(args, action)
                        val emptyArgs = Bundle.EMPTY
                        controller.X0()
                        // If the connection is gone at this point, the result is an already
                        // completed future holding p3_2(-100) and no command is sent.
                        val resultFuture: qi.x_2 = if (impl.isConnected()) {
                            impl.R0(customCommand)
                        } else {
                            o9.u_2.I(p3_2(-100))
                        }
                        val callback = ij.w_2(action, 8)
                        val executor = qi.r_2.INSTANCE
                        resultFuture.addListener(aj.q_2(resultFuture, callback, false, 20), executor)
                    }
                }
            }

            23 -> {
                val handler = target as w1_2
                val controllerInfo = argument as r1_2
                val keyEvent = extra as KeyEvent
                val session = handler.c as i1_2
                // Either path leaves handler.b cleared afterwards.
                if (session.j(controllerInfo)) {
                    session.c(keyEvent, false, false)
                } else {
                    val stub = session.h
                    stub.T(1, a2_2(stub, 7), controllerInfo.a, true)
                }
                handler.b = null
            }

            24 -> {
                val session = target as i1_2
                val listener = argument as p2_2
                val callback = extra as s1_2
                // callback is handed to c3_2.f only while session.k() is false.
                if (!session.k()) {
                    c3_2.f(session.t, callback)
                }
            }

            else -> {
                val personalization = target as xk.i_2
                val key = argument as String
                val container = extra as yk.e_2
                val state = personalization.a
                // Nothing is logged when the analytics instance is absent, either JSON object is
                // empty, the key has no metadata or the choice id is empty; optString yields an
                // empty string for a missing field.
                val analytics = (state.b as nk.b_2).get() as wi.b_2?
                if (analytics != null) {
                    val metadataByKey = container.e
                    if (metadataByKey.length() >= 1) {
                        val configValues = container.b
                        if (configValues.length() >= 1) {
                            val metadata = metadataByKey.optJSONObject(key)
                            if (metadata != null) {
                                val choiceId = metadata.optString("choiceId")
                                if (!choiceId.isEmpty()) {
                                    val loggedChoices = state.c as MutableMap<Any?, Any?>
                                    // Check and update share the lock, so runs with the same key
                                    // and choice log once: key k with c1 logs, k with c1 again
                                    // returns, k with c2 logs again.
                                    synchronized(loggedChoices) {
                                        if (choiceId != loggedChoices[key]) {
                                            loggedChoices[key] = choiceId
                                        } else return
                                    }
                                    val bundle = Bundle()
                                    bundle.putString("arm_key", key)
                                    bundle.putString("arm_value", configValues.optString(key))
                                    bundle.putString("personalization_id", metadata.optString("personalizationId"))
                                    // A missing armIndex is logged as -1.
                                    bundle.putInt("arm_index", metadata.optInt("armIndex", -1))
                                    bundle.putString("group", metadata.optString("group"))
                                    val logger = analytics as wi.c_2
                                    // Two events go out under origin fp: the assignment details
                                    // first, then the choice id alone under _fpc.
                                    logger.a("fp", "personalization_assignment", bundle)
                                    val bundle2 = Bundle()
                                    bundle2.putString("_fpid", choiceId)
                                    logger.a("fp", "_fpc", bundle2)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
