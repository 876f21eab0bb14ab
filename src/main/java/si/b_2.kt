package si

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.placeholder.loadingPlaceholder

/** The loading placeholder modifier under its R8 name. */
object b_2 {
    /** modifier.loadingPlaceholder(visible) (its other parameters take their defaults, as every caller's mask 30 asks) */
    @JvmStatic fun y0(modifier: Modifier, visible: Boolean, composer: Composer, changed: Int, default: Int): Modifier =
        modifier.loadingPlaceholder(visible)
}
