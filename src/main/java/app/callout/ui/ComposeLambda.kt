package app.callout.ui

import app.sheet.q
import l1.*

/**
 * A search field's trailing clear button: kind 6 of app/coroutine/ComposeLambda.kt (an R8 group that also holds library
 * layouts and other screens' content, which stays out), moved here under its name and constructor. It shows while the
 * field holds text; a tap empties it.
 */
class ComposeLambda : hr.n_2 {
    @JvmField val caseIndex: Int
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?

    /**
     * The state goes into primary because branches 2 and 6 read its value from there.
     */
    constructor(second: Any?, third: Any?, state: l1.y0_2, index: Int) {
        caseIndex = index
        secondary = second
        tertiary = third
        primary = state
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifier = x1.q_2.a
        val empty = l1.m_2.a
        val unit = tq.b0_2.a
        when (caseIndex) {
            else -> {
                val composer = p1 as l1.q_2
                val changed = (p2 as Number).toInt()
                val controller = tertiary as c2.k
                val onValueChange = secondary as hr.k
                val textState: l1.o2_2 = primary as l1.y0_2
                if ((changed and 3) == 2 && composer.z()) {
                    composer.Q()
                } else if ((textState.value as String).length > 0) {
                    val icon = ja.s_2.r()
                    val description = nr.j0_2.V(2132017296, composer)
                    val tint = (composer.j(i1.y0_2.a) as i1.w0_2).q
                    composer.W(-1746271574)
                    val invalid = composer.f(onValueChange) or composer.h(controller)
                    var remembered = composer.K()
                    if (invalid || remembered === empty) {
                        remembered = am.z0_2(onValueChange, controller, textState, 9)
                        composer.h0(remembered)
                    }
                    val onClick = remembered as hr.a_2
                    composer.p(false)
                    i1.r1_2.b(icon, description, androidx.compose.foundation.a_2.d(modifier, null, onClick, 15), tint, composer, 0, 0)
                }
                return unit
            }
        }
    }
}
