/*
 * Marks the controller's C0 object with a false flag, this position and this duration, then hands
 * it to source's callback if one is set.
 */
package app.playback2

import kotlin.jvm.internal.Lambda
import app.playback2.q0_2
import app.playback2.t1_2

class SeekStateUpdate(
    val controller: q0_2,
    val position: Long,
    val duration: Long,
    val source: t1_2
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        controller.C0().a = false
        controller.C0().b = position
        controller.C0().c = duration
        source.a.f()?.invoke(controller.C0())
    }
}
