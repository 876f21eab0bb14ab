package app.ui.placeholder

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import app.theme.CustomColorsDefaults
import compose.lowered.colorOf

/** While [visible], the element is covered by a block of the theme's skeleton colour in place of its content. */
fun Modifier.loadingPlaceholder(visible: Boolean): Modifier =
    if (!visible) this else composed {
        val color = colorOf(CustomColorsDefaults.currentCustomColors(currentComposer).skeletonBackground)
        drawWithContent { drawRect(color) }
    }
