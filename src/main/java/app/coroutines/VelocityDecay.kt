/*
 * Holds a decay animation and derives velocity per dimension from it. computeVelocity creates
 * velocityVector from initialValue's c() on first use, then reuses that object and overwrites
 * every element on each call.
 */
package app.coroutines

import java.util.concurrent.ConcurrentHashMap

import v.a0_2

class VelocityDecay {
    lateinit var velocityVector: v.p_2

    val decayAnimation: Any

    var logger: Any? = null

    val friction: Float

    var cache: Any? = null

    constructor(decayAnimation: d_2, logger: lc.b_2, factor: Float) {
        this.decayAnimation = decayAnimation
        this.logger = logger
        // friction is factor times 50, e.g. 0.02 gives 1.0; the other constructor reads it from
        // decayAnimation.e() instead.
        friction = factor * 50f
        cache = ConcurrentHashMap<Any, Any>()
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * Fills [velocityVector] with the decayed velocity of each dimension at [playTimeNanos].
     */
    fun computeVelocity(
        playTimeNanos: Long,
        initialValue: v.p_2,
        initialVelocity: v.p_2
    ): v.p_2 {
        // Created once, so callers holding an earlier result see it change on later calls.
        if (!::velocityVector.isInitialized) {
            velocityVector = initialValue.c()
        }

        for (i in 0 until velocityVector.b()) {
            velocityVector.e(i, (decayAnimation as a0_2).f(initialVelocity.a(i), playTimeNanos))
        }
        return velocityVector
    }

    constructor(decayAnimation: a0_2) {
        this.decayAnimation = decayAnimation
        friction = decayAnimation.e()
    }
}
