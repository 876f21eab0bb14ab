package app.insets

/** The bottom inset in pixels, as the lowered video screens read it. */
val WindowInsets2.bottomInset: Int get() = bottom
