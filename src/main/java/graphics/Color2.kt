package graphics

import androidx.compose.ui.graphics.Color
import compose.lowered.packed

/** Color's named colours under an invented holder, packed. */
object Color2 {
    /** Color.Transparent */
    @JvmField val transparent: Long = Color.Transparent.packed()
}
