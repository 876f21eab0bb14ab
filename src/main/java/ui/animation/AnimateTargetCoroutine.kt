/*
 * Wraps one of three suspend actions behind a kind code fixed at construction, so callers can pass
 * it around as a plain suspend function. Kinds 0 and 1 drive the owner's c or d member toward
 * targetValue. Any other kind ignores the owner and works on the invocation argument instead.
 */
package ui.animation

import app.dispatch.v1_2
import kotlin.jvm.internal.v_2
import v.r0_2

class AnimateTargetCoroutine private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val targetValue: Float,
    private val animationSpec: v.j_2,
    private val source: Any,
) : suspend (Any?) -> Unit {
    // This form takes its owner from the argument it is invoked with
    constructor(targetValue: Float, animationSpec: v.j_2, source: v_2) :
        this(2, null, targetValue, animationSpec, source)

    constructor(owner: QueuedItem, targetValue: Float, animationSpec: r0_2, source: d2.b_2, kind: Int) :
        this(kind, owner, targetValue, animationSpec, source)

    override suspend fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val item = owner as QueuedItem
                val bounds = source as d2.b_2
                // g is cleared before the c call and restored from bounds afterward, so c always
                // runs while both g values are null.
                item.c.g(null, null)
                item.c.c(targetValue, animationSpec as r0_2)
                item.c.g(bounds.a, bounds.c)
            }

            1 -> {
                val item = owner as QueuedItem
                val bounds = source as d2.b_2
                item.d.g(null, null)
                item.d.c(targetValue, animationSpec as r0_2)
                item.d.g(bounds.b, bounds.d)
            }

            else -> {
                // Only this branch reads the argument; an argument that is not a v1_2 throws
                // ClassCastException.
                val item = argument as v1_2
                v.d_2.e(
                    targetValue,
                    animationSpec,
                    a0.d_2(1, source as v_2, item),
                )
            }
        }
    }
}
