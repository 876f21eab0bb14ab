/*
 * A FrameLayout wrapper that lets its first child keep drag gestures inside one or more ViewPager2
 * ancestors while the child can still scroll along a pager's orientation. On each intercepted
 * touch it loops over every ancestor pager. On ACTION_DOWN it records the start point and blocks
 * interception up the parent chain. On ACTION_MOVE, once the drag passes the touch slop, it either
 * releases the block or keeps it, depending on the drag's direction and whether the child can
 * scroll that way. The host itself never intercepts.
 */
package com.lansano.rap.em.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * Wraps a scrollable child inside a ViewPager2 and keeps the enclosing pagers from stealing
 * gestures that the child can still scroll along the pager's orientation.
 */
class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * This is the scaled slop from ViewConfiguration. It is compared with the weighted drag
     * distance before any decision is made.
     */
    private var touchSlop = 0
    /**
     * This point and initialY come from the last ACTION_DOWN. Every ancestor pager shares them,
     * and each ACTION_MOVE measures its offsets from here.
     */
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Built anew on each access by walking parents upward. Nearest pagers come first, and an empty
     * list means no pager ancestor, so touches pass straight through.
     */
    private val ancestorViewPagers: List<ViewPager2>
        get() {
            val list = ArrayList<ViewPager2>()
            var v = parent
            // The walk ends at the first parent that is not a View.
            while (v is View) {
                if (v is ViewPager2)
                    list.add(v)
                v = v.getParent()
            }
            return list
        }

    /**
     * Only the first child is checked. With no children, canScroll returns false for every
     * direction.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null


    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }


    /**
     * The delta is a finger offset, and content scrolls the opposite way, so the sign is flipped.
     * A rightward drag of 10 gives direction -1, which checks whether the child can scroll toward
     * its start.
     */
    private fun canScroll(@RecyclerView.Orientation orientation: Int, delta: Float): Boolean {
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException("Unknown scroll orientation")
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        ancestorViewPagers.forEach { v ->
            val orientation = v.orientation

            // If the child cannot scroll either way along this pager's axis, this pager is skipped
            // and handles gestures as usual.
            if (!canScroll(orientation, -1f) && !canScroll(
                    orientation,
                    1f
                )
            ) return@forEach  // noop

            if (e.action == MotionEvent.ACTION_DOWN) {
                initialX = e.x
                initialY = e.y
                // Called on the direct parent, the request passes up through the ViewGroup chain,
                // so every ancestor stops intercepting until a move decides otherwise.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - initialX
                val dy = e.y - initialY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Movement along the pager's orientation counts half
                val scaledDx: Float = abs(dx) * if (isVpHorizontal) 0.5f else 1f
                // For a horizontal pager with dx 20 and dy 15, scaledDx is 10 and scaledDy is 15.
                // Vertical movement wins, even though the raw horizontal movement is larger.
                val scaledDy: Float = abs(dy) * if (isVpHorizontal) 1f else 0.5f

                // Below the slop nothing changes, so the block set on ACTION_DOWN stays in place.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // This is true when a horizontal pager sees mostly vertical movement, or a
                    // vertical pager sees mostly horizontal movement. In the parallel case the
                    // block holds only while the child can still scroll the way of the drag. At
                    // the child's edge, the pager takes over.
                    if (isVpHorizontal == scaledDy > scaledDx) {
                        // Gesture is orthogonal, allow parent to handle all touch events
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child
                        parent.requestDisallowInterceptTouchEvent(canScroll(orientation, if (isVpHorizontal) dx else dy))
                    }
                }
            }
        }

        // The result always comes from FrameLayout's own handling. This method works only through
        // the parent-disallow requests above.
        return super.onInterceptTouchEvent(e)
    }
}
