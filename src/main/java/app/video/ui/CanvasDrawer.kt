/*
 * Draws one of two shapes into a Compose DrawScope, chosen by the kind set in the private
 * constructor: a filled triangle around the center or a horizontal line along the bottom edge. The
 * two public constructors take the same types, and their argument order alone picks the shape.
 */
package app.video.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import kotlin.math.min

class CanvasDrawer private constructor(
    private val kind: Int,
    private val size: Float,
    private val color: Color
) : (DrawScope) -> Unit {

    /** Draws a line of [size] dp along the bottom edge. */
    constructor(size: Float, color: Color) : this(1, size, color)

    /** Draws a triangle of [size] px around the center. */
    constructor(color: Color, size: Float) : this(0, size, color)

    override fun invoke(drawScope: DrawScope) {
        when (kind) {
            0 -> {
                val path = Path().apply {
                    // The apex is size/2 above the center and the base size/2 below it, reaching
                    // size/1.5 to each side; size 30 gives an apex 15 up and a base 15 down
                    // running from x-20 to x+20.
                    moveTo(drawScope.center.x, drawScope.center.y - (size / 2))
                    lineTo(
                        drawScope.center.x - (size / 1.5f),
                        drawScope.center.y + (size / 2)
                    )
                    lineTo(
                        drawScope.center.x + (size / 1.5f),
                        drawScope.center.y + (size / 2)
                    )
                    close()
                }
                drawScope.drawPath(path, color)
            }

            else -> {
                // A zero width means a one pixel line.
                val thickness = if (Dp(size) == 0.dp) 1f else ceil(with(drawScope) { Dp(this@CanvasDrawer.size).toPx() })
                // The stroke is capped at half the smaller side, rounded up, so it never covers
                // more than half the area; 2dp at density 2.625 is 5.25, rounded up to 6px, and on
                // a 4px-high area that becomes 2px.
                val strokeWidth = min(thickness, ceil(drawScope.size.minDimension / 2))
                // The line's center sits half a stroke above the bottom so its lower edge meets
                // the edge; a 2px stroke on a 4px-high area is drawn at y=3.
                val trim = drawScope.size.height - (strokeWidth / 2)
                drawScope.drawLine(
                    color,
                    Offset(0f, trim),
                    Offset(drawScope.size.width, trim),
                    strokeWidth
                )
            }
        }
    }
}
