/*
 * Applies each frame of a float ValueAnimator to `target`, and `kind` picks both the type `target`
 * is cast to and what the value drives: a field on a BottomSheetBehavior's `i` object, a callback,
 * a TextView's scale, alpha on an `l` holder, or a TextInputLayout's `O0`. A target that does not
 * match its kind fails with ClassCastException on the first frame.
 */
package app.ui2

import android.animation.ValueAnimator
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import n9.l

class AnimatorUpdateDispatcher(val target: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixes kind 1, so the callback receives every animated value.
     */
    constructor(callback: hr.k<Float, Unit>) : this(callback, kind = 1)

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val value = animator.animatedValue as Float
                val drawable = (target as BottomSheetBehavior<*>).i
                if (drawable != null) {
                    val state = drawable.b
                    // Only a changed value sets the two flags and invalidates.
                    if (state.j != value) {
                        state.j = value
                        drawable.f = true
                        drawable.y = true
                        drawable.invalidateSelf()
                    }
                }
            }
            1 -> {
                val value = animator.animatedValue as Float
                @Suppress("UNCHECKED_CAST")
                val callback = target as hr.k<Float, Unit>
                callback.invoke(value)
            }
            2 -> {
                val value = animator.animatedValue as Float
                val view = target as TextView
                view.scaleX = value
                view.scaleY = value
            }
            3 -> {
                // Truncation maps 0..1 to 0..255, so 0.5f gives 127.5, stored as 127.
                val alpha = ((animator.animatedValue as Float) * 255.0f).toInt()
                val holder = target as l
                holder.c.setAlpha(alpha)
                holder.d.setAlpha(alpha)
                holder.s.invalidate()
            }
            else -> {
                val value = animator.animatedValue as Float
                val layout = target as TextInputLayout
                layout.O0.m(value)
            }
        }
    }
}
