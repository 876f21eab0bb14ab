package util

import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import app.insets.WindowInsets2

/** The system-bar insets of a window's insets, or with [cutout] those of the display cutout. */
object InsetsUtils {
    fun toInsets(insets: WindowInsets, cutout: Boolean): WindowInsets2 {
        val compat = WindowInsetsCompat.toWindowInsetsCompat(insets)
        val sides = compat.getInsets(
            if (cutout) WindowInsetsCompat.Type.displayCutout() else WindowInsetsCompat.Type.systemBars()
        )
        return WindowInsets2(sides.top, sides.right, sides.bottom, sides.left)
    }
}
