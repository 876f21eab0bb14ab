package app.dispatch

import androidx.compose.ui.focus.FocusState

/** A text field's focus change (kind 6): when the field takes focus, [action] runs. */
class FocusChangeCallback(private val kind: Int, private val action: Function0<*>) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        if ((state as FocusState).isFocused) action.invoke()
        return Unit
    }
}
