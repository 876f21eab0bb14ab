/*
 * Runs one of three suspend actions chosen by kind. Kinds 0 and 1 call c(fraction, spec), on a
 * QueuedItem's b member or on an h0.o_2's c member. The remaining kind loops once per frame on the
 * scope passed in at invocation. The secondary constructor builds that looping form with fraction
 * 0f, which the loop never reads.
 */
package ui.animation

import app.coroutine.m2_2
import v.f1
import v.r0_2
import kotlin.coroutines.coroutineContext

class FrameLoopCoroutine private constructor(
    private val kind: Int,
    private val receiver: Any?,
    private val fraction: Float,
    private val spec: Any,
) : suspend (Any?) -> Unit {
    constructor(receiver: Any, fraction: Float, spec: v.j_2, kind: Int) : this(kind, receiver, fraction, spec)

    // This form runs on the scope it is invoked with
    constructor(spec: f1) : this(2, null, 0f, spec)

    override suspend fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val item = receiver as QueuedItem
                item.b.c(fraction, spec as r0_2)
            }

            1 -> {
                val item = receiver as h0.o_2
                (item.c as v.c_2).c(fraction, spec as v.j_2)
            }

            else -> {
                val item = argument as gu.b0_2
                // Computed once from item.K() before the loop and reused for every m2_2 built
                // inside it.
                val scale = v.d_2.n(item.K())
                val cycleSpec = spec as f1
                // One frame callback per frame while the scope stays active
                while (gu.e0_2.u(item)) {
                    val vector = m2_2(cycleSpec, scale)
                    l1.b_2.o(coroutineContext).u(vector)
                }
            }
        }
    }
}
