/*
 * Replays either an elevatedButton call or a borderedButton call with the captured arguments,
 * choosing by kind. decoration is stored untyped so that one class can carry either style.
 */
package app.sheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class ToggleContentLambda(
    val onClick: () -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val shape: Shape,
    val colors: ButtonColorSet,
    val decoration: Any?,
    val contentPadding: PaddingValues,
    val content: ComposableLambda,
    changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Kind 0 treats decoration as a nullable ButtonElevationSpec, and any other kind treats it
        // as a nullable BorderStroke. Both branches accept null, and a value of the wrong type
        // fails with a ClassCastException. Each branch sends its own fixed flag constant.
        if (kind == 0) {
            elevatedButton(onClick, modifier, enabled, shape, colors, decoration as ButtonElevationSpec?, contentPadding, content, p1, updateChangedFlags(805306417))
        } else {
            borderedButton(onClick, modifier, enabled, shape, colors, decoration as BorderStroke?, contentPadding, content, p1, updateChangedFlags(817889329))
        }
    }
}
