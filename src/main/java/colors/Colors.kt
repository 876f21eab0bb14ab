package colors

import androidx.compose.ui.graphics.Color

/** The colour a hex string ("#RRGGBB" or "#AARRGGBB") names; [default] when it is null, empty or not a colour. */
fun parseColor(hex: String?, default: Color = Color.Unspecified): Color =
    try {
        if (hex.isNullOrEmpty()) default else Color(android.graphics.Color.parseColor(hex))
    } catch (e: IllegalArgumentException) {
        default
    }
