package app.widgets

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composer
import compose.lowered.callComposableValue

/** foundation's composables under an invented holder. */
object Widgets {
    /** isSystemInDarkTheme() */
    @JvmStatic fun isDarkTheme(composer: Composer): Boolean = callComposableValue(composer) { isSystemInDarkTheme() }
}
