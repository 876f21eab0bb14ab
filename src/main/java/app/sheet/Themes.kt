package app.sheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.theme.AppPalette

/** The current CustomColors (app.theme.appColors) under this package. */
@Composable
fun appColors(): app.theme.AppColors = app.theme.appColors()

/** The current CustomColors under an invented holder (see app.theme.AppTheme). */
object ThemeColors {
    @JvmStatic fun current(composer: Composer): AppPalette = app.theme.AppTheme.colors(composer)
}
