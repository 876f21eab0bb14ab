package app.alerts

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.lowered.callComposable
import compose.lowered.colorOf

/**
 * The app's alert dialog as lowered code calls it: modifier, button colour, title, message, confirm text, dismiss
 * text, the confirm (also the dismiss request), the dismiss; `default` bits 0 modifier, 2 title, 5 dismiss text,
 * 7 dismiss take their defaults (none).
 */
fun AppAlertDialog(
    modifier: Modifier?, color: Long, title: String?, message: String?, confirmText: String, dismissText: String?,
    onConfirm: () -> Unit, onDismiss: (() -> Unit)?, composer: Composer, changed: Int, default: Int,
) = callComposable(composer, 0) {
    val buttonColor = colorOf(color)
    AlertDialog(
        onDismissRequest = onConfirm,
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText, color = buttonColor) } },
        modifier = if (default and 1 != 0) Modifier else modifier ?: Modifier,
        dismissButton = if (default and 32 == 0 && dismissText != null) {
            { TextButton(onClick = { (onDismiss ?: onConfirm)() }) { Text(dismissText, color = buttonColor) } }
        } else null,
        title = if (default and 4 == 0 && title != null) ({ Text(title) }) else null,
        text = if (message != null) ({ Text(message) }) else null,
    )
}
