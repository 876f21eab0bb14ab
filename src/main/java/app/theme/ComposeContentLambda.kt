package app.theme

import l1.Q
import l1.z
import theme.AppTypography

/**
 * The theme's kind of app/feed/ui/ComposeContentLambda.kt, an R8 group of composable lambdas that also holds foundation
 * internals and so stays out of the build: kind 8 applies the chosen colour scheme and the app's typography.
 */
class ComposeContentLambda(
    val kind: Int,
    val target: Any?,
    val second: Any?
): Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        p1 as l1.q_2
        val i2 = (p2 as Number).toInt()
        if ((i2 and 0b11 != 0b10) || !p1.z()) {
            i1.u1_2.a(target as i1.w0_2, null, AppTypography.typography, second as t1.b_2, p1, 384)
        } else p1.Q()
        return Unit
    }
}
