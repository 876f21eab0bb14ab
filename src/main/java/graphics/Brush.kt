package graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** Compose UI's shapes under an invented holder. */
object Brush {
    /** RectangleShape */
    @JvmField val rectangle: Shape = RectangleShape
}
