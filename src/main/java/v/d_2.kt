package v

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

/** animation-core's AnimationSpecKt under its R8 name. */
object d_2 {
    /** tween(durationMillis, delayMillis, easing) with its $default mask (bit 1 delay 0, bit 2 easing FastOutSlowIn). */
    @JvmStatic fun r(durationMillis: Int, default: Int, easing: Easing?): TweenSpec<Float> =
        tween(durationMillis, 0, if (default and 4 != 0 || easing == null) FastOutSlowInEasing else easing)
}
