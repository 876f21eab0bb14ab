package loading

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.lowered.callComposable
import compose.lowered.colorOf

/** The app's loading indicator under an invented holder. */
object LoadingViews {
    /** A circular progress indicator in [tint]. */
    @JvmStatic fun indicator(modifier: Modifier?, tint: Long, composer: Composer, changed: Int) = callComposable(composer, 0) {
        CircularProgressIndicator(modifier = modifier ?: Modifier, color = colorOf(tint))
    }
}
