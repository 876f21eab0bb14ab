package am

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

/** A search field's clear button (kind 9): the text is emptied, [onValueChange] hears it, and the field gives up focus. */
class z0_2(
    private val onValueChange: Function1<*, *>,
    private val focusManager: FocusManager,
    private val textState: State<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (textState as MutableState<Any?>).value = ""
        @Suppress("UNCHECKED_CAST")
        (onValueChange as (Any?) -> Any?).invoke("")
        focusManager.clearFocus(false)
    }
}
