package i

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composer
import compose.lowered.callComposableValue

/** R8 hub: isSystemInDarkTheme among others. */
object a_2 {
    /** isSystemInDarkTheme() */
    @JvmStatic fun T(composer: Composer): Boolean = callComposableValue(composer) { isSystemInDarkTheme() }
}
