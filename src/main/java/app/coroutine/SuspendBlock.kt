/*
 * Runs one of five suspending jobs chosen by kind. Two restart work when target or anchor inputs
 * change, and one loads data with failures folded into a result. The last two show a floating
 * action mode or a pending menu until a completion signal fires. The action-mode and menu jobs
 * keep their UI state on a shared holder while suspended and reset it in finally blocks, so
 * cancelling the calling coroutine also removes the UI.
 */
package app.coroutine

import android.os.Looper
import android.view.ActionMode
import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.material3.internal.a_2
import app.actions.TargetAction
import app.anchors.AnchorStateCompat
import app.inputs.AnchorInputs
import app.loader.DataLoader
import app.loader.LoadFailure
import app.loader.LoadResult
import app.menu.ActiveMenuHolder
import app.menu.MenuRequest
import app.menu.PendingMenu
import app.restart.restartOnChange
import app.playback.support.DeferredTask
import app.ui.ActionModeHolder
import app.ui.DismissSignal
import app.ui.FloatingActionModeCallback
import app.ui.MenuItemAction
import app.ui.ToolbarCallbacks

/** Several suspend blocks sharing one class; [kind] selects which one runs. */
class SuspendBlock(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend () -> Any? {

    /**
     * Puts the loader in second, where the loader branch reads it, and selects kind 2.
     */
    constructor(loader: DataLoader) : this(null, loader, 2)

    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = first as TargetState
                restartOnChange(TargetInputs(state, 3), TargetAction(second, state, null, 10))
                return Unit
            }
            1 -> {
                val state = first as AnchorStateCompat
                a_2.a(AnchorInputs(state, 0), TargetAction(second, state, null, 19))
                return Unit
            }
            2 -> {
                val loader = second as DataLoader
                // Any failure other than cancellation is turned into a failed result tagged with the current version.
                val result: LoadResult = try {
                    loader.load(true)
                } catch (e: CancellationException) {
                    // Rethrowing cancellation keeps the coroutine cancellable; the generic
                    // Throwable catch below would otherwise turn a cancel into a failed result.
                    throw e
                } catch (e: Throwable) {
                    LoadFailure(loader.versionTracker().currentVersion(), e)
                }
                // Other throwables are caught, so this block returns a pair with true, whether
                // the load succeeded or failed.
                return Pair(result, true)
            }
            3 -> {
                val holder = first as ActionModeHolder
                val observer = holder.observerHandle
                val view = holder.view
                val signal = DismissSignal()
                val request = second as MenuRequest
                var callbacks = ToolbarCallbacks(
                    signal,
                    MenuItemAction(holder, request, 0),
                    MenuItemAction(holder, request, 1),
                    view,
                )
                // An optional transform on the holder may replace the default callbacks; a null
                // from it keeps the defaults.
                val transform = holder.callbacksTransform
                if (transform != null) {
                    val transformed = transform(callbacks)
                    if (transformed != null) {
                        callbacks = transformed
                    }
                }
                // The action mode has to be started on the view's own thread.
                if (Looper.myLooper() !== view.handler?.looper) {
                    // The deferred start is kept on the holder until cleanup, so the cleanup removes
                    // the same task that was posted.
                    var pendingStart = holder.pendingStart
                    // An existing deferred start is reused rather than replaced, so repeated calls
                    // post the same task that cleanup later removes.
                    if (pendingStart == null) {
                        pendingStart = DeferredTask(holder, callbacks, signal, 11)
                        holder.pendingStart = pendingStart
                    }
                    view.post(pendingStart)
                } else {
                    // If startActionMode returns null, the block returns at once without waiting,
                    // and the finally cleanup below is not reached.
                    val mode = view.startActionMode(FloatingActionModeCallback(callbacks), ActionMode.TYPE_FLOATING)
                        ?: return Unit
                    holder.actionMode = mode
                }
                try {
                    // Suspends until the dismiss signal completes; cancellation while waiting also
                    // exits through the finally block.
                    signal.completion.await()
                } finally {
                    // Cleanup runs on both dismissal and cancellation: it disposes the observer,
                    // finishes any started mode and removes a posted start that may not have run
                    // yet.
                    observer.dispose()
                    holder.actionMode?.finish()
                    val pending = holder.pendingStart
                    if (pending != null) {
                        view.removeCallbacks(pending)
                    }
                    // Clearing both fields lets a later run create a fresh deferred start and
                    // action mode.
                    holder.pendingStart = null
                    holder.actionMode = null
                }
                return Unit
            }
            else -> {
                val pending = second as PendingMenu
                val activeMenu = (first as ActiveMenuHolder).activeMenu
                try {
                    // Publishing the pending menu marks it as the active one while this block
                    // waits for its completion.
                    activeMenu.value = pending
                    pending.completion.await()
                } finally {
                    // Reset in finally, so a cancelled wait also clears the active menu.
                    activeMenu.value = null
                }
                return Unit
            }
        }
    }
}
