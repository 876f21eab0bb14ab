/*
 * target, toggled and extra mean different things for each kind. Kind 0 uses an Animatable and an
 * AnimationSpec, and every other kind uses an o9.t_2 and a Function1.
 */
package app.sheet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

/** Coroutine body shared by two call sites: 0 animates an alpha, 1 runs an update on an [o9.t_2]. */
class FadeRoutine(
    val target: Any?,
    val toggled: Boolean,
    val extra: Any?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val animatable = target as Animatable<Float, AnimationVector1D>
                // Fading out stops at 0.8 rather than 0, so the content dims but stays visible.
                val alpha = if (toggled) 1f else 0.8f
                @Suppress("UNCHECKED_CAST")
                animatable.animateTo(alpha, extra as AnimationSpec<Float>)
                return Unit
            }
            else -> {
                val state = target as o9.t_2
                // notBoth is false only when q() and r() both return true.
                val notBoth = !state.q() || !state.r()
                val block = u9.a_2(notBoth, toggled, state, null, extra as Function1<*, *>, 0)
                // The result of w becomes the routine's result, which AlphaAnimationRoutine
                // returns from withContext.
                return state.w(toggled, block)
            }
        }
    }
}
