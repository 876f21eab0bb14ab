package e2

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.graphics.toComposeRect
import compose.lowered.colorOf
import compose.lowered.packed

/** R8 hub of ui-graphics' ColorKt, RectangleShape and the Rect conversions. */
object p_2 {
    /** Color(argb: Long), packed */
    @JvmStatic fun d(argb: Long): Long = Color(argb).packed()
    /** Color(argb: Int), packed */
    @JvmStatic fun c(argb: Int): Long = Color(argb).packed()
    /** Color.luminance() */
    @JvmStatic fun r(color: Long): Float = colorOf(color).luminance()
    /** RectangleShape */
    @JvmField val a: Shape = RectangleShape
    /** android.graphics.Rect.toComposeRect() */
    @JvmStatic fun D(rect: android.graphics.Rect): Rect = rect.toComposeRect()
    /** Rect.toAndroidRect() */
    @JvmStatic fun x(rect: Rect): android.graphics.Rect = rect.toAndroidRect()
}
