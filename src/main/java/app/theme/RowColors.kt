package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import compose.lowered.colorOf
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.getThemeColor
import compose.lowered.callComposableValue
import compose.lowered.packed

// The role names the rows (app/feed/ui/ScreenRenderer.kt) read, beside those of ThemeAccessors.kt, and their colour
// parser.

/** The current CustomColors as AppTheme.colors (a source-form composable reads it as a property). */
val AppTheme.colors: AppColors
    @Composable get() = appColors()

val AppColors.lockIcon: Color get() = colorOf(custom.lockIcon)
val AppColors.statusIcon: Color get() = colorOf(custom.iconTint)
val AppColors.textSubtitle: Color get() = colorOf(custom.textParagraph)
val AppColors.progressTrack: Color get() = colorOf(custom.progressBarTrack)

/** A theme colour given as "#RRGGBB" or "#AARRGGBB"; Color.Unspecified when it is empty or malformed. */
fun parseColor(hex: String?): Color =
    if (hex.isNullOrBlank()) Color.Unspecified
    else runCatching { Color(android.graphics.Color.parseColor(hex.trim())) }.getOrDefault(Color.Unspecified)

/** A dialog's button colour: the system theme's brand colour for the light or dark mode, else the colour scheme's primary. */
fun dialogColor(systemColors: SystemColors?, composer: Composer): Long = callComposableValue(composer) {
    val color = parseColor(systemColors?.systemColorBrandPrimary?.getThemeColor(isSystemInDarkTheme()))
    (if (color == Color.Unspecified) MaterialTheme.colorScheme.primary else color).packed()
}
