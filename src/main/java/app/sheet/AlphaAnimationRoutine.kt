/*
 * Wraps one of three suspend jobs in a single function object so a caller can hand it to a
 * coroutine launcher. The secondary constructor that is used fixes kind and decides which field
 * holds which argument. invoke casts the untyped fields back to the types that constructor took,
 * so a field only has meaning together with its kind. Every branch returns Unit except the context
 * switch, which returns whatever the nested FadeRoutine returns.
 */
package app.sheet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Coroutine body shared by three call sites: 0 animates an alpha and then calls back,
 * 1 finishes a pending press, 2 runs a [FadeRoutine] in another context.
 */
class AlphaAnimationRoutine private constructor(
    val kind: Int,
    val subject: Any?,
    val toggled: Boolean,
    val source: Any?,
    val handler: Any?
) : suspend (CoroutineScope) -> Any? {

    constructor(
        pressState: MutableState<PressInteraction.Press?>,
        released: Boolean,
        interactionSource: MutableInteractionSource?
    ) : this(1, null, released, pressState, interactionSource)

    constructor(
        animatable: Animatable<Float, AnimationVector1D>,
        becomingVisible: Boolean,
        spec: AnimationSpec<Float>,
        onCompleted: () -> Unit
    ) : this(0, animatable, becomingVisible, spec, onCompleted)

    constructor(
        context: CoroutineContext,
        state: o9.t_2,
        flag: Boolean,
        callback: Function1<*, *>
    ) : this(2, context, flag, state, callback)

    override suspend fun invoke(p1: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val animatable = subject as Animatable<Float, AnimationVector1D>
                val target = if (toggled) 1f else 0f
                // animateTo suspends until the animation ends, so the callback runs only after the
                // alpha reaches its target. If the coroutine is cancelled first, animateTo throws
                // and the callback never runs.
                @Suppress("UNCHECKED_CAST")
                animatable.animateTo(target, source as AnimationSpec<Float>)
                (handler as Function0<*>).invoke()
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val pressState = source as MutableState<PressInteraction.Press?>
                val press = pressState.value
                if (press != null) {
                    // A true toggled value reports the press as released, and false reports it as
                    // cancelled.
                    val interactionSource = handler as MutableInteractionSource?
                    val interaction: Interaction =
                        if (toggled) PressInteraction.Release(press) else PressInteraction.Cancel(press)
                    interactionSource?.emit(interaction)
                    // The state is cleared after the emit, and it is cleared even when there is no
                    // interaction source, so a second run emits nothing.
                    pressState.value = null
                }
                return Unit
            }
            else -> {
                // Switches to the stored context and runs FadeRoutine kind 1 there, passing its
                // result back out.
                return withContext(
                    subject as CoroutineContext,
                    FadeRoutine(source as o9.t_2, toggled, handler, 1)
                )
            }
        }
    }
}
