package lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.theme.ThemeTextStyles
import compose.lowered.Compiled

/**
 * Restart lambdas of the theme's composables (missing in every version; written from the one caller). Kind 1
 * re-runs ThemeTextStyles.styledText with the dark flag it resolved, its content and its caller's flags.
 */
class RestartLambda(val flag: Boolean, val content: Any?, val changed: Int, val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        ThemeTextStyles.styledText(Compiled.updateChangedFlags(changed or 1), p1, content as ComposableLambda, flag)
    }
}
