/*
 * Replays one slider call on the supplied Composer with the twelve values it captured.
 */
package app.sheet

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class SliderLambda(
    val value: Boolean,
    val onValueChange: () -> Unit,
    val modifier: Modifier,
    val offset: Long,
    val scrollState: ScrollState,
    val properties: y3.x_2,
    val shape: Shape,
    val containerColor: Long,
    val tonalElevation: Float,
    val shadowElevation: Float,
    val content: ComposableLambda,
    val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The incoming Int is ignored, and the flags passed on are the captured changed value with
        // its lowest bit set.
        slider(
            value,
            onValueChange,
            modifier,
            offset,
            scrollState,
            properties,
            shape,
            containerColor,
            tonalElevation,
            shadowElevation,
            content,
            p1,
            updateChangedFlags(changed or 1)
        )
    }
}
