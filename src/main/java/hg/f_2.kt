package hg

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import theme.setThemedContent
import compose.lowered.lambdaOf
import compose.lowered.packed

/** R8 hub: FontFamily(fonts) and the app's themed setContent among others. */
object f_2 {
    /** FontFamily(vararg fonts) */
    @JvmStatic fun c(vararg fonts: Font): FontFamily = FontFamily(*fonts)

    /** The app's setContent: content in the app's theme (theme.setThemedContent). */
    @JvmStatic fun I(view: ComposeView, content: Function2<*, *, *>) {
        @Suppress("UNCHECKED_CAST")
        view.setThemedContent(lambdaOf<@Composable () -> Unit>(content))
    }

    /**
     * The colour a hex string names, remembered per string (app.ui.color.rememberHexColor), packed; [default]
     * (packed) when the string names none.
     */
    @JvmStatic fun l(hex: String?, default: Long, composer: androidx.compose.runtime.Composer, changed: Int): Long {
        val color = compose.lowered.callComposableValue(composer) { app.ui.color.rememberHexColor(hex) }
        return if (color == androidx.compose.ui.graphics.Color.Unspecified) default else color.packed()
    }
}
