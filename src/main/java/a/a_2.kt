package a

import androidx.compose.foundation.horizontalScroll

/** Dagger's check on a provided value, under the name the component's providers call. */
object a_2 {
    fun <T : Any> s(value: T): T = dagger.internal.Preconditions.checkNotNullFromProvides(value)
    /** rememberScrollState() (foundation's ScrollKt under this R8 name) */
    @JvmStatic fun c0(composer: androidx.compose.runtime.Composer): androidx.compose.foundation.ScrollState =
        compose.lowered.callComposableValue(composer) { androidx.compose.foundation.rememberScrollState() }
    /** Modifier.horizontalScroll(state, enabled) with its $default mask (bits 2-3: flingBehavior, reverseScrolling) */
    @JvmStatic fun Q(modifier: androidx.compose.ui.Modifier, state: androidx.compose.foundation.ScrollState, enabled: Boolean, default: Int): androidx.compose.ui.Modifier =
        modifier.horizontalScroll(state, enabled)
}
