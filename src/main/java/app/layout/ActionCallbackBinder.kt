package app.layout

import androidx.compose.runtime.MutableState

/** A top bar menu button's click, written from its call (the episodes header's, kind 24): opens the menu. */
class ActionCallbackBinder(private val menuState: MutableState<Any?>, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        menuState.value = true
        return Unit
    }
}
