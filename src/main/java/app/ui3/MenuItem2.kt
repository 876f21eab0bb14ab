package app.ui3

/**
 * Holds one menu entry's text, click action and bottom-divider flag.
 */
data class MenuItem2(val text: String, val onClick: () -> Unit, val showBottomDivider: Boolean) {
    override fun toString(): String =
        "MenuItem(text=$text, onClick=$onClick, showBottomDivider=$showBottomDivider)"
}
