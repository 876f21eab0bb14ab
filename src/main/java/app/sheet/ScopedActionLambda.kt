/*
 * Holds one of three no-argument actions, chosen by kind. Kind 0 moves a sheet in a coroutine,
 * kind 1 pushes new parameters into a SheetDialog, and any other kind forwards to y3.r_2.e. The
 * sheet constructor always sets kind 0. The dialog constructor takes kind from its caller and
 * stores the dialog, the dismiss callback, the properties and the layout direction.
 */
package app.sheet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopedActionLambda private constructor(
    val kind: Int,
    val target: Any?,
    val onAction: () -> Unit,
    val argument: Any?,
    val extra: Any?
) : () -> Unit {

    constructor(
        dialog: e.p_2,
        onDismissRequest: () -> Unit,
        properties: Any?,
        layoutDirection: LayoutDirection,
        kind: Int
    ) : this(kind, dialog, onDismissRequest, properties, layoutDirection)

    constructor(
        sheetState: SheetStateHolder,
        coroutineScope: CoroutineScope,
        animatable: Animatable<Float, AnimationVector1D>,
        onHidden: () -> Unit
    ) : this(0, sheetState, onHidden, coroutineScope, animatable)

    override fun invoke() {
        when (kind) {
            0 -> {
                val coroutineScope = argument as CoroutineScope
                val sheet = target as SheetStateHolder
                // From the expanded state with a partial anchor, settle there instead of hiding.
                if (sheet.anchoredState.currentValue == SheetValue.Expanded &&
                    sheet.anchoredState.anchors.positions.containsKey(SheetValue.PartiallyExpanded)
                ) {
                    // Both jobs are launched side by side, so the animatable and the sheet state
                    // move at the same time. onAction is not called on this path.
                    @Suppress("UNCHECKED_CAST")
                    coroutineScope.launch(block = SheetRoutine(extra as Animatable<Float, AnimationVector1D>, 1))
                    coroutineScope.launch(block = SheetExpandContinuation(sheet, 0))
                    return
                }
                // onAction runs once this job completes, whether it finished normally, failed or
                // was cancelled.
                coroutineScope.launch(block = SheetExpandContinuation(sheet, 1))
                    .invokeOnCompletion(ValueCallbackLambda(0, onAction))
            }
            // target must be a SheetDialog and argument a SheetProperties here, or the cast
            // throws.
            1 -> (target as SheetDialog).updateParameters(onAction, argument as SheetProperties, extra as LayoutDirection)
            else -> (target as y3.r_2).e(onAction, argument as y3.q_2, extra as LayoutDirection)
        }
    }
}
