/*
 * Shows a message in a Material 3 alert dialog with button labels in the given colour; a null
 * title or dismiss text leaves that slot out.
 */
package app.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A message with its confirm (and optional dismiss) button in [color]. */
@Composable
fun InfoDialog(
    color: Color,
    title: String? = null,
    message: String,
    confirmText: String,
    dismissText: String?,
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The dismiss button calls onDismissRequest, the same callback as a tap outside or back.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText, color = color) } },
        dismissButton = dismissText?.let { { TextButton(onClick = onDismissRequest) { Text(it, color = color) } } },
        title = title?.let { { Text(it) } },
        text = { Text(message) },
    )
}
