/*
 * Forwards its argument, cast to e3.k, together with semanticsData to a4.y_2.a.
 */
package app.feed.ui

import ui.constraints.w_2

class SemanticsBlock(
    val semanticsData: w_2,
    val kind: Int
): Function1<Any?, Any?> {

    override fun invoke(p1: Any?) {
        a4.y_2.a(p1 as e3.k, semanticsData)
    }
}
