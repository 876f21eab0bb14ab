package app.playback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.feed.PlayerViewState
import compose.lowered.packed
import kotlinx.coroutines.CoroutineScope

// The speed dialog's selector and the small composables of its row (PlayerSheetContent), written from their calls.

/** The slider's stops: the speeds, slowest first. */
val sliderOptions: List<Float> get() = speeds

/**
 * The speed slider under its value tooltip: PlayerSheetContent kind 1, whose constructor takes these values in
 * this order ([textColor] tints the active track). A chosen speed goes to [onSpeedChange].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpeedSelector(
    tooltipState: TooltipState,
    currentSpeed: () -> Number,
    onSpeedChange: (Float) -> Unit,
    scope: CoroutineScope,
    state: PlayerViewState,
    textColor: Color
) {
    val onSelected = remember(onSpeedChange) { { speed: Any? -> onSpeedChange(speed as Float) } }
    PlayerSheetContent(tooltipState, currentSpeed, onSelected, scope, state, textColor.packed())()
}

/** The slowest speed's label, before the slider. */
@Composable
fun RowScope.LeadingButtonContent() = TextButtonLabel.FIRST_LABEL(this)

/** The fastest speed's label, after the slider. */
@Composable
fun RowScope.TrailingButtonContent() = TextButtonLabel.LAST_LABEL(this)

/** Normal speed's label, under its place on the track. */
@Composable
fun RowScope.SliderMarker() = remember { TextButtonLabel(2) }(this)

/** The slider's value as a speed ([progressProvider] gives its stop). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TooltipScope.SliderValueTooltip(progressProvider: () -> Number) {
    PlainTooltip { Text(text = formatSpeed(progressProvider().toFloat(), false)) }
}
