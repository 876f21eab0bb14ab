/*
 * Constraint callback that casts its argument to g_2, passes e and c.c to du.q_2.K, and returns
 * Unit.
 */
package app.feed.ui

import ui.constraints.g_2

object CenterConstraintBlock: Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {

        val g = p1 as g_2

        val _this = g

        du.q_2.K(_this.e, _this.c.c)

        return Unit
    }
}
