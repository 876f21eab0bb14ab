package u

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/** animation's EnterExitTransitionKt under its R8 name. */
object q_2 {
    /** fadeIn(animationSpec, initialAlpha) with its $default mask (bit 1: initialAlpha 0) */
    @JvmStatic fun a(animationSpec: FiniteAnimationSpec<Float>, default: Int): EnterTransition = fadeIn(animationSpec)
    /** fadeOut(animationSpec, targetAlpha) with its $default mask (bit 1: targetAlpha 0) */
    @JvmStatic fun b(animationSpec: FiniteAnimationSpec<Float>, default: Int): ExitTransition = fadeOut(animationSpec)
}
