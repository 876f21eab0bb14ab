/*
 * A zero-argument function over a SliderState whose kind picks one of three results: an end
 * fraction, a signed offset, or whether the slider has settled on its pending step and width.
 */
package ui.slider

import hr.Action
import lb.ImageCacheOwner

class FractionFunction(val owner: SliderState, val kind: Int) : kotlin.jvm.internal.Lambda<Any?>(0), Action {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = owner
                val anchor = state.fixedAnchor
                val value = state.anchorValue.value as ImageCacheOwner?
                var fraction = 0.0f
                if (value != null) {
                    // A non-null fixed anchor is never expected here
                    if ((state.rawOffset.value as Number).toFloat() < 0.0f) {
                        if (anchor.value != null) throw ClassCastException()
                    } else {
                        if (anchor.value != null) throw ClassCastException()
                        // A set anchor value with a non-negative offset gives 1. Example:
                        // rawOffset -3 gives 0, and 0 or 5 gives 1.
                        fraction = 1.0f
                    }
                }
                return fraction
            }
            1 -> {
                val state = owner
                val offset = (state.rawOffset.value as Number).toFloat()
                // Example: when dragging at step 4, offset 12 gives -12; at step 3 it stays 12.
                return if ((state.isDragging.value as Boolean) && state.currentStep() % 2 == 0) -offset else offset
            }
            else -> {
                val state = owner
                // Gives a Boolean: true only when the current step equals pendingStep and
                // widthState equals rangeWidth().
                return state.currentStep() == (state.pendingStep.value as Number).toInt() &&
                    (state.widthState.value as Number).toFloat() == state.rangeWidth()
            }
        }
    }
}
