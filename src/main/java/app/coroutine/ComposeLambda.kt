/*
 * Bundles seven composable bodies in one class; caseIndex picks the one that invoke runs, with a
 * composer as p1 and a changed-bit mask as p2. The three untyped fields carry each body's inputs,
 * and their meaning shifts with caseIndex; two dedicated constructors fix caseIndex at 5 and 3.
 * Each body can skip through composer.Q. Where a body caches an object, it reads it back from
 * composer.K and builds and stores a new one with h0 only when an input check reports a change or
 * the l1.m_2.a sentinel comes back. Every body returns tq.b0_2.a.
 */
package app.coroutine

import app.sheet.c4_2
import java.util.ArrayList
import java.util.Arrays

/**
 * Composable lambdas that share one class; [caseIndex] selects which body runs.
 */
class ComposeLambda : hr.n_2 {
    /**
     * 0 to 5 select specific bodies; any other value runs the final else body, which shows an icon
     * only while the text state is non-empty.
     */
    @JvmField val caseIndex: Int
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?

    constructor(first: Any?, second: Any?, third: Any?, index: Int) {
        caseIndex = index
        primary = first
        secondary = second
        tertiary = third
    }

    /**
     * This constructor takes the state holder as its third argument and still stores it in
     * primary, which cases 0 and 2, case 5 and the else body read through l1.y0_2.value.
     */
    constructor(second: Any?, third: Any?, state: l1.y0_2, index: Int) {
        caseIndex = index
        secondary = second
        tertiary = third
        primary = state
    }

    /**
     * Builds the case 5 body; expandedState is read on every invoke rather than captured as a
     * Boolean.
     */
    constructor(items: ArrayList<*>, onDismiss: hr.a_2, expandedState: l1.y0_2) {
        caseIndex = 5
        secondary = items
        tertiary = onDismiss
        primary = expandedState
    }

    /**
     * Builds the case 3 body; sizeState is used only when the cached b0.q0_2 object is first
     * built.
     */
    constructor(baseModifier: x1.t_2, sizeState: l1.y0_2, content: t1.b_2) {
        caseIndex = 3
        secondary = baseModifier
        primary = sizeState
        tertiary = content
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifier = x1.q_2.a
        val empty = l1.m_2.a
        val unit = tq.b0_2.a
        // In every branch p1 is cast to l1.q_2 and p2 to Number, so an argument of another type
        // throws ClassCastException.
        when (caseIndex) {
            0 -> {
                val composer = p1 as l1.q_2
                val changed = (p2 as Number).toInt()
                // composer.N gets bit 0 of the mask and whether its low two bits differ from 2:
                // changed = 6 gives N(0, false) and changed = 1 gives N(1, true); a false result
                // skips the body through composer.Q.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val tagged = androidx.compose.ui.layout.a_2.c(modifier, "border")
                    // The color is read from the state's current value on each run, then drawn
                    // with the shape through y0_2.
                    val color = ((primary as l1.y0_2).value as d2.d_2).a
                    val shape = secondary as f0.d1
                    val baseValue = c1.d1.a_3
                    val drawn = androidx.compose.ui.draw.a_2.c(tagged, y0_2(color, shape, 0))
                    val content = tertiary as t1.b_2
                    val measurePolicy = f0.m_2.d(x1.d_2.a, true)
                    // Long.hashCode folds the 64-bit composer.T into an Int by XORing its upper
                    // and lower halves, so T = 5 gives 5.
                    val hashCode = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = x1.a_2.c(composer, drawn)
                    val nodeFactory = w2.j_2.b
                    // Node emission runs in a fixed order: a0, then k with the factory when
                    // composer.S is true or k0 otherwise, then the l1.b_2.s calls for measure
                    // policy, local map and modifier. Case 3 repeats these steps.
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l1.b_2.s(w2.j_2.g, measurePolicy, composer)
                    l1.b_2.s(w2.j_2.f, localMap, composer)
                    val setHash = w2.j_2.j
                    // The hash is written only on the composer.S path or when the value read back
                    // by K differs from it.
                    if (composer.S || composer.K() != hashCode) {
                        s.b0_2.u(hashCode, composer, hashCode, setHash)
                    }
                    l1.b_2.s(w2.j_2.d, materialized, composer)
                    composer.W(235288868)
                    // content receives 0 as its own changed mask and runs between W(235288868) and
                    // p(false); p(true) comes last.
                    content.invoke(composer, 0)
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            1 -> {
                val composer = p1 as l1.q_2
                val changed = (p2 as Number).toInt()
                val second = secondary as hr.a_2
                val first = primary as hr.a_2
                // The body is skipped when the low two bits equal 2 and composer.z() returns true:
                // changed = 2 or 6 qualifies, while changed = 1 never does.
                if ((changed and 3) == 2 && composer.z()) {
                    composer.Q()
                } else {
                    composer.W(-1633490746)
                    // Kotlin's or evaluates both sides, so composer.f runs for both lambdas even
                    // when the first already reports a change; with || the second call would be
                    // skipped.
                    val invalid = composer.f(first) or composer.f(second)
                    var remembered = composer.K()
                    if (invalid || remembered === empty) {
                        // A new cp.h0_2 built from both lambdas replaces the cached handler when
                        // either lambda changed or nothing was stored yet.
                        remembered = cp.h0_2(first, second, 1)
                        composer.h0(remembered)
                    }
                    val onClick = remembered as hr.a_2
                    composer.p(false)
                    // fn.e_2 wraps the tertiary h3.u0_2 into the content lambda that t1.c_2.e
                    // builds; every other argument is fixed.
                    c4_2.m(
                        onClick, null, false, null, null, null,
                        t1.c_2.e(-181174387, fn.e_2(tertiary as h3.u0_2, 0), composer),
                        composer, 805306368, 510,
                    )
                }
                return unit
            }
            2 -> {
                val composer = p1 as l1.q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.Q()
                } else {
                    // The value is read from the state on every run, so o2.c_2.b always receives
                    // the current value.
                    val checked = (primary as l1.y0_2).value as Boolean
                    val label = nr.j0_2.V(2132017776, composer)
                    val enabled = (secondary as yn.d_2).h
                    o2.c_2.b(
                        tertiary as ra.i_2, null, checked, enabled, false, null, null, null, label, 0, 0, null, null,
                        composer, 24576, 0, 7906,
                    )
                }
                return unit
            }
            3 -> {
                val composer = p1 as l1.q_2
                val changed = (p2 as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val baseModifier = secondary as x1.t_2
                    val sizeState = primary as l1.y0_2
                    var remembered = composer.K()
                    // The object is built only when the sentinel comes back, with no input check,
                    // so the stored one is reused on later runs.
                    if (remembered === empty) {
                        remembered = b0.q0_2(sizeState, 8)
                        composer.h0(remembered)
                    }
                    val measured = androidx.compose.ui.layout.a_2.d(baseModifier, remembered as hr.k)
                    val content = tertiary as t1.b_2
                    val measurePolicy = f0.m_2.d(x1.d_2.a, true)
                    val hashCode = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = x1.a_2.c(composer, measured)
                    val nodeFactory = w2.j_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    l1.b_2.s(w2.j_2.g, measurePolicy, composer)
                    l1.b_2.s(w2.j_2.f, localMap, composer)
                    val setHash = w2.j_2.j
                    if (composer.S || composer.K() != hashCode) {
                        s.b0_2.u(hashCode, composer, hashCode, setHash)
                    }
                    l1.b_2.s(w2.j_2.d, materialized, composer)
                    // Here the content and the composer are handed to ed.i_2.n, where case 0 calls
                    // W, the content and the two p calls itself.
                    ed.i_2.n(0, composer, content, true)
                } else {
                    composer.Q()
                }
                return unit
            }
            4 -> {
                val composer = p1 as l1.q_2
                val changed = (p2 as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // primary and secondary are forwarded as the two strings, and tertiary must be
                    // an Array<Any?> or the cast throws.
                    fg.b_2.R(primary as String, secondary as String, composer, *Arrays.copyOf(tertiary as Array<Any?>, 0))
                } else {
                    composer.Q()
                }
                return unit
            }
            5 -> {
                val composer = p1 as l1.q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.z()) {
                    composer.Q()
                } else {
                    // The icon is emitted before ja.s_2.a, and both run on every invoke that is
                    // not skipped.
                    i1.r1_2.b(o2.c_2.M(), "More actions", null, e2.t_2.d, composer, 3120, 4)
                    val expanded = (primary as l1.y0_2).value as Boolean
                    val items = secondary as ArrayList<*>
                    val onDismiss = tertiary as hr.a_2
                    ja.s_2.a(x1.q_2.a, expanded, items, onDismiss, composer, 3072, 0)
                }
                return unit
            }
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
                    // or evaluates both checks here as well; textState is not checked, so it
                    // reaches am.z0_2 only when the handler is built or rebuilt.
                    val invalid = composer.f(onValueChange) or composer.h(controller)
                    var remembered = composer.K()
                    if (invalid || remembered === empty) {
                        remembered = am.z0_2(onValueChange, controller, textState, 9)
                        composer.h0(remembered)
                    }
                    val onClick = remembered as hr.a_2
                    composer.p(false)
                    // foundation.a_2.d gives the icon a modifier wired to the cached onClick.
                    i1.r1_2.b(icon, description, androidx.compose.foundation.a_2.d(modifier, null, onClick, 15), tint, composer, 0, 0)
                }
                return unit
            }
        }
    }
}
