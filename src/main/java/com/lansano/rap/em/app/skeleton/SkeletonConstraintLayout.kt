/*
 * A ConstraintLayout that puts a SkeletonDrawable in front of its content once it has been
 * inflated. If the foreground is not already a SkeletonDrawable, it builds one from a state found
 * under a view tag, or from a fresh state. It ties that drawable to this view and, when the
 * background is a GradientDrawable, copies the background's shape, colors and corner radii onto
 * it. Each call then appends a fixed run of entries to a LinkedList held by the drawable, ending
 * with two SkeletonConfigurer-backed entries.
 */
package com.lansano.rap.em.app.skeleton

import ui.constraints.n_2
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.animation.SkeletonConfigurer
import com.lansano.rap.em.app.R
import ie.SkeletonDrawable
import ie.i_2
import je.b_2
import je.e_2
import unnamed.DeferredInvoker
import z8.d0_2
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Both the style attribute and the style resource are passed as DEFAULT_FLAG, which is 0.
 */
class SkeletonConstraintLayout(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, DEFAULT_FLAG, DEFAULT_FLAG) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    val skeletonColor: e_2
    val accelerateInterpolator: AccelerateInterpolator

    init {
        val color = ContextCompat.getColor(context, R.color.gray)
        Color.alpha(color)
        Color.red(color)
        Color.green(color)
        Color.blue(color)
        // skeletonColor is built from the itemSelectedTextColor resource.
        val flags = ContextCompat.getColor(context, R.color.itemSelectedTextColor)
        skeletonColor = e_2(flags
        )
        accelerateInterpolator = AccelerateInterpolator()
    }

    override fun onFinishInflate() {

        super.onFinishInflate()

        val states = SkeletonDrawable.g
        val skeletonState = i_2()
        // When a SkeletonDrawable is already the foreground, all setup is skipped and only the
        // list appends at the end run.
        if(foreground !is SkeletonDrawable){
            // These are read before setForeground replaces them, so the original foreground can be
            // handed to the new drawable.
            val background = background
            val foreground = foreground
            // The tag holds the skeleton state either directly or through a weak reference
            val tag = getTag(i_2.r)
            val state = when (tag) {
                is WeakReference<*> -> tag.get()
                is i_2              -> tag
                else                -> null
            }
            // Falls back to the fresh state when the tag is missing, its weak reference has been
            // cleared, or it holds some other type.
            val current = state as i_2? ?: skeletonState
            val geometry = en.c_2(current)
            setForeground(SkeletonDrawable(geometry))
            val drawable = getForeground() as SkeletonDrawable
            // A view previously tied to this drawable has its outline provider reset to BACKGROUND
            // before the drawable is moved to this view.
            if (drawable.d != this) {
                drawable.d?.outlineProvider = ViewOutlineProvider.BACKGROUND
                drawable.d = this
            }
            drawable.a(true)
            drawable.b = foreground
            // The copy runs only when the background differs from the one the drawable already
            // holds.
            if (background != drawable.c) {
                drawable.c = background
                if (background is GradientDrawable) {
                    // Copies the background's shape and colors onto the skeleton drawable
                    val mutate = drawable.mutate()
                        ?: throw NullPointerException("null cannot be cast to non-null type android.graphics.drawable.GradientDrawable")
                    val gradientDrawable = mutate as GradientDrawable
                    val callable = DeferredInvoker(
                        background,
                        25
                    )
                    // Any exception from the deferred call gives null, and the radii then come
                    // from the single cornerRadius of the background.
                    val value: Any? = try {
                        callable.invoke()
                    } catch (t: Exception) {
                        null
                    }
                    var radii = value as b_2?
                    if (radii == null) {
                        val defaultRadius = (background as GradientDrawable).cornerRadius
                        radii = b_2(defaultRadius)
                    }
                    val gradientDrawable2 = background as GradientDrawable
                    gradientDrawable.shape = gradientDrawable2.shape
                    gradientDrawable.alpha = gradientDrawable2.alpha
                    gradientDrawable.setColor(gradientDrawable2.color)
                    gradientDrawable.setColors(gradientDrawable2.colors)
                    gradientDrawable.setCornerRadii(radii.a)
                    gradientDrawable.gradientRadius = gradientDrawable2.gradientRadius
                    gradientDrawable.gradientType = gradientDrawable2.gradientType

                    // The element-wise copy needs the target array to be at least as long as
                    // radii.a, or it throws ArrayIndexOutOfBoundsException.
                    if (((drawable.f.c as d0_2).c as i_2).o == null) {
                        val targetRadii = (drawable.f.C as ie.a_2).a
                        val array = radii.a
                        val length = array.size
                        for (i in 0 until length) {
                            targetRadii.a[i] = array[i]
                        }
                    }
                    // Requests a redraw so the copied shape, colors and radii show.
                    gradientDrawable.invalidateSelf()
                }
            }
        }
        // This cast assumes the block above, or an earlier inflate, has installed a
        // SkeletonDrawable. Every call appends the seven entries again, in the fixed order 2, 0,
        // 1, 4, 3, then the two configurer entries.
        val drawable2 = foreground as SkeletonDrawable
        val animations = drawable2.f.c as d0_2
        (animations.b as LinkedList<Any?>).add(ie.c_2(animations, 2))
        (animations.b as LinkedList<Any?>).add(ie.c_2(animations, 0))
        (animations.b as LinkedList<Any?>).add(ie.c_2(animations, 1))
        (animations.b as LinkedList<Any?>).add(ie.c_2(animations, 4))
        (animations.b as LinkedList<Any?>).add(ie.c_2(animations, 3))
        val configurer = SkeletonConfigurer(this, 0)
        (animations.b as LinkedList<Any?>).add(n_2(7, animations, configurer))
        val configurerForResult = SkeletonConfigurer(this, 1)
        (animations.b as LinkedList<Any?>).add(n_2(6, animations, configurerForResult))
    }
}
