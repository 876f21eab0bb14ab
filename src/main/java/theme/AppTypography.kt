package theme

import androidx.compose.material3.Typography
import app.theme.TextStyles

/** The app's typography under an invented name: TextStyles.textStyles, the Nunito family over material3's baseline. */
object AppTypography {
    @JvmStatic val typography: Typography get() = TextStyles.textStyles
}
