package app.handlers

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import app.playback.speedAt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The speed slider's value change (kind 18): the speed at the slider's stop goes to [onSelected], and the tooltip
 * with the value shows.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SliderChangeAction(
    private val onSelected: (Any?) -> Unit,
    private val scope: CoroutineScope,
    private val tooltipState: TooltipState,
    private val kind: Int
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        onSelected(speedAt(value.toInt()))
        scope.launch { tooltipState.show() }
    }
}
