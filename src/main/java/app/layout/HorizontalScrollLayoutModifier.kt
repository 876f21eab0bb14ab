/*
 * Measures one child and reports a layout whose width is capped at h of the constraints, passing
 * this modifier, the width, scope and placeable to a j1_2 block built for scope.C.
 */
package app.layout

import f0.j1_2
import hr.a_2
import m3.d0_2
import u2.a0_2
import u2.c1_2
import u2.n0_2
import u2.p0_2
import u2.q0_2
import uq.v_2

data class HorizontalScrollLayoutModifier(
    val scrollerPosition: ScrollerPosition,
    val cursorOffset: Int,
    val transformedText: d0_2,
    val textLayoutResultProvider: a_2
) : a0_2 {

    override fun e(scope: q0_2, measurable: n0_2, constraints: Long): p0_2 {
        val placeable: c1_2
        val width: Int

        if (measurable.n(u3.a_2.g(constraints)) < u3.a_2.h(constraints)) {
            placeable = measurable.r(constraints)
        } else {
            // Content is wider than the constraints: measure with an unbounded max width
            val measureConstraints = u3.a_2.a(constraints, 0, Int.MAX_VALUE, 0, 0, 13)
            placeable = measurable.r(measureConstraints)
        }
        // Example: a placeable.a of 500 under an h of 300 yields width 300, while 200 yields 200.
        width = Math.min(placeable.a, u3.a_2.h(constraints))
        val height = placeable.b
        return scope.C(width, height, v_2.a, j1_2(this, width, scope, placeable, 2))
    }
}
