/*
 * Draws the retry button label as one text from a string resource, with a fixed colour, a font
 * from resources, size 18 and line height 20. When bits 0x11 of changed equal 16 and composer.z()
 * is true, only composer.Q() runs.
 */
package app.episode.ui

import f0.l1_2
import app.sheet.l7_2
import l1.*

/** Label of the retry button. */
object RetryButtonContent : (l1_2, l1.q_2, Int) -> Unit {

    override fun invoke(rowScope: l1_2, composer: l1.q_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.z()) {
            composer.Q()
        } else {
            val text = nr.j0_2.V(2132017788, composer)
            val color = e2.t_2.d
            val fontFamily = hg.f_2.c(il.a0_2.a(2131296257, null, 14))
            val fontSize = il.a0_2.s(18)
            val lineHeight = il.a0_2.s(20)
            l7_2.b(
                text, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                h3.u0_2(color, fontSize, null, fontFamily, 0L, 0, 0, lineHeight, 16646108), composer, 384, 0, 65530,
            )
        }
    }
}
