package app.graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** Compose UI's shapes under an invented holder. */
object Shapes {
    /** RectangleShape */
    @JvmField val RECTANGLE: Shape = RectangleShape
}
