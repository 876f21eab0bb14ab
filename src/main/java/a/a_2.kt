package a

import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.horizontalScroll

/** Dagger's check on a provided value, under the name the component's providers call. */
object a_2 {
    fun <T : Any> s(value: T): T = dagger.internal.Preconditions.checkNotNullFromProvides(value)

    // foundation's ScrollKt under the same R8 name.
    /** rememberScrollState() (its initial value 0) */
    @JvmStatic fun c0(composer: androidx.compose.runtime.Composer): androidx.compose.foundation.ScrollState =
        compose.lowered.callComposableValue(composer) { androidx.compose.foundation.rememberScrollState() }
    /** verticalScroll(state, enabled, flingBehavior, reverseScrolling): `default` bit 2 flingBehavior, bit 3 reverseScrolling. */
    @JvmStatic fun m0(modifier: androidx.compose.ui.Modifier, state: androidx.compose.foundation.ScrollState, enabled: Boolean, default: Int): androidx.compose.ui.Modifier =
        modifier.verticalScroll(state, enabled)
    /** Modifier.horizontalScroll(state, enabled) with its $default mask (bits 2-3: flingBehavior, reverseScrolling) */
    @JvmStatic fun Q(modifier: androidx.compose.ui.Modifier, state: androidx.compose.foundation.ScrollState, enabled: Boolean, default: Int): androidx.compose.ui.Modifier =
        modifier.horizontalScroll(state, enabled)
}
