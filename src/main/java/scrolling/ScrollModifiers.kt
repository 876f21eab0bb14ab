package scrolling

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** The continue-listening row's scroll under invented names (see a.a_2). */
object ScrollModifiers {
    /** rememberScrollState() */
    @JvmStatic fun rememberScrollPosition(composer: Composer): ScrollState = a.a_2.c0(composer)
    /** Modifier.horizontalScroll(state, enabled) with its $default mask */
    @JvmStatic fun scrollWith(modifier: Modifier, state: ScrollState, enabled: Boolean, default: Int): Modifier =
        a.a_2.Q(modifier, state, enabled, default)
}
