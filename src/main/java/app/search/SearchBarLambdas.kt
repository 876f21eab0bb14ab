package app.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The search bar's (callout/ui/SearchBarContent) callbacks: kind 4 of app/dispatch/ActionLambda.kt and kind 6 of
// app/coroutine/FunctionWrapper.kt, R8 groups that also hold library internals and stay out, moved here under their
// names and constructors.

/** The search field's keyboard action (kind 4): the query is searched, the keyboard hides, the list goes to its top. */
class ActionLambda(
    private val focusManager: FocusManager,
    private val onSearch: Function1<*, *>,
    private val query: String,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(actionScope: Any?): Any? {
        (onSearch as (Any?) -> Any?).invoke(query)
        focusManager.clearFocus(false)
        scope.launch { listState.scrollToItem(0) }
        return Unit
    }
}

/** A text field's value change (kind 6): the new text goes to [delegate]. */
class FunctionWrapper(private val delegate: Function1<*, *>, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(text: Any?): Any? {
        (delegate as (Any?) -> Any?).invoke(text as String)
        return Unit
    }
}
