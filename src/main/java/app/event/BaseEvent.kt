package app.event

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui3.MenuItem2
import compose.lowered.callComposable

/** The screens' dropdown menu under its invented holder, which no version declares, written from its calls. */
object BaseEvent {
    /**
     * A dropdown menu of [items] while [expanded]: each entry's text runs its click; a divider follows an entry that
     * asks for one. [onDismiss] closes it. `default` bit 0 modifier.
     */
    @JvmStatic fun showMenu(modifier: Modifier?, expanded: Boolean, items: List<MenuItem2>, onDismiss: Function0<*>, composer: Composer, changed: Int, default: Int) =
        callComposable(composer, 0) {
            DropdownMenu(expanded, onDismissRequest = { onDismiss() }, modifier = if (default and 1 == 0) modifier!! else Modifier) {
                items.forEach { item ->
                    DropdownMenuItem(text = { Text(item.text) }, onClick = item.onClick)
                    if (item.showBottomDivider) HorizontalDivider()
                }
            }
        }
}
