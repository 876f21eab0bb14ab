package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Whether a long text shows whole or collapsed to its first lines. */
class ExpandableTextState(expanded: Boolean = false) {
    var isExpanded by mutableStateOf(expanded)
    fun toggle() {
        isExpanded = !isExpanded
    }
    fun collapse() {
        isExpanded = false
    }
}

/** An ExpandableTextState that starts collapsed. */
@Composable
fun rememberExpandableTextState(): ExpandableTextState = androidx.compose.runtime.remember { ExpandableTextState() }
