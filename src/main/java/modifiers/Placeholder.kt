package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

/** While [visible], a plain grey box stands in place of the content (the loading placeholder). */
fun Modifier.placeholder(visible: Boolean): Modifier =
    if (visible) drawWithContent { drawRect(Color.LightGray) } else this
