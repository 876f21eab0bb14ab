/*
 * Supplies the content of app bars and small labels as lambdas: index picks which piece to draw,
 * and content is the one value that piece needs. Indexes 1 and 3 draw a top bar and put a
 * remembered ScreenContent with index 0 or 2 in its navigation slot, so each bar's back button is
 * built by this same class with the same content. Index 4 formats a number obtained from content,
 * and index 5 only runs content.
 */
package app.account

import app.runtime.UiComposer
import app.sheet.BarColors
import app.sheet.BarDefaults
import app.sheet.IconButtons
import app.sheet.TextLabel
import app.sheet.ThemeColors
import app.sheet.TopBars
import chrome.NavIconContent
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import composables.ComposableBlock
import composables.ComposableBlocks
import shared.ProgressLabels
import theme.AppPalette

/**
 * For every index but 5, the two call arguments are a composer and change flags; index 5 receives
 * a chapter and a media item instead.
 */
class ScreenContent(val index: Int, val content: Function0<Any?>) : Function2<Any?, Any?, Any?> {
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
            1 -> {
                val composer = o as UiComposer
                // This is the same skip test as index 0: flags 2 give 2 and may skip, while flags
                // 3 give 3 and always draw.
                if (((o1 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val barHeight = BarDefaults.barHeight
                    // Colors are read from the current theme background and the palette title
                    // color each time this branch runs.
                    val colors: BarColors = BarDefaults.colors(
                        ThemeColors.current(composer).background, 0L, 0L, AppPalette.current(composer).titleColor,
                        0L, composer, 22
                    )
                    // The navigation slot holds a remembered index 0 instance with the same
                    // content, so the settings back button receives it.
                    TopBars.topBar(
                        SettingsBarContent.title, null,
                        ComposableBlocks.remember(1039783117, ScreenContent(0, content), composer), null, 0.0f, null,
                        colors, composer, 390, 186
                    )
                }
            }
            2 -> {
                val composer = o as UiComposer
                if (((o1 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val icon: ComposableBlock = DetailBarContent.backIcon
                    IconButtons.iconButton(content, null, false, null, icon, composer, 196608, 30)
                }
            }
            3 -> {
                val composer = o as UiComposer
                if (((o1 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val barHeight = BarDefaults.barHeight
                    val colors: BarColors = BarDefaults.colors(
                        ThemeColors.current(composer).background, 0L, 0L, AppPalette.current(composer).titleColor,
                        0L, composer, 22
                    )
                    // Index 2 here gives the detail bar's back button the same content.
                    TopBars.topBar(
                        DetailBarContent.title, null,
                        ComposableBlocks.remember(1672478734, ScreenContent(2, content), composer), null, 0.0f, null,
                        colors, composer, 390, 186
                    )
                }
            }
            4 -> {
                val composer = o as UiComposer
                if (((o1 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // content must return a Number; its float value is formatted with false as the
                    // second argument, and any other result type throws ClassCastException.
                    TextLabel.render(
                        ProgressLabels.format((content.invoke() as Number).toFloat(), false, composer), null, 0L,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }
            }
            5 -> {
                // These casts only check the argument types and throw if they differ; the chapter
                // and media are otherwise unused, and the result of content is dropped.
                o as FullChapter
                o1 as FullMedia
                content.invoke()
            }
            else -> {
                val composer = o as UiComposer
                if (((o1 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Any index other than 0 to 5 draws an icon button with the navigation icon.
                    val icon: ComposableBlock = NavIconContent.icon
                    IconButtons.iconButton(content, null, false, null, icon, composer, 196608, 30)
                }
            }
        }
        return Unit
    }
}
