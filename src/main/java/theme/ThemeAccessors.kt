/*
 * Exposes the current theme colours under several holder names, each forwarding to app.theme and
 * holding no state: the functions that take a Composer return app.theme.AppTheme.colors's
 * AppPalette, and the @Composable getters return app.theme.appColors().
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.theme.AppPalette

/** The current CustomColors (app.theme.appColors) under this package. */
@Composable
fun appColors(): app.theme.AppColors = app.theme.appColors()

/** The current CustomColors under invented holders (see app.theme.AppTheme). */
object AppTheme {
    // This is for callers that pass the Composer by hand rather than calling from a @Composable
    // context.
    @JvmStatic fun colors(composer: Composer): AppPalette = app.theme.AppTheme.colors(composer)
    val colors: app.theme.AppColors @Composable get() = app.theme.appColors()
}
object AppColors {
    @JvmStatic fun current(composer: Composer): AppPalette = app.theme.AppTheme.colors(composer)
}
object ThemeColors {
    @JvmStatic fun current(composer: Composer): AppPalette = app.theme.AppTheme.colors(composer)
}
object AppPalette {
    @JvmStatic fun current(composer: Composer): app.theme.AppPalette = app.theme.AppTheme.colors(composer)
}
object EMAppTheme {
    val colors: app.theme.AppColors @Composable get() = app.theme.appColors()
}
