/*
 * Feeds a float into one of five targets chosen by kind. Each kind returns Unit except kind 2,
 * which returns a float. Kind 2 takes its float from the invocation argument, and every other kind
 * uses the constructed amount. Kinds 1 and 4 share one shape: compute a target from the current
 * value and the input, test it with the owner's d predicate, then pass on either the target or the
 * unchanged previous value together with the input.
 */
package ui.animation

import app.sheet.s4
import l1.h2_2
import x2.f0_2

class ValueChangeCoroutine(
    private val value: Any,
    private val amount: Float,
    private val kind: Int,
) : suspend (Any?) -> Any {
    // This form takes its amount from the argument it is invoked with
    constructor(value: d3.c_2) : this(value, 0f, 2)

    override suspend fun invoke(argument: Any?): Any {
        // Kind 2 accepts any Number, so an Int 3 becomes 3f.
        val input = if (kind == 2) (argument as Number).toFloat() else amount
        when (kind) {
            0 -> {
                (value as QueuedItem).b.f(input)
                return Unit
            }

            1 -> {
                val owner = value as c1.q_2
                val previousValue = (owner.g as h2_2).value
                val targetValue = owner.c(owner.f(), input, previousValue)
                // When d rejects the target, the previous value goes through i instead, so i still
                // receives the input either way.
                if (owner.d.invoke(targetValue) as Boolean) {
                    hg.f_2.i(owner, targetValue, input)
                } else {
                    hg.f_2.i(owner, previousValue, input)
                }
                return Unit
            }

            2 -> {
                val owner = value as d3.c_2
                val action = owner.a.d.a.g(e3.j_2.e) as (suspend (d2.a_2) -> d2.a_2)?
                    ?: throw f0_2.a("Required value was null.")
                owner.a.d.k(e3.u_2.u) as e3.i_2
                // Offset packed as (x = 0, y = input)
                val packed = (0f.toRawBits().toLong() shl 32) or (input.toRawBits().toLong() and 0xffffffffL)
                val result = action(d2.a_2(packed))
                // The low 32 bits of the action's result are read back as a float, that is, the y
                // half of the returned offset.
                return Float.fromBits((result.a and 0xffffffffL).toInt())
            }

            3 -> {
                (value as fo.q_2).o.a(fo.g_2(input))
                return Unit
            }

            else -> {
                val innerState = (value as s4).b
                val previousValue = (innerState.y as h2_2).value
                val targetValue = innerState.c(
                    innerState.q(),
                    input,
                    previousValue,
                )
                if ((innerState.d as (Any?) -> Any?).invoke(targetValue) as Boolean) {
                    androidx.compose.material3.internal.a_2.b(
                        innerState,
                        targetValue,
                        input,
                    )
                } else {
                    androidx.compose.material3.internal.a_2.b(
                        innerState,
                        previousValue,
                        input,
                    )
                }

                return Unit
            }
        }
    }
}
