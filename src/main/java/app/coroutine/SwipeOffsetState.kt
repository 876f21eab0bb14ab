/*
 * Tracks a dragged offset and the value it settles on, measured against the anchors in
 * anchorsHolder. animateTo and performDrag run their work through bb.d_2 with mutatorMutex and a
 * priority. Afterwards, in a finally block, each stores the anchor nearest the offset if the
 * offset ended within 0.5 of it and confirmValueChange agrees. computeFling picks a target from
 * offset, velocity and both thresholds. The offset starts as NaN, so requireOffset throws until
 * something writes a number into it.
 */
package app.coroutine

/**
 * State of a draggable offset that settles on anchor values.
 */
class SwipeOffsetState(
    initialValue: Any?,
    @JvmField val positionalThreshold: hr.k,
    @JvmField val velocityThreshold: hr.a_2,
    @JvmField val animationSpec: v.j_2,
    @JvmField val confirmValueChange: hr.k,
) {
    @JvmField val mutatorMutex = t0_2()

    @JvmField val draggableState = p_2(this)

    /**
     * Holds the settled value; within this class only updateValue writes it.
     */
    @JvmField val currentValueState: l1.y0_2 = androidx.compose.runtime.d_2.i(initialValue)

    @JvmField val firstDerivedState: l1.d0_2 = androidx.compose.runtime.d_2.c(i_2(this, 0))

    @JvmField val secondDerivedState: l1.d0_2 = androidx.compose.runtime.d_2.c(i_2(this, 1))

    @JvmField val rawOffsetState: l1.b2_2 = androidx.compose.runtime.d_2.e(Float.NaN)

    /**
     * Kotlin runs this block in declaration order: after the fields above it are assigned and
     * before velocityState, dragTargetState, anchorsHolder and scrollScope.
     */
    init {
        androidx.compose.runtime.d_2.d(i_2(this, 2), l1.t0_2.f)
    }

    @JvmField val velocityState: l1.b2_2 = androidx.compose.runtime.d_2.e(0.0f)

    @JvmField val dragTargetState: l1.y0_2 = androidx.compose.runtime.d_2.i(null)

    @JvmField val anchorsHolder: l1.y0_2 = androidx.compose.runtime.d_2.i(u0_2(uq.v_2.a))

    @JvmField val scrollScope: n_2 = n_2(this)

    val anchors: u0_2
        get() = (anchorsHolder as l1.h2_2).value as u0_2

    val offset: Float
        get() = rawOffsetState.f()

    val requireOffset: Float
        get() {
            if (offset.isNaN()) {
                error("The offset was read before being initialized. Did you access the offset in a phase before layout, like effects or composition?")
            }
            return offset
        }

    suspend fun animateTo(target: Any?, priority: x.t0_2, block: c_2) {
        // A target missing from the anchor map's keys is stored directly, and neither bb.d_2 nor
        // the finally block runs.
        if (!anchors.a.containsKey(target)) {
            updateValue(target)
            return
        }
        try {
            gu.e0_2.j(bb.d_2(priority, mutatorMutex, m_2(this, target, block, null, 0), null))
        } finally {
            (dragTargetState as l1.h2_2).value = null
            // This runs even when the work throws or is cancelled. Example: if the offset is 99.7
            // and the anchor found is at 100, the gap of 0.3 is within 0.5, so that anchor is
            // stored if confirmValueChange returns true; at 99.0 the value stays.
            val closest = anchors.a(offset)
            if (closest != null && Math.abs(offset - anchors.c(closest)) <= 0.5f &&
                confirmValueChange.invoke(closest) as Boolean
            ) {
                updateValue(closest)
            }
        }
    }

    /**
     * The settle rule matches animateTo, but there is no anchor-key check and dragTargetState is
     * left unchanged.
     */
    suspend fun performDrag(priority: x.t0_2, block: CapturedSuspendBlock) {
        try {
            gu.e0_2.j(bb.d_2(priority, mutatorMutex, k(this, block, null, 0), null))
        } finally {
            val closest = anchors.a(offset)
            if (closest != null && Math.abs(offset - anchors.c(closest)) <= 0.5f &&
                confirmValueChange.invoke(closest) as Boolean
            ) {
                updateValue(closest)
            }
        }
    }

    /** Picks the value to settle on from the current offset and the release velocity. */
    fun computeFling(offset: Float, velocity: Float, currentValue: Any?): Any? {
        val currentAnchors = anchors
        val currentPosition = currentAnchors.c(currentValue)
        val velocityThresholdPx = (velocityThreshold.invoke() as Number).toFloat()
        // Exact equality keeps the current value, and a NaN position skips both branches below,
        // which also keeps it.
        if (currentPosition == offset) {
            return currentValue
        }
        if (!currentPosition.isNaN()) {
            if (currentPosition < offset) {
                if (velocity >= velocityThresholdPx) {
                    return currentAnchors.b(offset, true)!!
                }
                val upper = currentAnchors.b(offset, true)!!
                // Example: currentPosition 0, upper anchor at 100, offset 30 and
                // positionalThreshold(100) returning 50: 30 < 50 keeps currentValue, while an
                // offset of 60 returns upper.
                val threshold = (positionalThreshold.invoke(Math.abs(currentAnchors.c(upper) - currentPosition)) as Number).toFloat()
                if (!(offset < Math.abs(Math.abs(threshold) + currentPosition))) {
                    return upper
                }
            } else {
                if (velocity <= -velocityThresholdPx) {
                    return currentAnchors.b(offset, false)!!
                }
                val lower = currentAnchors.b(offset, false)!!
                val threshold = (positionalThreshold.invoke(Math.abs(currentPosition - currentAnchors.c(lower))) as Number).toFloat()
                val distance = Math.abs(currentPosition - Math.abs(threshold))
                // Example: currentPosition 100, lower anchor at 0 and threshold 50 give a distance
                // of 50; offset 40 returns lower, 70 keeps currentValue, and -60 compares 60 with
                // 50, so it returns lower.
                if (if (offset < 0.0f) !(Math.abs(offset) < distance) else !(offset > distance)) {
                    return lower
                }
            }
        }
        return currentValue
    }

    /**
     * This write does not consult confirmValueChange; the finally blocks above check it before
     * calling here.
     */
    fun updateValue(value: Any?) {
        (currentValueState as l1.h2_2).value = value
    }
}
