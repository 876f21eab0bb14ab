package app.holder

/** The focus manager under an invented name. */
typealias ColumnHolder = androidx.compose.ui.focus.FocusManager
