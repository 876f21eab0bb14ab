package theme

import androidx.compose.ui.unit.Dp

/** The value the download dialog's actions provide through material.MaterialLocals (see there). */
object DialogTheme {
    val providedValue: Dp = Dp.Unspecified
}
