/*
 * Runs one of many small deferred jobs, chosen by taskType, against an untyped payload that each
 * branch casts to the type it expects, so a mismatched pair fails with ClassCastException when
 * run() executes. Being a Runnable, an instance is built with a payload and a type, handed to a
 * handler, executor or frame callback, and does all its work in run(). The branches share no state
 * with each other; each reads and updates only objects reachable from its own payload. The
 * frame-stepping branch can queue another TaskRunnable-style callback for the next frame, and the
 * secondary constructor wraps a queued player message as type 11.
 */
package app.dispatch4

import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.b_2
import androidx.fragment.app.e_2
import app.anim.AnimatedValue
import app.anim.AnimationRegistry
import app.anim.ScaleChangeListener
import app.audio.AudioManagers
import app.bandwidth.NetworkTypeListener
import app.callback.Completer
import app.callback.PendingCallback
import app.dispose.DisposableTask
import app.engine.PlayerCore
import app.engine.PlayerException
import app.engine.PlayerHolder
import app.engine.PlayerState
import app.engine.QueuedMessage
import app.engine.SurfaceListener
import app.dispatch9.ChangeEvent
import app.library.LazyInitializer
import app.holder.BoundsHolder
import app.ime.FrameCallbackTask
import app.ime.ImeRequest
import app.ime.InputSession
import app.input.ControllerRef
import app.lazy.LazyValue
import app.account.DispatchTask
import app.messages.ToastHost
import app.owner.HoverView
import app.owner.LayoutOwner
import app.playback.ActionAdapter
import app.playback.PlayerEventListener
import app.playback.PlayerViewModel
import app.polling.PollingHolder
import app.polling.PollingState
import app.prefs.PrefsWriter
import app.push.TaskHolder
import app.queue.EventQueue
import app.request.RequestHolder
import app.request.Worker
import app.ui2.SheetState
import app.signal.SignalHolder
import app.source.EventSource
import app.state.PlayerUiState
import app.text.TextUtil
import app.ui.ViewHolder
import app.util.HandlerWrapper
import app.util.LogUtil
import app.util.SessionIdTask
import app.collections.WeakHolder
import app.video.VideoSurfaceOwner
import app.view.ViewBinder
import com.google.android.material.sidesheet.SideSheetBehavior
import com.lansano.rap.em.app.player.PlayerService
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * payload is not checked until run(); taskType picks the branch, and any value not matched by 0 to
 * 28, negatives included, falls through to the final branch, which expects a SignalHolder.
 */
class TaskRunnable2(
    val payload: Any?,
    val taskType: Int
) : Runnable {

    /**
     * The player argument is ignored; only the message is kept, and it is always dispatched
     * through the type 11 branch.
     */
    constructor(player: PlayerCore?, message: QueuedMessage?) : this(message, 11)

    override fun run() {
        when (taskType) {
            0 -> {
                // Case 0: Decrement counter
                val counter = payload as Counter
                // There is no lower bound, so extra runs can take count below zero.
                counter.count--
            }
            1 -> {
                // Case 1: Semaphore operation with callback
                val requestHolder = payload as RequestHolder
                val semaphore = requestHolder.semaphore
                val callback = requestHolder.callback

                // Without a callback the semaphore is never touched and the source is not read.
                callback?.let {
                    // Acquire semaphore to synchronize access
                    var acquired = false
                    try {
                        semaphore.acquire()
                        // acquired is set only after acquire() returns, so an interrupted wait
                        // skips the release in finally and leaves the permit count unchanged.
                        acquired = true
                        it.accept(requestHolder.source.get())
                    } catch (_: InterruptedException) {
                        // Restores the interrupt status that InterruptedException cleared, so
                        // callers up the stack can still see it.
                        Thread.currentThread().interrupt()
                    } finally {
                        if (acquired) {
                            semaphore.release()
                        }
                    }
                }
            }
            2 -> {
                // Case 2: Execute worker task
                val worker = payload as Worker
                worker.process()
            }
            3 -> {
                // Handle input method editor (IME) state update
                val inputSessionState = payload as InputSession

                val imeState = inputSessionState.imeState
                // operationState is cleared before the focus check, so it is also cleared on the
                // early-return path below.
                inputSessionState.operationState = null
                val eventBuffer = inputSessionState.eventBuffer
                val view = inputSessionState.view

                // Determine if input can be processed
                if (!view.isFocused) {
                    val currentFocus = view.rootView.findFocus()
                    // When this view lacks focus and another text editor holds it, every queued
                    // request is discarded and the keyboard state is left alone.
                    if (currentFocus != null && currentFocus.onCheckIsTextEditor()) {
                        // Clear buffer and exit while another text editor has focus
                        eventBuffer.clear()
                        return
                    }
                }

                // Process IME requests
                var updateIme: Boolean? = null
                var replenishInput: Boolean? = null
                val requests = eventBuffer.content
                val requestCount = eventBuffer.size
                // Later requests overwrite earlier ones. For example [ordinal 0, ordinal 1] ends
                // with both flags false, and [ordinal 0, ShowKeyboard] ends with both flags true.
                for (i in 0 until requestCount) {
                    val event = requests[i] as ImeRequest
                    when (event.ordinal) {
                        0 -> {
                            updateIme = true
                            replenishInput = true
                        }
                        1 -> {
                            updateIme = false
                            replenishInput = false
                        }
                        2, 3 -> {
                            // After an ordinal 1 request, ordinal 2 and 3 requests cannot change
                            // replenishInput until an ordinal 0 request resets updateIme. For
                            // example [ordinal 1, ShowKeyboard] still hides the keyboard.
                            if (updateIme != false) {
                                replenishInput = event == ImeRequest.ShowKeyboard
                            }
                        }
                    }
                }

                // Clear processed events
                eventBuffer.clear()

                // Apply IME updates
                if (updateIme == true) {
                    val imm = (imeState.imm as LazyValue).value as InputMethodManager
                    imm.restartInput(imeState.view as View)
                }

                // Apply input feeding changes
                replenishInput?.let { feedInput ->
                    val adapter = (imeState.adapter as ControllerRef).target as ActionAdapter
                    if (feedInput) {
                        adapter.showKeyboard()
                    } else {
                        adapter.hideKeyboard()
                    }
                }

                // Restart input if IME visibility is false
                if (updateIme == false) {
                    val imm = (imeState.imm as LazyValue).value as InputMethodManager
                    imm.restartInput(imeState.view as View)
                }
            }
            4 -> {
                // Release video surface and related resources
                val videoSurfaceOwner = payload as VideoSurfaceOwner
                val surface = videoSurfaceOwner.surface

                // Each listener's player has its video output set to null before the surface is
                // released. This only happens when a surface exists.
                surface?.let { s ->
                    (videoSurfaceOwner.listeners as CopyOnWriteArrayList<*>).forEach { listener ->
                        (listener as SurfaceListener).player.setVideoOutput(null)
                    }
                }

                videoSurfaceOwner.surfaceTexture?.release()
                surface?.release()

                // Both fields are nulled after release, so a second run finds nothing to detach or
                // release.
                videoSurfaceOwner.surface = null
                videoSurfaceOwner.surfaceTexture = null
            }
            5 -> {
                // Handle network state change monitoring
                val weakHolder = payload as WeakHolder
                // If the listener has been garbage collected, the network change is ignored.
                val statsMonitor = weakHolder.ref.get() as NetworkTypeListener?
                if (statsMonitor != null) {
                    val networkType = weakHolder.source.currentNetworkType()
                    val meter = statsMonitor.meter
                    synchronized(meter) {
                        val previousType = meter.networkType
                        // The meter reacts only if it had no type yet or resets on every change,
                        // and the type differs or no country is known. For example previous 0, new
                        // 0 and a known country does nothing. Previous 0, new 0 and no country
                        // still proceeds.
                        if ((previousType == 0 || meter.resetOnTypeChange) &&
                            (previousType != networkType || meter.countryCode == null)
                        ) {
                            meter.networkType = networkType
                            // For types 0, 1 and 8 only the new type is stored; the estimate and
                            // counters keep their values.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                // The country is looked up only while it is null. Once set, later
                                // type changes reuse it.
                                if (meter.countryCode == null) {
                                    // Prefer the network's country, fall back to the locale's
                                    val context = meter.context
                                    val telephonyManager =
                                        if (context != null) context.getSystemService("phone") as TelephonyManager? else null
                                    val networkCountryIso = telephonyManager?.networkCountryIso
                                    meter.countryCode =
                                        if (telephonyManager != null && !TextUtils.isEmpty(networkCountryIso)) {
                                            TextUtil.normalize(networkCountryIso)
                                        } else {
                                            TextUtil.normalize(Locale.getDefault().country)
                                        }
                                }
                                meter.bitrateEstimate = meter.initialBitrateEstimate(networkType)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                // With no active transfers the reported elapsed time is 0,
                                // whatever sampleStartMs holds.
                                val sampleElapsedMs =
                                    if (meter.activeTransfers > 0) (elapsedRealtime - meter.sampleStartMs).toInt() else 0
                                // The bytes gathered before the change are reported together with
                                // the fresh estimate before the counters are zeroed, so this
                                // report must come before the resets below.
                                meter.reportEstimate(meter.sampleBytes, meter.bitrateEstimate, sampleElapsedMs)
                                meter.sampleStartMs = elapsedRealtime
                                meter.sampleBytes = 0L
                                meter.totalBytes = 0L
                                meter.totalElapsedMs = 0L
                                // The sample set is emptied and its index, weight and sort-order
                                // fields reset, so later estimates start only from traffic on the
                                // new network.
                                val samples = meter.samples
                                samples.entries.clear()
                                samples.sortOrder = -1
                                samples.nextIndex = 0
                                samples.totalWeight = 0
                            }
                        }
                    }
                }
            }
            6 -> {
                // Advance every running spring animation by one frame
                val monitor = payload as AnimationRegistry
                val callbacks = monitor.owner.registry as AnimationRegistry

                // frameTime drives the spring step. The second clock read, lastFrameTime, is used
                // only for the start-delay comparison.
                val frameTime = SystemClock.uptimeMillis()
                val items = callbacks.animations
                val lastFrameTime = SystemClock.uptimeMillis()

                var index = 0
                while (index < items.size) {
                    // Slots nulled by finished animations are skipped until the list is compacted
                    // after the loop.
                    val item = items[index++] as AnimatedValue? ?: continue
                    val itemStartTimes = callbacks.startDelays
                    // Skip items whose start delay has not passed yet
                    val startTime = itemStartTimes.get(item) as Long?
                    if (startTime != null) {
                        // An item whose start time is still at or after now is skipped this frame.
                        // Once the time has passed, its entry is removed so it is not checked
                        // again.
                        if (startTime >= lastFrameTime) {
                            continue
                        }
                        itemStartTimes.remove(item)
                    }

                    val previousFrameTime = item.lastFrameTime
                    // First frame: only publish the current value
                    if (previousFrameTime == 0L) {
                        item.lastFrameTime = frameTime
                        item.notifyUpdate(item.value)
                    } else {
                        // Calculate frame delta time
                        item.lastFrameTime = frameTime
                        val dt = AnimatedValue.getRegistry().speedScale
                        // The elapsed time is divided by the global speed scale. For example, 16
                        // ms at scale 0.5 gives a 32 ms step. A scale of 0 gives Int.MAX_VALUE ms,
                        // which lets the spring settle almost at once.
                        val duration = if (dt == 0f) {
                            Int.MAX_VALUE.toLong()
                        } else {
                            ((frameTime - previousFrameTime) / dt).toLong()
                        }

                        var finished: Boolean
                        if (item.endRequested) {
                            // Jump straight to the final position
                            val p = item.pendingTarget
                            // Float.MAX_VALUE marks that no new target is pending.
                            if (p != Float.MAX_VALUE) {
                                item.spring.finalPosition = p.toDouble()
                                item.pendingTarget = Float.MAX_VALUE
                            }
                            item.value = item.spring.finalPosition.toFloat()
                            item.velocity = 0f
                            item.endRequested = false
                            finished = true
                        } else {
                            if (item.pendingTarget != Float.MAX_VALUE) {
                                // Step half the frame towards the old target, then half towards the new one
                                val spring = item.spring
                                // The frame is split by integer halving, so an odd duration loses
                                // 1 ms. For example, 33 ms becomes two 16 ms steps: one toward the
                                // old target and one toward the new one.
                                val halfDuration = duration / 2L
                                val s = spring.step(item.value.toDouble(), item.velocity.toDouble(), halfDuration)
                                val nextSpring = item.spring
                                nextSpring.finalPosition = item.pendingTarget.toDouble()
                                item.pendingTarget = Float.MAX_VALUE
                                val s2 = nextSpring.step(s.value.toDouble(), s.velocity.toDouble(), halfDuration)
                                item.value = s2.value
                                item.velocity = s2.velocity
                            } else {
                                // Standard step
                                val s = item.spring.step(item.value.toDouble(), item.velocity.toDouble(), duration)
                                item.value = s.value
                                item.velocity = s.velocity
                            }

                            // The value is clamped to the item's range before the settle test, so
                            // a clamped value can count as settled if it is close enough to the
                            // final position.
                            item.value = Math.max(item.value, item.minValue)
                            item.value = Math.min(item.value, item.maxValue)
                            val position = item.value
                            val velocity = item.velocity
                            val spring = item.spring
                            // Settled once both velocity and distance fall under the thresholds
                            if (!(Math.abs(velocity) < spring.velocityThreshold) ||
                                !(Math.abs(position - spring.finalPosition.toFloat()) < spring.valueThreshold)
                            ) {
                                finished = false
                            } else {
                                // Once settled, the value snaps exactly to the final position and
                                // velocity drops to 0, so the last update reports the exact
                                // target.
                                item.value = item.spring.finalPosition.toFloat()
                                item.velocity = 0f
                                finished = true
                            }
                        }

                        // Final range safety clamp
                        item.value = Math.min(item.value, item.maxValue)
                        item.value = Math.max(item.value, item.minValue)
                        // Listeners get an update on every stepped frame, including the final one.
                        item.notifyUpdate(item.value)

                        if (finished) {
                            val callbackList = item.listeners
                            item.isRunning = false
                            // Remove from registry
                            val registry = AnimatedValue.getRegistry()
                            registry.startDelays.remove(item)
                            val registered = registry.animations
                            // The slot is set to null rather than removed, so the index-based loop
                            // above keeps its place. listDirty tells the code after the loop to
                            // compact the list.
                            val slot = registered.indexOf(item)
                            if (slot >= 0) {
                                registered[slot] = null
                                registry.listDirty = true
                            }
                            // These resets make the next start treated as a first frame again.
                            item.lastFrameTime = 0L
                            item.started = false

                            // End callbacks run in list order and skip null entries. Null entries
                            // are then removed from the end backward, so each removal does not
                            // shift entries still to be checked.
                            for (i in 0 until callbackList.size) {
                                if (callbackList[i] != null) {
                                    callbackList[i]!!.onAnimationEnd(item, false, item.value, item.velocity)
                                }
                            }

                            // Cleanup listeners list
                            for (i in (callbackList.size - 1) downTo 0) {
                                if (callbackList[i] == null) {
                                    callbackList.removeAt(i)
                                }
                            }
                        }
                    }
                }

                // Cleanup null entries after processing
                if (callbacks.listDirty) {
                    // Going backward keeps the indices of entries not yet visited valid while
                    // nulls are removed.
                    for (i in items.size - 1 downTo 0) {
                        if (items[i] == null) items.removeAt(i)
                    }
                    // The duration-scale listener is unregistered only when no animation is left
                    // and the platform API is 33 or higher.
                    if (items.isEmpty() && Build.VERSION.SDK_INT >= 33) {
                        val dispatcher = callbacks.scaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(dispatcher.listener as ScaleChangeListener)
                        dispatcher.listener = null
                    }
                    callbacks.listDirty = false
                }

                // Re-schedule if there are remaining items
                if (items.isNotEmpty()) {
                    // A new frame callback is posted only while items remain. Once the list is
                    // empty the loop stops until something posts it again.
                    val runSign = callbacks.frameTask
                    val scheduler = callbacks.frameScheduler
                    (scheduler.choreographer as Choreographer).postFrameCallback(FrameCallbackTask(1, runSign))
                }
            }
            7 -> {
                val fragmentBin = payload as b_2
                val fragmentHost = fragmentBin.i0

                val bundlefragmentBin = fragmentBin.d

                // d is passed to the host controller's restore and then set to null, so a later
                // run passes null instead of the same value.
                fragmentHost.controller.restore(bundlefragmentBin)

                fragmentBin.d = null
            }
            8 -> {
                val fragmentList = payload as e_2
                for (fragment in fragmentList.o as ArrayList<*>) {

                }
            }
            9 -> {
                val playerHolder = payload as PlayerHolder
                // The command is sent only while the holder's state is active; otherwise the run
                // does nothing.
                if (playerHolder.state.active) {
                    playerHolder.listener.player.applyCommand(3, false)
                }
            }
            10 -> {
                // Generate audio session ID and send to the holder
                val playerState = payload as PlayerState
                val sendAudioSessionId = playerState.audioSessionState
                // Generate an ID to be used as an audio session
                val id = AudioManagers.getAudioManager(playerState.context).generateAudioSessionId()
                // The new ID is stored on the state before the task is posted, so it is already
                // there when the task runs.
                sendAudioSessionId.audioSessionId = id
                val task = SessionIdTask(sendAudioSessionId, id, 0)
                val target = sendAudioSessionId.handler as HandlerWrapper
                // Only post while the handler's thread is still running
                if (target.handler.looper.thread.isAlive) {
                    target.post(task)
                }
            }
            11 -> {
                // Dispatch messages on an external thread
                val dispatcher = payload as QueuedMessage
                try {
                    // Entering and leaving the message's monitor makes this thread wait until any
                    // other thread holding that lock releases it, before the handler is called.
                    synchronized(dispatcher) {}
                    try {
                        // The finally block marks the message processed even if handleMessage
                        // throws.
                        dispatcher.target.handleMessage(dispatcher.type, dispatcher.payload)
                    } finally {
                        dispatcher.markProcessed(true)
                    }
                } catch (e: PlayerException) {
                    // Only PlayerException is logged and rethrown wrapped in a RuntimeException;
                    // other exceptions pass through unwrapped.
                    LogUtil.error(
                        "Unexpected error delivering message on external thread.", e
                    )
                    throw (RuntimeException(e))
                }
            }
            12 -> {
                // SharedPreferences operations
                val prefsWriter = payload as PrefsWriter
                // The queue's monitor is held while it is iterated and committed, so other code
                // that synchronizes on the queue waits until the write finishes.
                synchronized(prefsWriter.queue as ArrayDeque<*>) {
                    val editor = (prefsWriter.prefs as SharedPreferences).edit()
                    val key = prefsWriter.key as String?
                    val builder = StringBuilder()
                    // Each entry is followed by the separator, so the result ends with one. For
                    // example ["a", "b"] with "," gives "a,b,". A null entry appends the text
                    // "null".
                    for (entry in prefsWriter.queue as ArrayDeque<*>) {
                        builder.append(entry as String?)
                        builder.append(prefsWriter.separator as String?)
                    }
                    // commit() writes synchronously on this thread, and its boolean result is not
                    // checked.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            13 -> {
                val taskHolder = payload as TaskHolder
                taskHolder.intent.action
                // Completes the holder's completion with a null result.
                taskHolder.completion.trySetResult(null)
            }
            14 -> {
                val toastHost = payload as ToastHost
                val context = toastHost.context
                // Shows a short toast built from a fixed string resource of the host's context.
                Toast.makeText(context, context.getString(2132017190), Toast.LENGTH_SHORT).show()
            }
            15 -> {
                val viewModel = payload as PlayerViewModel
                val vh = viewModel.currentPlayer()
                // With no current player, no listener is attached and the UI state is not changed.
                vh?.let {
                    val genericListener = PlayerEventListener(viewModel, vh)
                    vh.addListener(genericListener)
                    // The listener is attached before the new UI state is published. The state is
                    // a copy of the current one built with fixed arguments.
                    viewModel.updateState(
                        PlayerUiState.copyState(
                            viewModel.uiState, null, false, null, 0L, null, null, false, false, false, 0.0f, null, null,
                            null, false, null, 0.0, false, null, false, null, false, false, null, null, null, null,
                            130023423
                        )
                    )
                }
            }
            16 -> {
                val polling = payload as PollingHolder
                // The pending flag is set and the counter reset only once elapsedMs reaches
                // 300000. Below that, the run changes nothing.
                if (polling.elapsedMs >= 300000L) {
                    (polling.stateRef.value as PollingState).pendingUpdate = true
                    polling.elapsedMs = 0L
                }
            }
            17 -> {
                val subscription = payload as DisposableTask
                subscription.dispose()
            }
            18 -> {
                val event = payload as ChangeEvent
                val source = event.source as EventSource
                val task = DispatchTask(event, 10)
                (source as EventQueue).enqueue(task)
            }
            19 -> {
                val state = payload as PendingCallback
                // The done flag makes repeated runs deliver the result at most once.
                if (!state.done) {
                    val callback = state.callback
                    if (callback != null) {
                        callback.onResult(state.value)
                    }
                    // The entry is removed from its owner's pending list and then marked done,
                    // even when there is no callback.
                    state.owner.pending.remove(state)
                    state.done = true
                }
            }
            20 -> {
                val sheet = payload as Completer
                sheet.complete(null)
            }
            21 -> {
                val sheetState = payload as SheetState
                // The scheduled flag is cleared first, so it no longer reports this run as
                // pending.
                sheetState.scheduled = false
                val behavior = sheetState.behavior as SideSheetBehavior<*>

                val dragHelper = behavior.i
                // While the drag helper is still settling, the sheet settles toward the same
                // target again. Otherwise w is called with the target only when h equals 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sheetState.settleTo(sheetState.targetState)
                } else if (behavior.h == 2) {
                    behavior.w(sheetState.targetState)
                }
            }
            22 -> {
                val hoverView = payload as HoverView
                hoverView.hoverExitScheduled = false
                // The double-bang throws NullPointerException if no previous hover event is
                // stored. An event whose masked action is 10 is sent as a hover exit; any other
                // action throws.
                val motionEvent = hoverView.previousHoverEvent!!
                motionEvent.let { event ->
                    if (event.actionMasked == 10) hoverView.sendHoverExitEvent(event)
                    else throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
            }
            23 -> {
                val ui = payload as LazyInitializer<*>
                // The finally block keeps begin and end trace sections paired even if invoke()
                // throws.
                Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    ui.invoke()
                } finally {
                    Trace.endSection()
                }
            }
            24 -> {
                val layoutOwner = payload as LayoutOwner

                Trace.beginSection("measureAndLayout")
                try {
                    // Layout runs before the semantics check. The scheduled flag is cleared only
                    // after both return, so it stays true if either step throws.
                    layoutOwner.layoutDelegate.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    layoutOwner.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                layoutOwner.semanticsCheckScheduled = false
            }
            25 -> {
                val binder = payload as ViewBinder
                binder.update()
            }
            26 -> {
                val refresh = payload as ViewHolder
                refresh.invalidate()
            }
            27 -> {
                val runnable = payload as PlayerService
                // Entering the empty block only makes this thread wait until the service's lock is
                // free.
                synchronized(runnable.lock) { }
            }
            28 -> {
                val boundsHolder = payload as BoundsHolder
                boundsHolder.recompute()
            }
            else -> {
                // Every taskType not matched above lands here and signals true.
                val handler = payload as SignalHolder
                handler.signal(true)
            }
        }
    }
}
