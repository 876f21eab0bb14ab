package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

/** R8 hub of compose-ui's draw modifiers. */
@Suppress("UNCHECKED_CAST")
object a_2 {
    /** Modifier.drawBehind(onDraw) */
    @JvmStatic fun c(modifier: Modifier, onDraw: Function1<*, *>): Modifier = modifier.drawBehind(onDraw as DrawScope.() -> Unit)
}
