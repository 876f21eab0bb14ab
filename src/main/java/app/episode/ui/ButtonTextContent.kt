/*
 * Emits one text through l7_2.b, styled with the constructor's color, size 14 and a font family
 * from hg.f_2.c; when the masked change bits equal 16 and composer.z() holds, it calls
 * composer.Q() instead.
 */
package app.episode.ui

import f0.l1_2
import app.sheet.l7_2
import l1.*

class ButtonTextContent(
    private val color: Long,
) : (l1_2, l1.q_2, Int) -> Unit
{
    override fun invoke(rowScope: l1_2, composer: l1.q_2, changed: Int)
    {
        if ((changed and 0x11) == 16 && composer.z())
        {
            composer.Q()
            return
        }
        val label = nr.j0_2.V(2132017786, composer)
        val fontFamily = hg.f_2.c(il.a0_2.a(2131296257, null, 14))
        val fontSize = il.a0_2.s(14)
        l7_2.b(
            label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            h3.u0_2(color, fontSize, null, fontFamily, 0L, 0, 0, 0L, 16777180),
            composer, 0, 0, 65534
        )
    }

}
