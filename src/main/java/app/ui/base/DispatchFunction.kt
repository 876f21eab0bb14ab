package app.ui.base

import androidx.compose.runtime.MutableState
import app.dialogs.ShowPrimaryDialog
import app.dialogs.ShowSecondaryDialog

/**
 * The rating view model's event callback of the activity's dialogs: kind 12 of the R8 group
 * app.content2.DispatchFunction (which also holds library internals and stays out), moved here. An update event
 * raises [first], the rating event [second].
 */
@Suppress("UNCHECKED_CAST")
class DispatchFunction(val index: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val primaryVisible = first as MutableState<Boolean>
        val secondaryVisible = second as MutableState<Boolean>
        val event = arg
        if (event == ShowPrimaryDialog) {
            primaryVisible.value = true
        } else {
            // Only the two dialog events are accepted. Any other event throws.
            if (event != ShowSecondaryDialog) {
                throw NoWhenBranchMatchedException()
            }
            secondaryVisible.value = true
        }
        return Unit
    }
}
