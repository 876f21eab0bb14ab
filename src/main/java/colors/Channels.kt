package colors

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import compose.lowered.packed

/** Colour strings as the lowered screens parse them (the marketing hero and callout), under an invented holder. */
object Channels {
    /** The colour that [hex] names ("#RRGGBB" or "#AARRGGBB"), packed; [default] when it is empty or not a colour. */
    @JvmStatic fun parseColor(hex: String?, default: Long, composer: Composer, changed: Int): Long =
        try {
            if (hex.isNullOrEmpty()) default else Color(android.graphics.Color.parseColor(hex)).packed()
        } catch (e: IllegalArgumentException) {
            default
        }
}
