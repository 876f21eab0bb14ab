/*
 * Constraint callback that applies one of five fixed link sets to a g_2 receiver, chosen by kind.
 * Most kinds link receiver fields either to values in the stored h_2 or to the receiver's own c
 * fields, using du.q_2.K, hg.f_2.w or g_2.a.
 */
package app.feed.ui

import ui.constraints.g_2
import ui.constraints.h_2
import ui.constraints.v_2

class ConstraintBlock(
    val constraints: h_2,
    val kind: Int
): Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as g_2

                val _this = p1
                val i = constraints

                // Kinds 0 and 2 finish by calling b with lf.h_2(v_2.b); the default kind uses
                // v_2.c instead.
                du.q_2.K(_this.e, i.c)
                du.q_2.K(_this.g, i.e)
                val dimension = lf.h_2(v_2.b)
                _this.b(dimension)
                Unit
            }
            1 -> {
                val g = p1 as g_2
                val _this = g
                val i = constraints

                du.q_2.K(_this.e, i.c)
                du.q_2.K(_this.g, i.e)

                hg.f_2.w(_this.d, _this.c.b, 0f, 6)
                Unit
            }
            2 -> {
                p1 as g_2

                du.q_2.K(p1.e, p1.c.c)
                hg.f_2.w(p1.d, p1.c.b, 0f, 6)
                hg.f_2.w(p1.f, p1.c.d, 0f, 6)
                // Only this last link uses the stored constraints; the first three use the
                // receiver's own c.
                du.q_2.K(p1.g, constraints.c)

                val dimension = lf.h_2(v_2.b)

                p1.b(dimension)
                Unit
            }
            3 -> {
                p1 as g_2

                val _this = p1
                val i = constraints

                // Kind 3 touches only e, with the fixed arguments 16 and 0.
                _this.e.a(i.e, 16, 0)
                Unit
            }
            else -> {
                p1 as g_2

                val _this = p1
                val i = constraints

                g_2.a(_this, i.e, _this.c.e, 1.0f)
                hg.f_2.w(_this.f, _this.c.d, 0f, 6)
                val dimension = lf.h_2(v_2.c)
                _this.b(dimension)
                Unit
            }
        }
    }
}
