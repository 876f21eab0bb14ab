package app.ui.color

import androidx.compose.ui.graphics.Color
import compose.lowered.packed

/** The colours of the screens' header icons under an invented holder (packed). */
object Color2 {
    /** The header icons' tint: white, over the header's colour. */
    @JvmField val tint: Long = Color.White.packed()
}
