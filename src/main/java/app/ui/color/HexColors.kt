package app.ui.color

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/** The colour a hex string ("#RRGGBB" or "#AARRGGBB") names, remembered per string; Unspecified when it names none. */
@Composable
fun rememberHexColor(hex: String?): Color = remember(hex) { hexColor(hex, Color.Unspecified) }

/** The colour a hex string names, or [default] when it is empty or no colour. */
fun hexColor(hex: String?, default: Color): Color =
    try {
        if (hex.isNullOrEmpty()) default else Color(android.graphics.Color.parseColor(hex))
    } catch (e: IllegalArgumentException) {
        default
    }
