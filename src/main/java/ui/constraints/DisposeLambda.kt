/*
 * Implements one zero-argument callback whose kind picks among unrelated teardown and update tasks
 * over three captured values, each cast to the type its branch expects. Kind 0 drives constraint
 * application: it runs every measurable's constrain block against a ConstraintScope and records
 * the matching keys in MeasureController.keys. The other kinds release network callbacks, move
 * sheet state, update an animated offset or detach view listeners.
 */
package ui.constraints

import android.net.ConnectivityManager
import android.view.View
import app.sheet.o2_2
import app.sheet.s4
import app.sheet.t2_2
import app.sheet.t4_2
import app.sheet.z7_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import u2.n0_2
import x2.n2_2

/** Callback with three captured values whose work is selected by [kind]. */
class DisposeLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            5 -> {
                val lock = na.g_2.b
                val request = first as a2.i_2
                val cm = second as ConnectivityManager
                val callback = third as na.g_2

                // Kind 5 removes the request under the shared lock; the callback is unregistered,
                // and d and e are cleared, only once the last request is gone, so it stays
                // registered while any request remains.
                synchronized(lock) {
                    val requests = na.g_2.c
                    requests.remove(request)

                    if (requests.isEmpty()) {
                        // results of these two reads are not used
                        ia.v_2.a()
                        na.i_2.a
                        cm.unregisterNetworkCallback(callback)
                        na.g_2.d = null
                        na.g_2.e = false
                    }
                }
                Unit
            }
            4 -> {
                // Kind 4 unregisters only when the captured flag is true.
                if ((first as Ref.BooleanRef).element) {
                    // results of these two reads are not used
                    ia.v_2.a()
                    na.i_2.a
                    (second as ConnectivityManager).unregisterNetworkCallback(third as fb.g_2)
                }
                Unit
            }
            3 -> {
                val b = first as s4
                // Kind 3 checks Expanded on first but launches o2_2 for third; true is returned
                // whether or not it launched.
                if ((b.b.d as Function1<Any?, Any?>).invoke(t4_2.Expanded) as Boolean) {
                    (second as CoroutineScope).launch(
                        block = o2_2(third as s4, null, 4) as suspend CoroutineScope.() -> Unit
                    )
                }
                true
            }
            2 -> {
                val state = first as s4
                val allowed = (state.b.d as Function1<Any?, Any?>).invoke(t4_2.Hidden) as Boolean
                // Kind 2 launches only if Hidden is allowed, and t2_2 with third runs when that
                // job completes.
                if (allowed) {
                    (second as CoroutineScope).launch(
                        block = o2_2(state, null, 3) as suspend CoroutineScope.() -> Unit
                    ).invokeOnCompletion(t2_2(state, third as () -> Any?, 0))
                }
                Unit
            }
            1 -> {
                val startRef = third as Ref.FloatRef
                val endRef = second as Ref.FloatRef
                val holder = first as ra.i_2?

                val currentOffsetValue: Float? = (holder?.b as z7_2?)?.c()
                // The target is end minus start, so 300f and 100f give 200f; g is called only when
                // the current c() is null or differs, and nothing happens without a holder.
                val targetOffsetPx = endRef.element - startRef.element
                // Only update when the value actually changes
                if (currentOffsetValue == null || currentOffsetValue != targetOffsetPx) {
                    val animatable = holder?.b as z7_2?
                    if (animatable != null) {
                        animatable.a.g(endRef.element - startRef.element)
                    }
                }
                Unit
            }
            0 -> {
                val measurables = first as List<*>
                val scope = second as ConstraintScope
                val controller = third as MeasureController

                val last = measurables.size - 1
                // An empty list gives last -1 and skips the loop.
                if (last >= 0) {
                    var ii = 0
                    while (true) {
                        val next = ii + 1
                        val constraintRef: ConstraintKey? =
                            (measurables[ii] as n0_2).v() as? ConstraintKey
                        if (constraintRef != null) {
                            val refs = ConstraintScopeRefs(constraintRef.ref.id)
                            // The constrain block only fills refs.tasks; those tasks are then
                            // applied to scope in order.
                            constraintRef.constrain.invoke(refs)

                            for (task in refs.tasks as ArrayList<(ConstraintScope) -> Any?>) {
                                task.invoke(scope)
                            }
                        }
                        // A key is added even when it is null, so keys holds one entry per
                        // measurable in the same order.
                        controller.keys.add(constraintRef)

                        if (next > last) {
                            break
                        }

                        ii = next
                    }
                }
                Unit
            }
            else -> {
                // The default kind detaches listener second from the view and removes third from
                // f5.a_2.b(view).a.
                val view: View = first as x2.a_2
                view.removeOnAttachStateChangeListener(second as e2.e_2)
                val listener = third as n2_2
                // result of this read is not used
                f5.a_2.a_3
                f5.a_2.b(view).a.remove(listener)
                Unit
            }
        }
    }
}
