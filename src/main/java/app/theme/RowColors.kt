package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import compose.lowered.colorOf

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
