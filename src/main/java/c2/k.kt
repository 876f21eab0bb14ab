package c2

/** Compose UI's FocusManager under its R8 name. */
typealias k = androidx.compose.ui.focus.FocusManager
