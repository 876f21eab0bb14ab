package app.dispatch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

/**
 * A filters list's search field, its keyboard action (kind 25): the field's text goes to [onChange] once more and
 * the field gives up focus, which hides the keyboard.
 */
class KeyboardCallback(
    private val focusManager: FocusManager,
    private val onChange: Function1<*, *>,
    private val textState: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?): Any? {
        (onChange as (Any?) -> Any?).invoke(textState.value)
        focusManager.clearFocus(false)
        return Unit
    }
}
