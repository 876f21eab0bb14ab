/*
 * Resets a SliderState to a new step, offset, anchor and width, then, if it has an anchor and a
 * finite offset, runs the value animation block on a dispatcher chosen by the config. The fields
 * are reset before any branch, so every early return leaves the state consistent.
 */
package ui.slider

import gu.AlternateContext
import gu.checkActive
import gu.jobOf
import gu.runWithContext
import ku.ValueAnimationBlock
import lb.ImageCacheOwner
import xq.DefaultContext
import kotlin.coroutines.coroutineContext

suspend fun SliderState.runValueUpdate(
    steps: Int,
    newPendingStep: Float,
    anchor: ImageCacheOwner?,
    width: Float,
    config: SliderConfig,
): Unit {
    setSteps(steps)

    // Int.MAX_VALUE and Long.MIN_VALUE below act as "none yet" values for pendingStep and
    // lastTick.
    pendingStep.value = Int.MAX_VALUE
    isDragging.value = false
    rawOffset.value = newPendingStep
    fixedAnchor.value = null
    anchorValue.value = anchor

    setWidth(width)

    isAnimating.value = false
    lastTick.value = Long.MIN_VALUE

    if (anchor == null) {
        SliderState.setDragging(this, false)
        return
    }
    // An infinite offset skips animation: width snaps to rangeWidth() and steps is set to
    // Int.MAX_VALUE.
    if (newPendingStep.isInfinite()) {
        setWidth(rangeWidth())
        SliderState.setDragging(this, false)
        setSteps(Int.MAX_VALUE)
        return
    }

    // Dragging stays true only while the block runs; the finally clause clears it even when the
    // block or checkActive throws.
    SliderState.setDragging(this, true)
    try {
        // Default uses DefaultContext and Compact uses AlternateContext.
        val dispatcher = when (config) {
            SliderConfig.Default -> DefaultContext.instance
            SliderConfig.Compact -> AlternateContext.instance
        }
        val scope = jobOf(coroutineContext)
        runWithContext(dispatcher, ValueAnimationBlock(config, scope, steps, this, null))
        checkActive(coroutineContext)
    } finally {
        SliderState.setDragging(this, false)
    }
}
