package app.insets

/** Insets in pixels on each side of a view, in the order the callers build them (top, right, bottom, left). */
data class WindowInsets2(
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0,
)
