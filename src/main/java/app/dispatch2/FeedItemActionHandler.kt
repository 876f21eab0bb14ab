/*
 * Builds a one-argument callback from an action and a shared MutableState, branching on kind:
 * kinds 2 and 5 pass a String on and store it in state, while kinds 3 and 4 pass it on and set
 * state to false.
 */
package app.dispatch2

import androidx.compose.runtime.MutableState
import app.feed2.FeedItemDto

class FeedItemActionHandler(
    private val action: (Any?) -> Any?,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(modeOrLabel: Any?): Any {
        when (kind) {
            2, 5 -> {
                val value = modeOrLabel as String
                action.invoke(value)
                state.value = value
            }
            3, 4 -> {
                val value = modeOrLabel as String
                action.invoke(value)
                state.value = false
            }
            else -> {
                val item = modeOrLabel as FeedItemDto
                // Every other kind expects a FeedItemDto; when it has no access, the action is
                // skipped and state becomes true.
                if (item.hasAccess) {
                    action.invoke(item)
                } else {
                    state.value = true
                }
            }
        }
        return Unit
    }
}
