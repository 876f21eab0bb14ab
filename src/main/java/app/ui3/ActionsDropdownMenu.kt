package app.ui3

import androidx.compose.runtime.Composable
import app.ui.support.MenuEntry

/** The menu of the episode screen's entries (app.ui.support.ActionsDropdownMenu over MenuItem2s). */
@Composable
fun ActionsDropdownMenu(expanded: Boolean, items: List<MenuItem2>, onDismissRequest: () -> Unit) =
    app.ui.support.ActionsDropdownMenu(expanded, items.map { MenuEntry(it.text, it.showBottomDivider, it.onClick) }, onDismissRequest)
