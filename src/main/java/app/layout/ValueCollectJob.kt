/*
 * Starts two routines on the captured scope over the same animated state and sink: the first from
 * offset.a, the second from the Boolean read from value.
 */
package app.layout

import app.dispatch.ValueState
import app.dispatch.ValueUpdateRoutine
import app.sheet.AlphaAnimationRoutine
import d0.k
import d2.a_2
import gu.b0_2
import gu.e0_2
import l1.y0_2

// Launches the update, waits for value.e(), then launches the follow-up with its result
class ValueCollectJob(
    val coroutineScope: b0_2,
    val animatedState: y0_2,
    val valueSink: k
) {

    suspend operator fun invoke(value: ValueState, offset: a_2) {
        val scope = this@ValueCollectJob.coroutineScope
        val anim = this@ValueCollectJob.animatedState
        val sink = this@ValueCollectJob.valueSink
        e0_2.z(scope, null, null,
            ValueUpdateRoutine(anim, offset.a, sink, null, 2),
            3
        )
        // A null or non-Boolean result makes this cast throw, so the second routine is never
        // started.
        val booleanValue = value.e() as Boolean
        e0_2.z(scope, null, null,
            AlphaAnimationRoutine(anim, booleanValue, sink, null),
            3
        )
    }
}
