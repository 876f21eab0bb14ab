/*
 * Implements a back callback on base e.r_2 whose four overridden hooks dispatch on kind. Kind 0
 * pops a d9.c0_2 state, kind 1 hands the callback to a stored lambda, kind 2 works on the pending
 * record in the owner's h field, and any other kind saves a settings fragment's changes. Because
 * owner is cast to a different type per kind, each kind must be paired with the matching owner or
 * the first hook call throws ClassCastException. Only kind 2 overrides a(), c() and d(); other
 * kinds do nothing in a() and defer to super in c() and d().
 */
package app.nav.bridge

import app.account.DispatchTask
import app.account.state.EditionsPresenter
import app.dispatch5.ActionDispatcher
import app.ui.support.FragmentDisposables
import com.lansano.rap.em.app.account.ContentSettingsFragment
import java.util.Collections
import java.util.Objects

// Back callback whose behaviour is chosen by [kind].
class NavBackCallback private constructor(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    enabled: Boolean,
) : e.r_2(enabled) {
    /**
     * Kind 1, enabled: every b() call invokes action with this callback as its argument.
     */
    constructor(
        action: (NavBackCallback) -> Unit,
    ) : this(owner = action, kind = 1, enabled = true)

    /**
     * Kind 3 reaches the else branches, so b() saves the fragment's settings.
     */
    constructor(
        fragment: ContentSettingsFragment,
    ) : this(owner = fragment, kind = 3, enabled = true)

    /**
     * Starts disabled; the kind given must match the owner type that b() casts to for that kind.
     */
    constructor(
        owner: Any,
        kind: Int,
    ) : this(owner = owner, kind = kind, enabled = false)

    /**
     * Kind 2 only: if a record is pending in h, it is finished, a runnable is queued on it, the
     * manager is driven through A(true) and F(), and h is cleared.
     */
    override fun a() {
        when (kind) {
            2 -> {
                val manager = owner as androidx.fragment.app.e_2
                if (androidx.fragment.app.e_2.K(3)) {
                    Objects.toString(manager)
                }
                if (androidx.fragment.app.e_2.K(3)) {
                    Objects.toString(manager.h)
                }
                val record = manager.h
                if (record != null) {
                    record.s_3 = false
                    record.d()
                    val current = manager.h
                    val runnable = l7.l(manager, 8)
                    // q is created on first use, so the add below never runs on a null list.
                    if (current.q == null) {
                        current.q = ArrayList()
                    }
                    current.q.add(runnable)
                    manager.h.e()
                    // i is true only around A(true) and F(), the same bracketing b() uses around
                    // A(true).
                    manager.i = true
                    manager.A(true)
                    manager.F()
                    manager.i = false
                    // Clearing h makes later c() and b() calls skip their record branches.
                    manager.h = null
                }
            }
            else -> {}
        }
    }

    override fun d(backEvent: e.b_2) {
        when (kind) {
            2 -> {
                val manager = owner as androidx.fragment.app.e_2
                if (androidx.fragment.app.e_2.K(3)) {
                    Objects.toString(manager)
                }
                manager.x()
                manager.y(
                    t5.k0_2(manager), false
                )
            }
            else -> super.d(backEvent)
        }
    }

    /**
     * Kind 2 only: for each controller that f returns for the pending record, the operations' k
     * values are gathered, passed through k1 and f1, and each result is handed the back event and
     * controller.a.
     */
    override fun c(backEvent: e.b_2) {
        when (kind) {
            2 -> {
                val manager = owner as androidx.fragment.app.e_2
                if (androidx.fragment.app.e_2.K(2)) {
                    Objects.toString(manager)
                }
                // Without a pending record, no controller receives the event.
                if (manager.h != null) {
                    for (controller in manager.f(ArrayList(Collections.singletonList(manager.h)), 0, 1)) {
                        val operations = controller.c
                        val effects = ArrayList<Any?>()
                        for (operation in operations) {
                            uq.s_2.j0(effects, operation.k)
                        }
                        val distinctEffects = uq.n_2.f1(uq.n_2.k1(effects))
                        val size = distinctEffects.size
                        for (i in 0 until size) {
                            (distinctEffects[i] as t5.r0_2).c(backEvent, controller.a)
                        }
                    }
                    for (listener in manager.o) {
                    }
                }
            }
            else -> super.c(backEvent)
        }
    }

    /**
     * Runs the action for the callback's kind when the back gesture completes.
     */
    override fun b() {
        when (kind) {
            0 -> {
                val state = (owner as d9.c0_2).b
                // g() is only called when f is non-empty, and its result is asserted non-null.
                if (!state.f.isEmpty()) {
                    val destination = state.g()!!
                    if (state.m(destination.b.a, true, false)) {
                        state.c()
                    }
                }
            }
            1 -> {
                (owner as (NavBackCallback) -> Unit).invoke(this)
            }
            2 -> {
                val manager = owner as androidx.fragment.app.e_2
                if (androidx.fragment.app.e_2.K(3)) {
                    Objects.toString(manager)
                }
                // j is read before A(true), so the later branch choice uses this reference.
                val callback = manager.j
                val listeners = manager.o
                manager.i = true
                manager.A(true)
                manager.i = false
                // With a pending record, the record is committed; otherwise S() runs if the
                // callback's a flag is set, and g.c() runs if it is not.
                if (manager.h != null) {
                    if (!listeners.isEmpty()) {
                        // The LinkedHashSet keeps each fragment once in order, so each listener
                        // sees each fragment of G(h) exactly once, with true.
                        val fragments = LinkedHashSet(androidx.fragment.app.e_2.G(manager.h))
                        for (listener in listeners) {
                            for (fragment in fragments) {
                                listener.a(fragment, true)
                            }
                        }
                    }
                    for (op in manager.h.a) {
                        val fragment = op.b
                        if (fragment != null) {
                            fragment.E = false
                        }
                    }
                    // Each controller runs k and then c over the same operations list.
                    for (controller in manager.f(ArrayList(Collections.singletonList(manager.h)), 0, 1)) {
                        val operations = controller.c
                        controller.k(operations)
                        controller.c(operations)
                    }
                    for (op in manager.h.a) {
                        val fragment = op.b
                        // Only fragments whose Y is null get g(fragment).k().
                        if (fragment != null && fragment.Y == null) {
                            manager.g(fragment).k()
                        }
                    }
                    manager.h = null
                    manager.g0()
                    if (androidx.fragment.app.e_2.K(3)) {
                        val enabled = callback.a
                        manager.toString()
                    }
                } else if (callback.a) {
                    manager.S()
                } else {
                    manager.g.c()
                }
                return
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here, and it requires a
                // ContentSettingsFragment owner.
                val fragment = owner as ContentSettingsFragment
                val request = (fragment.viewModel.value as EditionsPresenter).saveChanges()
                val task = DispatchTask(fragment, 0)
                val dispatcher = ActionDispatcher(fragment, 26)
                val observer = aq.g_2(0, dispatcher, task)
                // The same observer is subscribed to the save request and then passed to
                // FragmentDisposables.bind with the fragment.
                request.b(observer)
                FragmentDisposables.bind(fragment, observer)
            }
        }
    }
}
