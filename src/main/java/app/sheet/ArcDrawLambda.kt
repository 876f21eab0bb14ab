/*
 * Draws a circular indicator: a progress arc of progress times 360 degrees starting at 270, then a
 * track arc over the rest of the circle, with a gap at each end.
 */
package app.sheet

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.min

class ArcDrawLambda(
    val progress: () -> Float,
    val strokeCap: Int,
    val gapSize: Float,
    val strokeWidth: Float,
    val trackColor: Long,
    val stroke: Stroke,
    val color: Long
) : (DrawScope) -> Unit {

    override fun invoke(p1: DrawScope) {
        val sweep = progress() * 360f
        val adjustedGap = if (strokeCap != 0 && !(p1.size.height > p1.size.width)) gapSize + strokeWidth else gapSize
        // Angle covered by the gap on the circle's circumference.
        val gapSweep = adjustedGap / (p1.run { size.width.toDp() }.value * Math.PI).toFloat() * 360f
        // Example: progress 0.25, width 100 dp and an adjusted gap of 10 give a sweep of 90 and a
        // gapSweep of about 11.5. The track then starts near 371.5 and spans about 247. At
        // progress 0 the track spans the full 360.
        val trackStart = min(sweep, gapSweep) + (270f + sweep)
        val trackSweep = 360f - sweep - min(sweep, gapSweep) * 2
        drawIndicatorArc(p1, trackStart, trackSweep, trackColor, stroke)
        drawIndicatorArc(p1, 270f, sweep, color, stroke)
    }
}
