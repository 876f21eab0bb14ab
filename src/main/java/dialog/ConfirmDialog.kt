/*
 * Shows a two-button alert whose texts all come from the caller. Tapping dismiss and dismissing
 * the dialog from outside both call onDismiss; only the confirm button calls onConfirm.
 */
package dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A question with a confirm and a dismiss action, both labelled in [color]. */
@Composable
fun ConfirmDialog(
    color: Color,
    title: String,
    message: String,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The dialog keeps no visibility state of its own, so the caller closes it by no longer
    // composing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText, color = color) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(dismissText, color = color) } },
    )
}
