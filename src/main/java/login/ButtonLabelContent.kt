/*
 * Draws a button's inner content as a composable lambda: p2 is the composer and p3 the change
 * bits, while p1 is only type-checked. When showIcon is set it draws the jr.a_2.c indicator at
 * size 14; otherwise it shows a string resource upper-cased, at font size 18, line height 20 and
 * letter spacing 0.5.
 */
package login

import androidx.compose.foundation.layout.c_2
import e2.t_2
import f0.l1_2
import hr.o_2
import app.sheet.l7_2
import app.ui.support.a0_2
import l1.q_2
import l3.s_2
import nr.j0_2
import java.util.Locale

/**
 * Button content: a progress indicator while [showIcon] is set, otherwise the upper-cased label.
 */
class ButtonLabelContent(val showIcon: Boolean) : o_2<Any?, Any?, Any?, Any?> {
    override fun a(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as l1_2
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        // Drawing is bypassed only when bit 0x10 is set, bit 0x01 is clear and composer.z() is
        // true: changed 16 can bypass, while 17 always draws.
        if ((changed and 0x11) == 16 && composer.z()) {
            composer.Q()
        } else {
            if (showIcon) {
                composer.W(-1819408846)
                val d1 = t_2.d
                val g = t_2.g
                jr.a_2.c(c_2.k(x1.q_2.a, 14f), true, 0.0f, 0, d1, g, null, composer, 221238, 76)
                composer.p(false)
            } else {
                composer.W(-1819141533)
                // Locale.ROOT keeps the upper-casing independent of the device language.
                val str = j0_2.V(2132017545, composer).uppercase(Locale.ROOT)
                val fontSize = a0_2.s(18)
                val lineHeight = a0_2.s(20)
                val letterSpacing = a0_2.r(0.5)
                l7_2.b(
                    str, null, 0L,
                    fontSize,
                    null,
                    s_2.e,
                    letterSpacing,
                    null,
                    lineHeight,
                    0, false, 0, 0, null, composer, 12782592, 6, 129878
                )
                composer.p(false)
            }
        }
        return tq.b0_2.a
    }
}
