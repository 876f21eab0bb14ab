@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.account

import app.runtime.UiComposer
import app.runtime.isSkipping
import app.sheet.BarColors
import app.sheet.BarDefaults
import app.sheet.IconButtons
import app.sheet.ThemeColors
import app.sheet.TopBars
import composables.ComposableBlock
import composables.ComposableBlocks
import theme.AppPalette

/**
 * The content settings screen's top bar: kinds 0 and 1 of app/account/ComposableLambda.kt (ScreenContent), whose other
 * kinds draw other screens' bars and labels over names found in no version (DetailBarContent, NavIconContent,
 * ProgressLabels). Index 1 is the top bar with the settings title; its navigation icon is index 0, the back button,
 * which calls [content].
 */
class SettingsBarLambda(val index: Int, val content: Function0<Any?>) : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (index) {
            0 -> {
                val composer = o as UiComposer
                // Nothing to redraw when the inputs are unchanged and the composer may skip
                if (((o1 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val icon: ComposableBlock = SettingsBarContent.backIcon
                    IconButtons.iconButton(content, null, false, null, icon, composer, 196608, 30)
                }
            }
            else -> {
                val composer = o as UiComposer
                if (((o1 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val barHeight = BarDefaults.barHeight
                    val colors: BarColors = BarDefaults.colors(
                        ThemeColors.current(composer).background, 0L, 0L, AppPalette.current(composer).titleColor,
                        0L, composer, 22
                    )
                    // The navigation icon reuses this content, so the bar and its icon button
                    // share one callback.
                    TopBars.topBar(
                        SettingsBarContent.title, null,
                        ComposableBlocks.remember(1039783117, SettingsBarLambda(0, content), composer), null, 0.0f, null,
                        colors, composer, 390, 186
                    )
                }
            }
        }
        return Unit
    }
}
