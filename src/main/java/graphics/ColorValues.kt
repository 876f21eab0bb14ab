package graphics

import androidx.compose.ui.graphics.Color
import compose.lowered.packed

/** Colours as lowered code passes them (packed Longs). */
object ColorValues {
    @JvmField val WHITE: Long = Color.White.packed()
    @JvmField val TRANSPARENT: Long = Color.Transparent.packed()
}
