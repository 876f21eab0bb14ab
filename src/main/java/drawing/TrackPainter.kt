package drawing

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.downloads.PlaybackSpeed
import compose.lowered.colorOf

/**
 * Draws behind the speed slider's track (kind 3, the one the track calls): a dot in [tint] where normal speed sits
 * on the track, whose x in pixels goes to [position] for the marker under it. Where the dot goes and what it
 * looks like are read from the track's callers (a guess: no version holds this class).
 */
class TrackPainter(private val tint: Long, private val position: MutableFloatState, private val kind: Int) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val normal = PlaybackSpeed.entries.indexOf(PlaybackSpeed.ONE).toFloat() / PlaybackSpeed.entries.lastIndex
        val x = scope.size.width * normal
        position.floatValue = x
        scope.drawCircle(colorOf(tint), radius = scope.size.height / 4, center = Offset(x, scope.size.height / 2))
    }
}
