package app.graphics

import androidx.compose.ui.graphics.Color
import compose.lowered.packed

/** ui-graphics' ColorKt under an invented name. */
object Brush {
    /** Color(argb: Long), packed */
    @JvmStatic fun toColor(argb: Long): Long = Color(argb).packed()
}
