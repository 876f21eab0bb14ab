/*
 * Shows content in a padded box whose background is the selected or unselected color from the
 * swipe state, picked by the selection flag, and applies the item style from the current style
 * sheet.
 */
package app.coroutine

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier

@Composable
fun ColorBoxContent(
    modifier: Modifier,
    padding: Float,
    colors: SwipeOffsetState,
    selected: Boolean,
    content: @Composable () -> Unit,
) {
    val paddedModifier = com.bumptech.glide.f_2.r(
        modifier,
        padding,
    )
    Box(paddedModifier) {
        val baseColor = if (selected) colors.selectedColor else colors.unselectedColor
        // The remembered state holder survives recomposition and takes the latest color, so the
        // layout always reads the current choice.
        val backgroundColor = rememberUpdatedState(baseColor)
        ColorBoxLayout(
            backgroundColor.value,
            LocalStyleSheet.current.itemStyle,
            content,
        )
    }
}
