package app.widgets

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composer
import compose.lowered.callComposableValue

/** foundation's composables under an invented holder. */
object Widgets {
    /** isSystemInDarkTheme() */
    @JvmStatic fun isDarkTheme(composer: Composer): Boolean = callComposableValue(composer) { isSystemInDarkTheme() }
}

/**
 * LazyColumn as lowered code calls it under the widgets holder: the foundation bridge i.a_2.e (same parameters, same
 * `default` bits).
 */
fun Widgets.lazyColumn(
    modifier: androidx.compose.ui.Modifier?, state: androidx.compose.foundation.lazy.LazyListState?,
    contentPadding: androidx.compose.foundation.layout.PaddingValues?, verticalArrangement: androidx.compose.foundation.layout.Arrangement.Vertical?,
    horizontalAlignment: androidx.compose.ui.Alignment.Horizontal?, flingBehavior: androidx.compose.foundation.gestures.FlingBehavior?,
    userScrollEnabled: Boolean, overscrollEffect: Any?, content: Function1<*, *>, composer: Composer, changed: Int, default: Int,
) = i.a_2.e(modifier, state, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, overscrollEffect,
    content, composer, changed, default)
