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

    /** A theme colour string as a packed Color (app.theme.parseColor); when it is not one, `default` bit 0 gives Unspecified, else [fallback]. */
    @JvmStatic fun l(color: String?, fallback: Long, composer: androidx.compose.runtime.Composer, default: Int): Long {
        val parsed = app.theme.parseColor(color)
        return if (parsed != androidx.compose.ui.graphics.Color.Unspecified) parsed.value.toLong()
        else if (default and 1 != 0) androidx.compose.ui.graphics.Color.Unspecified.value.toLong() else fallback
    }
}
