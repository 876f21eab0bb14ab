package menu

import app.ui3.MenuItem2

/** A menu entry (the app's MenuItem, `app.ui3.MenuItem2`) as the playlist screen builds it: title, divider, action. */
fun MenuItem(title: String, showBottomDivider: Boolean, onClick: () -> Unit): MenuItem2 =
    MenuItem2(title, onClick, showBottomDivider)

/** The entry's text. */
val MenuItem2.title: String get() = text
