/*
 * Runs a frame-clock loop that keeps requesting frames while the absolute velocity is at least
 * 0.01, scaling by the motion duration scale from the coroutine context. Each frame goes to
 * ZeroFrame with that scale and the update callback, then onDone runs. A velocity that is still
 * nonzero afterwards gets one last SwitchLambda frame.
 */
package app.dispatch

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.MotionDurationScale
import app.internal.Checks
import app.feed.ui.SwitchTask
import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class ZeroAnimator(animationSpec: AnimationSpec<Float>) {
    val animationState: VectorizedAnimationSpec<AnimationVector1D> =
        animationSpec.vectorize(Float.VectorConverter)
    var lastUpdateTime = Long.MIN_VALUE
    var animatedValue: AnimationVector1D = ZERO_VALUE
    var velocity = 0f
    var isRunning = false

    suspend fun animateToZero(onUpdate: CallbackLambda, onDone: SwitchTask) {
        // Overlapping calls on one instance are rejected, since they would share animatedValue and
        // lastUpdateTime.
        if (isRunning) {
            Checks.fail("animateToZero called while previous animation is running")
        }
        val durationScale =
            coroutineContext[MotionDurationScale]?.scaleFactor ?: 1.0f
        isRunning = true
        try {
            while (!(abs(velocity) < 0.01f)) {
                coroutineContext.monotonicFrameClock.withFrameNanos(ZeroFrame(this, durationScale, onUpdate))
                onDone.invoke()
                // a zero scale means animations are disabled, so stop after one frame
                if (durationScale == 0.0f) {
                    break
                }
            }
            // Catches a small leftover velocity, such as 0.005, and the case where a zero scale
            // ended the loop early.
            if (abs(velocity) != 0.0f) {
                coroutineContext.monotonicFrameClock.withFrameNanos(SwitchLambda(3, this, onUpdate))
                onDone.invoke()
            }
        } finally {
            // Resetting in finally restores the idle state even on cancellation, so the next call
            // starts fresh.
            lastUpdateTime = Long.MIN_VALUE
            animatedValue = ZERO_VALUE
            isRunning = false
        }
    }

    companion object {
        val ZERO_VALUE = AnimationVector1D(0.0f)
    }
}
