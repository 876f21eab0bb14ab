package theme

import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.theme.appColors

/** The current CustomColors as source-form composables read them (app.theme.CustomColorsDefaults.currentCustomColors). */
object CustomColorsDefaults {
    @Composable
    fun currentCustomColors(): AppColors = appColors()
}
