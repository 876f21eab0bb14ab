/*
 * Shows the playback speed dialog for a PlayerViewModel and formats speed labels. showSpeedDialog
 * renders SpeedDialogContent from the view model's current state and forwards each picked speed to
 * setSpeed. The dialog passes the state, a speed getter and the callbacks on to SpeedSelector.
 * formatSpeed and speedAt turn either a raw multiplier or an index into speeds into a text label.
 */
package app.playback

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.downloads.PlaybackSpeed
import app.feed.PlayerViewModel
import app.feed.PlayerViewState
import app.theme.CustomColorsDefaults
import app.theme.currentCustomColors
import app.ui.events.ScreenEventHandler
import app.ui.screen.ViewModelScreen
import com.lansano.rap.em.app.R
import java.text.NumberFormat

/** Speed multipliers, in the order of the [PlaybackSpeed] entries. */
val speeds: List<Float> = PlaybackSpeed.entries.map { it.speed }

@Composable
fun showSpeedDialog(
    viewModel: PlayerViewModel,
    onDismiss: () -> Unit
) {
    ViewModelScreen(viewModel, ScreenEventHandler()) { state: PlayerViewState ->
        SpeedDialogContent(
            modifier = Modifier,
            textColor = MaterialTheme.colorScheme.onSurface,
            state = state,
            onSpeedChange = { speed -> viewModel.setSpeed(speed) },
            onDismiss = onDismiss
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpeedDialogContent(
    modifier: Modifier,
    textColor: Color,
    state: PlayerViewState,
    onSpeedChange: (Float) -> Unit,
    onDismiss: () -> Unit
) {
    // Keyed on state, so each new state yields a new getter for the current speed.
    val currentSpeed = remember(state) { { state.speed } }
    // The tooltip state and coroutine scope are remembered across recompositions and passed on to
    // SpeedSelector.
    val tooltipState = rememberTooltipState()
    val scope = rememberCoroutineScope()

    val labelStyle = MaterialTheme.typography.bodyMedium.copy(
        color = textColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )

    // Setting usePlatformDefaultWidth to false lets the dialog ignore the platform's default
    // dialog width.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(
                    text = stringResource(android.R.string.ok),
                    style = labelStyle
                )
            }
        },
        modifier = modifier,
        title = {
            Text(text = stringResource(R.string.settings_player_speed))
        },
        text = {
            SpeedSelector(tooltipState, currentSpeed, onSpeedChange, scope, state, textColor)
        },
        shape = RoundedCornerShape(4),
        containerColor = currentCustomColors.dialogBackground,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}

/**
 * Composable because it reads a string resource for the postfix.
 */
@Composable
fun formatSpeed(speed: Float, isStartSpeed: Boolean): String {
    // Without isStartSpeed the value is an index into [speeds]
    val speedValue = when {
        // Example: speed 2.7 with isStartSpeed false truncates to index 2 and reads the third
        // entry of speeds.
        isStartSpeed -> speed
        else -> speedAt(speed.toInt())
    }

    // Example: 1.5 formats as 1.5 and 1.0 as 1, with at most two decimals and no trailing zeros,
    // in the default locale's format, followed by the postfix text.
    return NumberFormat
        .getInstance()
        .apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
        .format(speedValue) + stringResource(R.string.item_speed_postfix)
}

/** Speed at the given index of [speeds], or normal speed if there is none. */
fun speedAt(index: Int): Float {
    // A negative index and an index past the end both fall back to 1.0.
    return speeds.getOrNull(index) ?: 1.0f
}
