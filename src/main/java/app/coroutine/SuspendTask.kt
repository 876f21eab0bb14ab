/*
 * Runs one of four suspending jobs selected by kind. They set a drag target before restarting on
 * target-input changes, show a popup action under a 1500 ms timeout, update an anchor drag target,
 * or hand a request to an executor. The secondary constructor builds the executor variant.
 */
package app.coroutine

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.internal.a_2
import app.actions.ShowAction
import app.actions.TargetAction
import app.anchors.AnchorStateCompat
import app.inputs.AnchorInputs
import app.model.RequestSpec
import app.requests.RequestExecutor
import app.restart.restartOnChange
import app.sheet.TimedPopupState
import kotlinx.coroutines.withTimeout

/** Several suspend blocks sharing one class; [kind] selects which one runs. */
class SuspendTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : suspend () -> Any? {

    /**
     * Uses kind 3, which falls to the else branch that calls the executor.
     */
    constructor(executor: RequestExecutor, request: RequestSpec, block: suspend (Any?) -> Any?) :
        this(executor, request, block, 3)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = first as TargetState
                state.dragTarget.value = second
                restartOnChange(TargetInputs(state, 4), TargetAction(third, state, null, 11))
                return Unit
            }
            1 -> {
                val priority = third as MutatePriority
                val popup = first as TimedPopupState
                try {
                    // After 1500 ms withTimeout cancels the action and throws, and the finally
                    // below still runs.
                    withTimeout(1500L, ShowAction(second, null, 8))
                } finally {
                    // With PreventUserInput priority the popup stays shown; any other priority
                    // dismisses it when the action ends, times out or is cancelled.
                    if (priority != MutatePriority.PreventUserInput) {
                        popup.dismiss()
                    }
                }
                return Unit
            }
            2 -> {
                val state = first as AnchorStateCompat
                state.updateDragTarget(second)
                a_2.a(AnchorInputs(state, 1), TargetAction(third, state, null, 20))
                return Unit
            }
            else -> {
                val executor = first as RequestExecutor
                val request = second as RequestSpec
                val block = third as suspend (Any?) -> Any?
                return executor.execute(request, block)
            }
        }
    }
}
