/*
 * Every invocation sets the shared flag's a to true. Kinds 0 and 1 then return Unit, while any
 * other kind returns a new LayoutTransition on each call.
 */
package ui.animation

import android.animation.LayoutTransition

class LayoutTransitionProvider(
    private val flag: kotlin.jvm.internal.u_2,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                flag.a = true
                Unit
            }

            1 -> {
                flag.a = true
                Unit
            }

            else -> {
                flag.a = true
                LayoutTransition()
            }
        }
    }
}
