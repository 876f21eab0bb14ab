package app.ui.screen

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import app.theme.appColors
import app.ui.color.rememberHexColor
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.getThemeColor

/** The brand's primary colour for the current light or dark theme; the app's accent until the brand is known. */
@Composable
fun rememberBrandColor(brand: SystemColors?): Color {
    val color = rememberHexColor(brand?.systemColorBrandPrimary?.getThemeColor(isSystemInDarkTheme()))
    return if (color.isSpecified) color else appColors().accent
}
