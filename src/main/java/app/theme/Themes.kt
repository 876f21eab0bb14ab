package app.theme

import androidx.compose.runtime.Composer

/** The current CustomColors under an invented holder (see AppTheme). */
object Themes {
    @JvmStatic fun colors(composer: Composer): AppPalette = AppTheme.colors(composer)
}
