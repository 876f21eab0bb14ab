package toggle

import androidx.compose.runtime.MutableState

/** Kind 21: flips a Boolean state (a menu's expanded flag). */
class ToggleAction(private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = !(state.value as Boolean)
    }
}
