/*
 * Adapts a no-argument action to a one-argument callback that either calls the action or publishes
 * its result as progress semantics.
 */
package app.sheet

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo

class ValueCallbackLambda(
    val kind: Int,
    val action: () -> Any?
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // For kinds other than 0 and 1, p1 must be a SemanticsPropertyReceiver and action must
        // return a Number. For example, a result of 0.4 sets current progress to 0.4f in the range
        // 0 to 1 with 0 steps.
        when (kind) {
            // Completion handler and tap callback: the argument is ignored.
            0, 1 -> action()
            else -> (p1 as SemanticsPropertyReceiver).progressBarRangeInfo =
                ProgressBarRangeInfo((action() as Number).toFloat(), 0f..1f, 0)
        }
    }
}
