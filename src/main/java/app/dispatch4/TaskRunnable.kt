/*
 * Bundles many unrelated jobs behind one Runnable: run() branches on the integer kind, then casts
 * subject and argument to the types that branch expects. A kind paired with objects of the wrong
 * types fails with a ClassCastException only when run() is called. The class keeps no state of its
 * own; each branch reads or changes the objects it was given, such as a player's state, a surface
 * owner, a network monitor, a metrics session, or a future and its result channel. The
 * connectionType helper serves only kind 5, which turns the active network into a type code and
 * passes it to a NetworkMonitor.
 */
package app.dispatch4

import android.app.job.JobParameters
import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Handler
import android.os.RemoteException
import android.telephony.TelephonyManager
import android.view.Surface
import androidx.media3.session.legacy.MediaSessionCompat.Token
import app.playback.ActionAdapter
import app.analytics.MetricsReporter
import app.analytics.SessionCallbackTask
import app.audio.PollingState
import app.audio.ViewEvent
import app.audio.ViewTask
import app.broadcast.BroadcastDispatcher
import app.cast.player.DispatchAdapter
import app.cast.player.IntAction
import app.collections.ApplicationHandler
import app.collections.Assertions
import app.collections.Base64Util
import app.collections.ErrorLogger
import app.collections.NetworkMonitor
import app.collections.TaskWrapper
import app.collections.TelephonyCallback
import app.dispatch6.ReleasableRef
import app.dispatch9.LaunchRequest
import app.drm.DelayedAction
import app.events.EventDispatcher
import app.fonts.TypefaceConsumer
import app.futures.CancelableFuture
import app.futures.CancelableMarker
import app.futures.ErrorChannel
import app.hls.MediaItemEvent
import app.hls.TrackHolder
import app.hls.TrackRegistry
import app.init.InitTask
import app.media.Timeline
import app.media.TrackGroups
import app.messaging.SessionRef
import app.playback.PositionUpdate
import app.player.ArrayTimeline
import app.player.Listener
import app.player.PeriodPosition
import app.player.PlayerLock
import app.player.PlayerState
import app.player.SourceHolder
import app.player.TrackGroupsEvent
import app.priority.Priority
import app.push.TaskSource
import app.session.ControllerCallback
import app.session.ControllerInfo
import app.session.ResultCallback
import app.session.SessionResult
import app.session.SessionStub
import app.session.StateHolder
import app.session.compat.SessionCallback
import app.session.compat.SessionFuture
import app.source.PeriodId
import app.tracks.TrackController
import app.transport.Transport
import app.transport.TransportRegistry
import app.video.VideoSurfaceOwner
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import work.SessionRegistry
import work.constraints.ConstraintController
import work.listeners.Consumer2
import work.manager.SessionHolder

/**
 * Runs one of several small tasks, selected by [kind], on [subject] with [argument].
 */
class TaskRunnable(
    val kind: Int,
    val subject: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Builds a kind-27 task that will run the given runnable; the stub becomes the subject, and
     * the controller argument is not stored anywhere.
     */
    constructor(
        stub: SessionStub?,
        controller: ControllerInfo?,
        runnable: Runnable?
    ) : this(
        27,
        subject = stub,
        argument = runnable
    )

    /**
     * Each branch is independent and returns nothing, so callers see results only through the
     * objects passed in or through the events and posts each branch sends.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Stores the new track groups on the listener's player, then sends them to the
                // player's listeners as event 25, so listeners see the groups already stored.
                val holder = subject as LaunchRequest
                val trackGroups = argument as TrackGroups
                val ss = holder.target as Listener
                val tag = Base64Util.TAG

                val ps = ss.player
                ps.trackGroups = trackGroups

                val groupEvent = TrackGroupsEvent(trackGroups)
                ps.listeners.sendEvent(25, groupEvent)
            }

            1 -> {
                val holder = subject as LaunchRequest
                val lock = argument as PlayerLock
                // The empty synchronized block takes the lock and releases it at once, so this
                // work starts only after any thread holding the lock has left its own block.
                synchronized(lock) {}
                val srForRelease = holder.target as Listener

                val tag = Base64Util.TAG

                val stateManager = srForRelease.player.sessionManager

                // The token is built for the period queue's reading period, so event 1020 is tied
                // to that period.
                val token = stateManager.createToken(stateManager.periodQueue.readingPeriodId as PeriodId)
                val task = DispatchAdapter(token, lock)

                stateManager.sendEvent(token, 1020, task)
            }

            2 -> {
                val surfaceOwner = subject as VideoSurfaceOwner

                val texture = argument as SurfaceTexture
                // The old texture and surface are read before being replaced, so they can still be
                // released at the end.
                val oldTexture = surfaceOwner.surfaceTexture

                val oldSurface = surfaceOwner.surface
                val newSurface = Surface(texture)

                surfaceOwner.surfaceTexture = texture
                surfaceOwner.surface = newSurface

                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop cannot cause a ConcurrentModificationException.
                for (listener in surfaceOwner.listeners as CopyOnWriteArrayList<*>) {
                    (listener as Listener).player.setVideoSurface(newSurface)
                }

                // Releasing only after every listener has switched to the new surface means no
                // listener is left pointing at a released one.
                oldTexture?.release()
                oldSurface?.release()
            }

            3 -> {
                val manager = subject as SessionRef
                val type = argument as IntAction
                // The action computes the new state from the current one, and the result is then
                // wrapped in a TaskWrapper.
                manager.state = type.apply(manager.state)

                val key = manager.state
                val msg = TaskWrapper(manager, key, 1)
                val taskManager = manager.handler as ApplicationHandler

                // Posts only while the handler's looper thread is alive; after that thread ends,
                // the update is dropped.
                if (taskManager.handler.looper.thread.isAlive) {
                    taskManager.post(msg)
                }
            }

            4 -> {
                val location = subject as NetworkMonitor
                val connectivityManager =
                    argument as Context

                // The receiver wraps the monitor in a BroadcastDispatcher, whose target kind 5
                // later reads back as the NetworkMonitor.
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")

                connectivityManager.registerReceiver(
                    BroadcastDispatcher(
                        location,
                        4
                    ), filter
                )

            }

            5 -> {
                val dispatcher = subject as BroadcastDispatcher

                val ctx = argument as Context

                val holder = dispatcher.target as NetworkMonitor

                // A missing connectivity service gives null, and connectionType returns 0 for
                // null.
                val conn = ctx.getSystemService("connectivity") as? ConnectivityManager
                val type = connectionType(conn)

                // Below SDK 31, or for any code other than 5, the code is reported directly; only
                // code 5 on SDK 31 or later takes the telephony path.
                if (Build.VERSION.SDK_INT < 31 || type != 5) {
                    holder.updateNetworkType(type)
                } else {
                    try {
                        val tm = ctx.getSystemService("phone") as TelephonyManager

                        val callback = TelephonyCallback(
                            holder
                        )

                        val l = holder.executor

                        // The callback is registered on the monitor's executor and then
                        // unregistered right away; if either call throws a RuntimeException, the
                        // monitor gets plain code 5 instead.
                        tm.registerTelephonyCallback(l, callback)

                        tm.unregisterTelephonyCallback(callback)
                    } catch (_: RuntimeException) {
                        holder.updateNetworkType(5)
                    }
                }
            }

            6 -> {
                val wrapper = subject as TypefaceConsumer
                // The typeface may be null, and it is passed on unchanged.
                wrapper.applyTypeface(argument as Typeface?)
            }

            7 -> {
                val runnable = subject as Runnable
                val onComplete = argument as ReleasableRef
                try {
                    runnable.run()
                } finally {
                    // release() is in a finally block, so it still runs when the runnable throws,
                    // and the exception then propagates.
                    onComplete.release()
                }
            }

            8 -> {
                val consumers = subject as MutableList<*>
                val controller = argument as ConstraintController
                // Every consumer gets the controller's cached state as it stands now; an empty
                // list does nothing.
                for (consumer in consumers) {
                    val consumer = consumer as Consumer2
                    consumer.accept(controller.cachedState)
                }
            }

            9 -> {
                val task = subject as InitTask
                val latch = argument as CountDownLatch

                // Asks the transport registry's uploader to schedule the writer's transport at the
                // highest priority, with argument 1.
                try {
                    val w = task.prefsWriter

                    val priority = Priority.HIGHEST
                    val backend = w.transport as Transport
                    val transport = backend.withPriority(priority)

                    val registry = TransportRegistry.getInstance()
                    registry.uploader.schedule(transport, 1)
                } catch (_: Exception) {
                }
                // The latch is counted down after the try, so a thread waiting on it is released
                // even when scheduling threw and the exception was swallowed.
                latch.countDown()
            }

            10 -> {
                val registry = subject as SessionHolder
                val id = argument as UUID
                // The UUID is passed to the registry in its string form.
                SessionRegistry.cancel(
                    registry,
                    id.toString()
                )
            }

            11 -> {
                val manager = subject as PlayerState
                val updateEvent = argument as PositionUpdate

                // Acks are subtracted from the pending count, and the update is applied only once
                // the count reaches zero. For example, 3 pending minus 2 acks leaves 1, so nothing
                // else happens; a later update with 1 ack brings it to 0 and applies.
                manager.pendingOperationAcks = manager.pendingOperationAcks - updateEvent.operationAcks

                val count = manager.pendingOperationAcks

                // A discontinuity flag is remembered even while acks remain, so it survives until
                // the update that finally brings the count to zero.
                if (updateEvent.hasDiscontinuity) {
                    manager.pendingDiscontinuityReason = updateEvent.discontinuityReason
                    manager.pendingDiscontinuity = true
                }

                if (count == 0) {
                    val position = updateEvent.playbackInfo as PeriodPosition
                    val timeline = position.timeline

                    // When the timeline goes from non-empty to empty, the masking window index and
                    // position are reset to -1 and 0.
                    if (!manager.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        manager.maskingWindowIndex = -1
                        manager.maskingWindowPositionMs = 0L
                    }

                    if (!timeline.isEmpty()) {
                        val list = (timeline as ArrayTimeline).timelines.asList()
                        // Each child timeline is matched to the source holder at the same index,
                        // so the counts must be equal or checkState fails.
                        Assertions.checkState(list.size == manager.sourceHolders.size)

                        for (part in list.indices) {
                            val pair = manager.sourceHolders[part] as SourceHolder
                            val other = list[part] as Timeline
                            pair.timeline = other
                        }
                    }

                    // Keeps this initial value unless a real discontinuity is found below.
                    var windowPositionUs = -9223372036854775807L

                    val discontinuity: Boolean = if (!manager.pendingDiscontinuity) false
                    else {
                        val pos = (updateEvent.playbackInfo as PeriodPosition).periodId
                        // A discontinuity counts only if one is pending and either the period id
                        // changed or the requested position differs from the current position.
                        val my = !pos.equals(manager.playbackInfo.periodId)
                                || (updateEvent.playbackInfo as PeriodPosition).requestedPositionUs != manager.playbackInfo.positionUs

                        if (!my) false
                        else {
                            // For an empty timeline or an ad period the requested position is used
                            // as is; otherwise the period's offset in its window is added.
                            if (timeline.isEmpty() || (updateEvent.playbackInfo as PeriodPosition).periodId.isAd()) {
                                windowPositionUs = (updateEvent.playbackInfo as PeriodPosition).requestedPositionUs
                            } else {
                                val require = updateEvent.playbackInfo as PeriodPosition
                                val current = require.periodId
                                val theirs = require.requestedPositionUs

                                // The lookup fills manager.period, whose positionInWindowUs is
                                // read next. For example, a requested 2,000,000 us with an offset
                                // of 500,000 us gives a window position of 2,500,000 us.
                                timeline.getPeriodByUid(current.uid, manager.period)
                                windowPositionUs = theirs + manager.period.positionInWindowUs
                            }

                            true
                        }
                    }

                    // The pending flag is cleared before the update, so a later update does not
                    // report the same discontinuity again.
                    manager.pendingDiscontinuity = false
                    (updateEvent.playbackInfo as PeriodPosition).also {
                        manager.updatePlaybackInfo(
                            it, 1,
                            discontinuity,
                            manager.pendingDiscontinuityReason,
                            windowPositionUs,
                            -1,
                            false
                        )
                    }
                }
            }

            12 -> {
                val reporter = subject as MetricsReporter
                val event = argument as TrackChangeEvent
                // Kinds 12 to 16 each forward one metrics object to the reporter's playback
                // session, one event type per kind.
                reporter.playbackSession.reportTrackChangeEvent(event)
            }

            13 -> {
                val reporter = subject as MetricsReporter
                val event = argument as NetworkEvent
                reporter.playbackSession.reportNetworkEvent(event)
            }

            14 -> {
                val reporter = subject as MetricsReporter
                val event = argument as PlaybackErrorEvent
                reporter.playbackSession.reportPlaybackErrorEvent(event)
            }

            15 -> {
                val reporter = subject as MetricsReporter
                val metrics = argument as PlaybackMetrics
                reporter.playbackSession.reportPlaybackMetrics(metrics)
            }

            16 -> {
                val reporter = subject as MetricsReporter
                val event = argument as PlaybackStateEvent
                reporter.playbackSession.reportPlaybackStateEvent(event)
            }

            17 -> {
                val source = subject as TaskSource
                val completionSource = argument as TaskCompletionSource<Any?>

                try {

                    // Whatever load() returns becomes the task's result; any Exception it throws
                    // becomes the task's failure instead.
                    val type = source.load()
                    val props = completionSource

                    (props.setResult(
                        type
                    )
                            )

                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }

            18 -> {
                val dispatcher =
                    subject as EventDispatcher
                val lock = argument as PlayerLock

                // The same empty lock block as kind 1 orders this work after any thread currently
                // holding the player lock.
                synchronized(lock) {}

                val listener = dispatcher.second as Listener

                val logTag = Base64Util.TAG

                val stateManager = listener.player.sessionManager

                val token = stateManager.createToken(stateManager.periodQueue.readingPeriodId as PeriodId)
                val task = SessionCallbackTask(28)
                // Sends event 1013 for the reading period, with a SessionCallbackTask built with
                // 28.
                stateManager.sendEvent(token, 1013, task)
            }

            19 -> {
                val ls =
                    subject as ActionAdapter
                val event = argument as ViewEvent

                val ss = ls.renderer
                val manager = (ss as PollingState).eventDispatcher

                // The dispatcher's first element is read as a Handler; when it is null the view
                // event is dropped and nothing is posted.
                val track = manager.first as Handler?

                if (track != null) {
                    track
                        .post(
                            ViewTask(
                                manager,
                                event,
                                9
                            )
                        )
                }
            }

            20 -> {
                val service = subject as JobInfoSchedulerService
                val params = argument as JobParameters

                val availableJobId = JobInfoSchedulerService.a
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                service.jobFinished(params, false)
            }

            21 -> {
                val task = subject as DelayedAction
                val format = argument as androidx.media3.common.b_2

                val listener = task.manager

                // A session is acquired only while the manager's prepare count is nonzero and the
                // task is not released; otherwise the format is ignored. The !! on playbackLooper
                // throws if the looper is null.
                if (listener.prepareCount != 0 && !task.isReleased) {
                    val looper = listener.playbackLooper!!

                    task.session = listener.acquireSession(
                        looper,
                        task.eventDispatcher,
                        format,
                        false
                    )

                    // The task is added to pendingReferences only when a session was acquired for
                    // it.
                    listener.pendingReferences.add(task)
                }
            }

            22 -> {
                val holder = subject as TrackHolder
                val event = argument as MediaItemEvent
                event.let {
                    val controller = holder.registryRef
                    val registryWrapper = controller.value as TrackRegistry

                    val controllerMap = registryWrapper.playlistTracker.bundles

                    // Finds the controller by the event's URL; if no entry exists, the cast of
                    // null to a non-null type throws a NullPointerException.
                    val controll = (controllerMap).get(
                        event.url
                    ) as TrackController

                    controll.refresh(true)
                }
            }

            23 -> {
                val builder = subject as androidx.media3.session.a_2
                val token = argument as Token

                val dispatcher = EventDispatcher(
                    builder.a,
                    token
                )

                // The new dispatcher is stored on the builder before the listener is added, so the
                // builder refers to it even when the listener was already in the set.
                builder.i = dispatcher

                val listener = builder.e

                var looper = builder.b.e
                val set = dispatcher.second as MutableSet<Any?>

                // add() reports whether the set changed
                if (set.add(listener)) {

                    // With no handler given, Handler() binds to the looper of the thread running
                    // this task.
                    if (looper == null) {
                        looper = Handler()

                    }

                    listener.setHandler(looper)

                    val holder = (dispatcher.first
                            as androidx.media3.session.legacy.a_2)

                    val legacyCompat = holder.a

                    val call = listener.callback!!

                    legacyCompat.registerCallback(call, looper)

                    // Code under this lock either registers the listener with the live session or
                    // queues it, and never does both.
                    synchronized(holder.b) {
                        // A non-null result leads to an immediate registration with a
                        // SessionCallback, which is recorded in the map and on the listener.
                        val session = holder.e.a()

                        if (session != null) {
                            val callBack = SessionCallback(listener)

                            holder.d.put(
                                listener,
                                callBack
                            )
                            listener.extraCallback = callBack
                            // A RemoteException or SecurityException is swallowed, so the callback
                            // stays recorded even if registration failed, and message 13 is posted
                            // only on success.
                            try {
                                session.registerCallbackListener(callBack)
                                listener.postToHandler(
                                    13,
                                    null, null
                                )
                            } catch (_: RemoteException) {
                            } catch (_: SecurityException) {
                            }
                        } else {
                            // With no session yet, the listener is queued in the holder's list and
                            // its extra callback is cleared.
                            listener.extraCallback = null
                            holder.c.add(listener)
                        }
                    }
                }
            }

            24 -> {
                val callback = subject as ControllerCallback
                val holder = argument as StateHolder

                // Released callbacks are skipped, so the state holder never acts on them.
                if (!callback.isReleased) {
                    (holder.handle(callback)
                            )
                }
            }

            25 -> {
                val future = subject as CancelableFuture<*>
                val args = argument as SessionFuture
                try {
                    // get() blocks until the future completes; a null result fails the not-null
                    // check.
                    val value = future.get() as SessionResult?
                    Assertions.checkNotNull(value, "SessionResult must not be null")
                    args.sendResult(
                        value!!.extras
                    )
                } catch (e: CancellationException) {
                    // Cancellation, execution failure and interruption are all logged and answered
                    // with the same sendError().
                    ErrorLogger.warn(
                        "Custom action failed", e
                    )
                    (args.sendError()
                            )
                } catch (e: ExecutionException) {
                    ErrorLogger.warn(
                        "Custom action failed", e
                    )
                    args.sendError()
                } catch (e: InterruptedException) {
                    ErrorLogger.warn(
                        "Custom action failed", e
                    )
                    args.sendError()
                }
            }

            26 -> {
                val holder = subject as ErrorChannel
                val list = argument as ArrayList<*>

                // The futures are cancelled only when the channel holds a CancelableMarker;
                // cancel(false) does not interrupt futures that are already running, and null
                // entries are skipped.
                if (holder.value is CancelableMarker) {
                    for (index in list.indices) {
                        if (list[index] != null) {
                            (list[index] as CancelableFuture<*>).cancel(false)
                        }
                    }
                }
            }

            27 -> {
                val ss = subject as SessionStub
                val value = argument as Runnable

                // Only the runnable is used here; the stub is cast, which checks its type, and
                // then left unused.
                value.run()
            }

            28 -> {
                // Completes the channel with the stub's current snapshot.
                val holder = subject as SessionStub
                (argument as ErrorChannel)
                    .complete(holder.snapshot())
            }

            else -> {
                // Any kind outside 0 to 28 ends here and delivers the callback to the stub with a
                // null first argument.
                val stub = subject as SessionStub
                (stub
                    .deliver(null, argument as ResultCallback)
                        )
            }
        }
    }

    // Maps the active network to the monitor's network type code.
    private fun connectionType(conn: ConnectivityManager?): Int {
        // A null manager returns 0, and so does a SecurityException thrown while reading the
        // active network.
        if (conn == null) return 0

        val info: NetworkInfo? = try {
            conn.activeNetworkInfo
        } catch (_: SecurityException) {
            return 0
        }

        // No active network, or one that is not connected, gives 1.
        if (info == null || !info.isConnected) {
            return 1
        }

        // Types 0, 4 and 5 fall through to the subtype check; types 1, 6 and 9 map directly to 2,
        // 5 and 7, and every other type maps to 8.
        when (info.type) {
            0, 4, 5 -> {}
            1 -> return 2
            6 -> return 5
            9 -> return 7
            else -> return 8
        }

        // For example, a connected type-0 network with subtype 13 returns 5, which kind 5 then
        // handles through the telephony path on SDK 31 or later.
        return when (info.subtype) {
            1, 2 -> 3
            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
            13 -> 5
            18 -> 2
            // Subtype 20 gives 9 only on SDK 29 or later and 0 below it; subtypes not listed give
            // 6.
            20 -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
            else -> 6
        }
    }
}
