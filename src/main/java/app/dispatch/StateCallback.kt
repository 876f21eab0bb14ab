package app.dispatch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** A text field's focus event (kind 11): [state] holds whether the field has focus. */
class StateCallback(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(focus: Any?): Any? {
        state.value = (focus as FocusState).isFocused
        return Unit
    }
}
