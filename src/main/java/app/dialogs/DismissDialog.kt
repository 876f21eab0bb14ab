package app.dialogs

/** Kinds 18-20: closes the episodes tab's dialog that [state] shows. */
class DismissDialog(private val state: androidx.compose.runtime.MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
