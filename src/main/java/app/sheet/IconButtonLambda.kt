/*
 * Replays one iconButton call with its captured arguments on the given Composer and ignores the
 * incoming Int. changed gets its lowest bit set, and defaults passes through as it is.
 */
package app.sheet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class IconButtonLambda(
    val onClick: () -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val colors: IconButtonColorSet,
    val content: ComposableLambda,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        iconButton(onClick, modifier, enabled, colors, content, p1, updateChangedFlags(changed or 1), defaults)
    }
}
