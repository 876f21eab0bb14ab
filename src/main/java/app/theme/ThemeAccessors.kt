package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import compose.lowered.colorOf

// The screens read the app's CustomColors through accessors under several invented names (appColors(),
// AppTheme.colors(composer), ThemeColors.current(composer), ...) and name its slots by role. These views map each
// role name to the slot that plays it (a reading of the roles, not given by the code): AppColors as Colors for
// source-form composables, AppPalette as packed Longs for lowered ones. A screen adds a missing role name at the end.

/** CustomColors' slots under the role names that source-form screens use. */
class AppColors(val custom: CustomColors) {
    val textPrimary: Color get() = colorOf(custom.textHeading)
    val primaryText: Color get() = colorOf(custom.textHeading)
    val textSecondary: Color get() = colorOf(custom.textSubHeading)
    val secondaryText: Color get() = colorOf(custom.textSubHeading)
    val textValue: Color get() = colorOf(custom.textParagraph)
    val rowLabel: Color get() = colorOf(custom.textLabel)
    val divider: Color get() = colorOf(custom.feedItemDivider)
    val outline: Color get() = colorOf(custom.artworkBorder)
    val coverBorder: Color get() = colorOf(custom.artworkBorder)
    val cardBorder: Color get() = colorOf(custom.artworkBorder)
    val accent: Color get() = colorOf(custom.uiAccent)
    val buttonText: Color get() = colorOf(custom.uiAccent)
    val dialogBackground: Color get() = colorOf(custom.alertDialogSurface)
    val surface: Color get() = colorOf(custom.cardSurface)
    val background: Color get() = colorOf(custom.cardSurface)
    val cardBackground: Color get() = colorOf(custom.cardSurface)
    val icon: Color get() = colorOf(custom.iconTint)
    val downloadIcon: Color get() = colorOf(custom.addToPlaylistDownloadIcon)
    val textColor: Color get() = colorOf(custom.textHeading)
}

/** CustomColors' slots under the role names that lowered screens use, packed. */
class AppPalette(val custom: CustomColors) {
    val textColor: Long get() = custom.textHeading
    val titleColor: Long get() = custom.textHeading
    val textPrimary: Long get() = custom.textHeading
    val primaryText: Long get() = custom.textHeading
    val bodyText: Long get() = custom.textParagraph
    val textSecondary: Long get() = custom.textSubHeading
    val secondaryText: Long get() = custom.textSubHeading
    val labelColor: Long get() = custom.textLabel
    val muted: Long get() = custom.textHint
    val textTertiary: Long get() = custom.textHint
    val divider: Long get() = custom.feedItemDivider
    val dividerColor: Long get() = custom.feedItemDivider
    val borderColor: Long get() = custom.artworkBorder
    val primary: Long get() = custom.uiAccent
    val accentColor: Long get() = custom.uiAccent
    val background: Long get() = custom.cardSurface
    val surface: Long get() = custom.cardSurface
    val trackBackground: Long get() = custom.progressBarTrack
    val fieldColor: Long get() = custom.searchBarBackground
    val searchFieldColor: Long get() = custom.searchBarBackground
}

/** The current CustomColors as a source-form screen reads them. */
@Composable
fun appColors(): AppColors = AppColors(CustomColorsDefaults.currentCustomColors(currentComposer))

/** The current CustomColors under an invented holder: colors(composer) for lowered code, colors() for source-form. */
object AppTheme {
    @JvmStatic fun colors(composer: Composer): AppPalette = AppPalette(CustomColorsDefaults.currentCustomColors(composer))
    @Composable fun colors(): AppColors = appColors()
}

/** The current CustomColors as a property (the speed labels read `currentCustomColors.textColor`). */
val currentCustomColors: AppColors @Composable get() = appColors()
