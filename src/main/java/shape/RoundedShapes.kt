package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** foundation's RoundedCornerShape functions under an invented holder. */
object RoundedShapes {
    /** RoundedCornerShape(radius) */
    @JvmStatic fun ofRadius(radius: Int): RoundedCornerShape = RoundedCornerShape(radius.dp)

    /** RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart) with its $default mask (a set bit: 0). */
    @JvmStatic fun ofCorners(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float, default: Int): RoundedCornerShape =
        RoundedCornerShape(
            if (default and 1 != 0) 0.dp else topStart.dp, if (default and 2 != 0) 0.dp else topEnd.dp,
            if (default and 4 != 0) 0.dp else bottomEnd.dp, if (default and 8 != 0) 0.dp else bottomStart.dp,
        )
}
