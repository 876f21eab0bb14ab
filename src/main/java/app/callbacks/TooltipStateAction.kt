package app.callbacks

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope

/** The end of a speed slider drag (kind 23): the value tooltip goes. */
@OptIn(ExperimentalMaterial3Api::class)
class TooltipStateAction(private val kind: Int, private val scope: CoroutineScope, private val tooltipState: TooltipState) : () -> Unit {
    override fun invoke() = tooltipState.dismiss()
}
