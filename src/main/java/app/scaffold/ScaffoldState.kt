package app.scaffold

import app.insets.WindowInsets2

/** The screen's insets (in pixels), under the name the filters screen's body gives them. */
typealias ScaffoldState = WindowInsets2

/** The space at the bottom (the system bar's, the bottom navigation's and the player's), in pixels. */
val WindowInsets2.bottomBarHeight: Int get() = bottom
