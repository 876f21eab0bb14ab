/*
 * Gives MeasureController two callbacks that share its fields: kind 0 is handed to v1.q_2, and
 * another kind is stored as observer.
 */
package ui.constraints

import android.os.Handler
import android.os.Looper

/** Kind 0 runs the given action on the main thread; any other kind marks [owner] for remeasure. */
class ScopeCallback(val owner: MeasureController, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(actionFactory: Any?): Any? {
        when (kind) {
            0 -> {
                val action = actionFactory as () -> Any?
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    action()
                } else {
                    // The handler is created once and cached on owner, so later off-thread calls
                    // reuse it.
                    val handler = owner.handler ?: run {
                        val newHandler = Handler(Looper.getMainLooper())
                        owner.handler = newHandler
                        newHandler
                    }
                    handler.post(RunnableTask(0, action))
                }
            }
            else -> {
                owner.needsRemeasure = true
            }
        }
        return Unit
    }
}
