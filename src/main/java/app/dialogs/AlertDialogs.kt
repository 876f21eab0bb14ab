package app.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.lowered.callComposable
import compose.lowered.colorOf

/** The screens' message dialog, which no version declares, written from its calls. */
object AlertDialogs {
    /**
     * A dialog of [message] under [title] (none when null) with a confirm button [confirmText] and, when given, a
     * dismiss button [dismissText], both in [color] (packed). The confirm button runs [onConfirm], by default
     * [onDismiss], which a dismiss or a tap outside runs. `default` bits 0 modifier, 1 color, 2 title, 5 dismissText,
     * 7 onConfirm.
     */
    @JvmStatic fun show(
        modifier: Modifier?, color: Long, title: String?, message: String, confirmText: String, dismissText: String?,
        onDismiss: Function0<*>, onConfirm: Function0<*>?, composer: Composer, changed: Int, default: Int,
    ) {
        fun has(bit: Int) = default and (1 shl bit) == 0
        val confirm = if (has(7) && onConfirm != null) onConfirm else onDismiss
        callComposable(composer, 0) {
            val buttonColor = if (has(1)) colorOf(color) else androidx.compose.material3.MaterialTheme.colorScheme.primary
            AlertDialog(
                onDismissRequest = { onDismiss() },
                modifier = if (has(0)) modifier!! else Modifier,
                title = if (has(2) && title != null) ({ Text(title) }) else null,
                text = { Text(message) },
                confirmButton = { TextButton(onClick = { confirm() }) { Text(confirmText, color = buttonColor) } },
                dismissButton = if (has(5) && dismissText != null) ({ TextButton(onClick = { onDismiss() }) { Text(dismissText, color = buttonColor) } }) else null,
            )
        }
    }
}
