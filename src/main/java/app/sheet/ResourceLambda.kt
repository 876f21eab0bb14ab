/*
 * Replays a call to title or to content with the captured arguments, choosing by kind. icon is
 * stored untyped and cast on each call.
 */
package app.sheet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

class ResourceLambda(
    val icon: Any?,
    val contentDescription: String?,
    val modifier: Modifier,
    val tint: Long,
    val changed: Int,
    val defaults: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Kind 0 needs icon to be a non-null ImageVector, and any other kind needs a non-null
        // Painter. A value of the wrong type fails with a ClassCastException when invoked.
        if (kind == 0) {
            title(icon as ImageVector, contentDescription, modifier, tint, p1, updateChangedFlags(changed or 1), defaults)
        } else {
            content(icon as Painter, contentDescription, modifier, tint, p1, updateChangedFlags(changed or 1), defaults)
        }
    }
}
