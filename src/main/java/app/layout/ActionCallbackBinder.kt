package app.layout

import androidx.compose.runtime.MutableState

/**
 * A flag's click, written from its calls: kind 24 (the episodes header's menu button) opens the menu, kind 25 (the
 * dashboard's content-locked dialog's button) closes the dialog.
 */
class ActionCallbackBinder(private val menuState: MutableState<in Boolean>, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        menuState.value = kind == 24
        return Unit
    }
}
