/*
 * Applies one packed Long to the c or d member of a shared QueuedItem, chosen by kind. Kind 4
 * instead launches a ScaleToggleCoroutine. Kinds 0 and 1 unpack the Long with a_2.f or a_2.g, and
 * kinds 2 and 3 with u3.q_2.b or u3.q_2.c.
 */
package ui.animation

import d2.a_2
import gu.e0_2
import v.r0_2

class FloatAnimationCoroutine(
    private val state: QueuedItem,
    private val packedValue: Long,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    // The last kind takes its offset from the argument it is invoked with
    constructor(state: QueuedItem) : this(state, 0L, 4)

    override suspend fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val v = a_2.f(packedValue)
                state.c.f(v)
            }

            1 -> {
                val v = a_2.g(packedValue)
                state.d.f(v)
            }

            2 -> {
                state.c.b(u3.q_2.b(packedValue), state.a)
            }

            3 -> {
                state.d.b(u3.q_2.c(packedValue), state.a)
            }

            else -> {
                val offset = (argument as a_2).a
                val spec: r0_2 = v.d_2.q(7, null)
                // Only an exact 1f selects 2.5f; for example, 1.5f gives 1f.
                val expected = if (state.c() == 1f) 2.5f else 1f
                e0_2.j(ScaleToggleCoroutine(expected, state, offset, spec))
            }
        }
    }
}
