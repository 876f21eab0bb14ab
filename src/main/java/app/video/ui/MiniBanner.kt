package app.video.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.placeholder.loadingPlaceholder

/**
 * The marketing mini banner, under the name its callers give it (the click lambda class of the same name hands the
 * banner on): its description and button in their colours on [backgroundColor], below the status bar's [topInset]
 * (pixels), which it covers; [onClick] on the button. A placeholder while [loading].
 */
@Composable
fun MiniBannerClickAction(
    modifier: Modifier?,
    topInset: Int,
    backgroundColor: Color,
    description: String,
    descriptionColor: Color,
    buttonTitle: String,
    buttonTextColor: Color,
    onClick: () -> Unit,
    loading: Boolean,
) {
    val top = with(LocalDensity.current) { topInset.toDp() }
    val background = if (backgroundColor.isSpecified) backgroundColor else MaterialTheme.colorScheme.secondaryContainer
    Row(
        (modifier ?: Modifier).fillMaxWidth().background(background).padding(top = top)
            .padding(horizontal = 16.dp, vertical = 4.dp).loadingPlaceholder(loading),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(description, Modifier.weight(1f), color = descriptionColor)
        TextButton(onClick = onClick) { Text(buttonTitle, color = buttonTextColor) }
    }
}
