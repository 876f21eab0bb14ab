/*
 * Implements one zero-argument callback that runs many unrelated tasks, picked by kind. It casts
 * first and second to whatever the chosen branch expects, so a kind paired with the wrong
 * arguments fails with ClassCastException. The tasks include view listener removal, scroll bound
 * refresh, input forwarding, placement bookkeeping, node chain traversal, storage access and sheet
 * state moves. Most branches yield Unit, and a few return the value they build or look up. Kind 0
 * sets MeasureController's needsRemeasure flag.
 */
package ui.constraints

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import app.sheet.l5
import app.sheet.n1_2
import app.sheet.o2_2
import app.sheet.q5_2
import app.sheet.s4
import app.sheet.t4_2
import app.ui4.a0_2
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import l1.b2_2
import l1.y0_2
import app.playback2.g0_2
import app.playback2.h1_2
import app.playback2.i0_2
import app.playback2.r0_2
import app.playback2.v0_2
import app.playback2.x1_2
import app.playback2.z1_2
import x2.h2_2
import z8.d0_2

/** Callback whose work is selected by [kind]. */
class DispatchLambda(val kind: Int, val first: Any?, val second: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            // Kind 19 removes listener second from view first and touches nothing else.
            19 -> {
                val view = first as x2.a_2
                val listener = second as t5.b0_2
                view.removeOnAttachStateChangeListener(listener)
                Unit
            }
            18 -> {
                val owner = second as x2.a0_2
                val state = first as h2_2
                val hScrollTracker = state.e
                val vScrollTracker = state.f
                val priorX = state.c
                val priorY = state.d

                // A delta is computed only when both the tracker and a stored prior value exist;
                // for example, prior 40f and a current 65f give sdx 25f, while a missing prior
                // leaves 0f.
                var sdx = 0f
                if (hScrollTracker != null && priorX != null) {
                    sdx = (hScrollTracker.a.invoke() as Number).toFloat() - priorX
                }

                var sdy = 0f
                if (vScrollTracker != null && priorY != null) {
                    sdy = (vScrollTracker.a.invoke() as Number).toFloat() - priorY
                }

                // All refresh work below is skipped when neither axis moved.
                if (sdx != 0f || sdy != 0f) {
                    val virtualViewId = owner.A(state.a)

                    // Refresh the screen bounds of the horizontally and vertically scrolled nodes
                    val hScrollableNode = owner.t().b(owner.n) as e3.q_2?
                    if (hScrollableNode != null) {
                        // An IllegalStateException while computing or setting one node's bounds is
                        // swallowed, so the other axis and the invalidate below still run.
                        try {
                            owner.p?.let {
                                it.a.setBoundsInScreen(owner.k(hScrollableNode))
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }

                    val vScrollableNode = owner.t().b(owner.o) as e3.q_2?
                    if (vScrollableNode != null) {
                        try {
                            owner.q?.let {
                                it.a.setBoundsInScreen(owner.k(vScrollableNode))
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }

                    owner.d.invalidate()

                    val nbInfo = owner.t().b(virtualViewId) as e3.q_2?
                    val realNode = nbInfo?.a?.c

                    // Trackers are recorded under the virtual id and w is called only when the
                    // looked-up entry has a node; otherwise only the bounds refresh and
                    // invalidation happen.
                    if (realNode != null) {
                        if (hScrollTracker != null) {
                            owner.s_3.h(virtualViewId, hScrollTracker)
                        }
                        if (vScrollTracker != null) {
                            owner.t_3.h(virtualViewId, vScrollTracker)
                        }
                        owner.w(realNode)
                    }
                }
                // store prior
                if (hScrollTracker != null) {
                    // Current positions are stored on every call, even without a delta, so the
                    // next call measures movement from here.
                    state.c = hScrollTracker.a.invoke() as Float?
                }
                if (vScrollTracker != null) {
                    state.d = vScrollTracker.a.invoke() as Float?
                }
                Unit
            }
            // Kinds 17 and 16 forward a motion or key event together with first to x2.u_2; the
            // argument order differs between the two calls.
            17 -> {
                x2.u_2.b(second as MotionEvent, first as x2.u_2)
            }
            16 -> {
                x2.u_2.c(first as x2.u_2, second as KeyEvent)
            }
            15 -> {
                val delegate = first as v0_2
                val layoutDelegate = delegate.f
                layoutDelegate.h = 0
                val children = layoutDelegate.a.A()
                val content = children.a
                val childCount = children.c
                // Each child's A is moved to z and set to Int.MAX_VALUE before the placement call,
                // so a child still holding Int.MAX_VALUE afterwards got no new value during the
                // call.
                for (i in 0 until childCount) {
                    val child = (content[i] as i0_2).X.q!!
                    child.z = child.A
                    child.A = Int.MAX_VALUE
                    // A child whose B was InLayoutBlock is reset to NotUsed before placement.
                    if (child.B == g0_2.InLayoutBlock) {
                        child.B = g0_2.NotUsed
                    }
                }

                val layoutNode = layoutDelegate.a
                val children2 = layoutNode.A()
                val content2 = children2.a
                val childCount2 = children2.c
                for (i in 0 until childCount2) {
                    val child = (content2[i] as i0_2).X.q!!
                    child.J.d = false
                }

                val lookahead = delegate.e().h0
                // While a lookahead exists, each child's S0() entry takes C from it for the
                // duration of the placement call below, and is set back to false afterwards.
                if (lookahead != null) {
                    val placing = lookahead.C
                    val list = layoutNode.n() as n1.b_2
                    val count = (list.b as n1.e_2).c
                    for (i in 0 until count) {
                        ((list.get(i) as i0_2).W.f as h1_2).S0()?.C = placing
                    }
                }
                (second as r0_2).v0().c()
                if (delegate.e().h0 != null) {
                    val list = layoutNode.n() as n1.b_2
                    val count = (list.b as n1.e_2).c
                    for (i in 0 until count) {
                        ((list.get(i) as i0_2).W.f as h1_2).S0()?.C = false
                    }
                }

                // Children that were not placed again in this pass
                val children3 = layoutNode.A()
                val content3 = children3.a
                val childCount3 = children3.c
                for (i in 0 until childCount3) {
                    val child = (content3[i] as i0_2).X.q!!
                    val previous = child.z
                    val current = child.A
                    // f0(true) is called only when A changed and is now Int.MAX_VALUE; for
                    // example, z 2 with A Int.MAX_VALUE qualifies, while z and A both
                    // Int.MAX_VALUE do not.
                    if (previous != current && current == Int.MAX_VALUE) {
                        child.f0(true)
                    }
                }

                val children4 = layoutNode.A()
                val content4 = children4.a
                val childCount4 = children4.c
                // Each child's J.e takes the value of J.d, which the earlier loop cleared to false
                // before placement.
                for (i in 0 until childCount4) {
                    val alignment = (content4[i] as i0_2).X.q!!.J
                    alignment.e = alignment.d
                }
                Unit
            }
            14 -> {
                val nodes = (first as i0_2).W
                val configRef = second as Ref.ObjectRef<Any?>

                // Walks every node of the chain that carries kind bit 8, descending into delegating nodes
                if (((nodes.B as x1.s_2).d and 8) != 0) {
                    var node: x1.s_2? = nodes.A as z1_2
                    while (node != null) {
                        if ((node.c and 8) != 0) {
                            var next: x1.s_2? = node
                            var parents: n1.e_2? = null

                            while (next != null) {
                                if (next is x1_2) {
                                    // When O() is true, a fresh e3.k with d set replaces
                                    // configRef.element, so later nodes write into it; M0() then
                                    // marks c on whichever config is current.
                                    if (next.O()) {
                                        val config = e3.k()
                                        configRef.element = config
                                        config.d = true
                                    }
                                    if (next.M0()) {
                                        (configRef.element as e3.k).c = true
                                    }
                                    next.t0(configRef.element as e3.k)
                                } else if ((next.c and 8) != 0 && next is w2.n_2) {
                                    var count = 0
                                    var child = next.H
                                    while (child != null) {
                                        if ((child.c and 8) != 0) {
                                            if (++count == 1) {
                                                next = child
                                            } else {
                                                if (parents == null) {
                                                    parents = n1.e_2(arrayOfNulls<x1.s_2>(16), 0)
                                                }
                                                if (next != null) {
                                                    parents.b(next)
                                                    next = null
                                                }
                                                parents.b(child)
                                            }
                                        }
                                        child = child.f
                                    }
                                    if (count == 1) continue
                                }
                                // When there is no single child to follow, next is taken from
                                // parents through w2.f_2.f; the inner loop ends once that yields
                                // null.
                                next = w2.f_2.f(parents)
                            }
                        }
                        node = node.e
                    }
                }
                Unit
            }
            13 -> {
                val workManagerImpl = first as ja.q_2
                val workDatabase = workManagerImpl.c
                val id = second as UUID
                // Kind 13 runs u on the database with a task built from the manager and id, then
                // calls ja.i_2.b with the manager's b, c and e fields.
                workDatabase.u(j0.b_2(l7.e0_2(10, workManagerImpl, id), 14))
                ja.i_2.b(
                    workManagerImpl.b,
                    workManagerImpl.c,
                    workManagerImpl.e
                )
                Unit
            }
            12 -> {
                (first as q2.d_2).d(second as x1.s_2)
                Unit
            }
            11 -> {
                val tracker = (first as oa.b_2).a
                val listener = second as oa.a_2
                // Removal and the emptiness test share the lock on tracker.c; tracker.d() runs
                // only when the listener was present and was the last one.
                synchronized(tracker.c) {
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                Unit
            }
            1 -> {
                val sink = first as b2.c_2
                sink.I.invoke(second as b2.d_2)
                Unit
            }
            10 -> {
                val appContext = first as Context
                val name = (second as n5.a_2).b
                // Kind 10 appends .preferences_pb to the name, so settings becomes
                // settings.preferences_pb, and returns the object built from it.
                val s = com.bumptech.glide.c_2.A(appContext, name + ".preferences_pb")
                return s
            }
            9 -> {
                val appContext = first as Context
                val name = second as String
                // Kind 9 returns the private SharedPreferences with the given name.
                val s = appContext.getSharedPreferences(name, Context.MODE_PRIVATE)
                return s
            }
            8 -> {
                val state = first as ra.q_2
                val scope = state.F as j1.l
                val target = second
                val offset = state.f().c(target)
                // A NaN offset applies no position; a number such as 120f sets B to 120f and C to
                // 0f and calls t(null), while s(target) runs either way.
                if (!java.lang.Float.isNaN(offset)) {
                    val owner = scope.a
                    (owner.B as b2_2).g(offset)
                    (owner.C as b2_2).g(0f)
                    state.t(null)
                }
                state.s(target)
                Unit
            }
            7 -> {
                val callback = second as ap.a_2
                val settings = ((first as d0_2).c as ie.i_2).l
                callback.invoke(he.b_2(settings))
                Unit
            }
            6 -> {
                val callback = second as ap.a_2
                val state = (first as d0_2).c as ie.i_2
                val settings: ge.c_2
                // Only the read of e is locked; the builder and callback run outside the lock on
                // state.
                synchronized(state) {
                    settings = state.e
                }
                val builder = ge.a_2()
                builder.a = settings
                callback.invoke(builder)
                Unit
            }
            5 -> {
                val value = first as q5_2
                val holder = second as n1_2
                // Kind 5 acts only when value differs from holder.a: it sends l5(value, 1) to
                // holder.b and calls c on holder.c if set.
                if (value != holder.a) {
                    uq.s_2.l0(holder.b, l5(value, 1))
                    holder.c?.c()
                }
                Unit
            }
            4 -> {
                val sheetState = first as s4

                // The function in b.d decides whether PartiallyExpanded is allowed; the coroutine
                // is launched only then, but true is returned either way.
                val allowed = (sheetState.b.d as Function1<Any?, Any?>).invoke(t4_2.PartiallyExpanded) as Boolean
                if (allowed) {
                    (second as CoroutineScope).launch(
                        block = o2_2(sheetState, null, 5) as suspend CoroutineScope.() -> Unit
                    )
                }
                true
            }
            3 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as c2.v_2).b1()
                Unit
            }
            2 -> {
                val processor = first as (() -> Any?)?
                val task = processor?.invoke() as d2.b_2?
                if (task != null) {
                    return task
                }

                val source = second as h1_2
                if (!source.U0().F) {
                    return null
                }

                val item = fg.b_2.j(0L, a0_2.S(source.c))
                return item
            }
            0 -> {
                val state = first as y0_2
                // Kind 0 flips the Boolean state and requests a remeasure; ScopeCallback kinds
                // other than 0 set the same flag.
                state.value = !(state.value as Boolean)
                (second as MeasureController).needsRemeasure = true
                Unit
            }
            else -> {
                (first as fd.a_2).M0(second as e9.e_2)
                Unit
            }
        }
    }
}
