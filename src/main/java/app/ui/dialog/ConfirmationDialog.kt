/*
 * Asks before an action in a Material 3 alert dialog whose two button labels take the accent
 * colour; the cancel label is the platform's own cancel string.
 */
package app.ui.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

/** A dialog that asks before an action: [onConfirm] on its confirm button, [onDismiss] on cancel or outside. */
@Composable
fun ConfirmationDialog(
    accentColor: Color,
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Cancel and a tap outside or back both call onDismiss; the dialog stays up until the caller
    // stops composing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText, color = accentColor) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel), color = accentColor) } },
    )
}
