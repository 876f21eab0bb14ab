package sizing

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

/** Size modifiers on an empty modifier, under the holder lowered Java code names. */
object SizeModifiers {
    @JvmStatic fun fillWidth(fraction: Float): Modifier = Modifier.fillMaxWidth(fraction)
}
