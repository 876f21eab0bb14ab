/*
 * Replays one dialog call on the given Composer with the captured index, modifier, two Long
 * values, padding and three content slots.
 */
package app.sheet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class TextFieldLambda(
    val selectedIndex: Int,
    val modifier: Modifier,
    val left: Long,
    val right: Long,
    val padding: Float,
    val leadingContent: ComposableLambda,
    val mainContent: ComposableLambda,
    val trailingContent: ComposableLambda,
    changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The incoming Int is ignored, and the flag mask is a fixed constant on every call.
        dialog(selectedIndex, modifier, left, right, padding, leadingContent, mainContent, trailingContent, p1, updateChangedFlags(14376961))
    }
}
