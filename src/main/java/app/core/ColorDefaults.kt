package app.core

import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.theme.appColors

/** The current CustomColors (app.theme.appColors) under an invented holder. */
object ColorDefaults {
    @Composable fun colors(): AppColors = appColors()
}
