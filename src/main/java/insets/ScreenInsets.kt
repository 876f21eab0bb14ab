package insets

import androidx.compose.ui.unit.Dp

/** The space the system bars take at the top and the bottom of a screen. */
data class ScreenInsets(val top: Dp, val bottom: Dp)
