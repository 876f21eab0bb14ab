/*
 * Captures the arguments of one button call and replays that call on whatever Composer it is
 * given. The incoming Int is ignored.
 */
package app.sheet

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class ButtonLambda(
    val onClick: () -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val shape: Shape,
    val colors: ButtonColorSet,
    val contentPadding: PaddingValues,
    val content: ComposableLambda,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        button(
            onClick,
            modifier,
            enabled,
            shape,
            colors,
            contentPadding,
            content,
            p1,
            updateChangedFlags(changed or 1),
            defaults
        )
    }
}
