/*
 * Holds three composable bodies behind one three-argument a, picked by caseIndex, with p2 always
 * cast to the composer. Case 0 returns an animated color chosen from the enabled flag and focus.
 * Case 1 returns a modifier built from a scroll state, the orientation and the layout direction.
 * The remaining case emits xa.q_2.b with a title and an icon and returns tq.b0_2.a. The
 * four-argument constructor supplies 0 or 1, the three-argument one supplies 2, and any other
 * index also reaches the last body.
 */
package app.coroutine

/**
 * Composable lambdas with an enabled flag that share one class; [caseIndex] selects the body.
 */
class StyledComposeLambda : hr.o_2 {
    @JvmField val caseIndex: Int
    /**
     * Each body casts this field differently: a d0_2 in case 0, an n0.v1_2 in case 1 and the title
     * String otherwise. auxiliary is an interaction source for cases 0 and 1 and an icon
     * otherwise.
     */
    @JvmField val subject: Any?
    @JvmField val enabled: Boolean
    @JvmField val auxiliary: Any?

    constructor(subject: Any?, enabled: Boolean, interactionSource: d0.k, index: Int) {
        caseIndex = index
        this.subject = subject
        this.enabled = enabled
        auxiliary = interactionSource
    }

    constructor(enabled: Boolean, text: String, icon: j2.c_2) {
        caseIndex = 2
        this.enabled = enabled
        subject = text
        auxiliary = icon
    }

    override fun a(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> {
            val composer = p2 as l1.q_2
            // W is called twice, here and with 727091888, and p(false) is called twice below, both
            // before the boxed color is returned.
            composer.W(1423138213)
            val colors = subject as d0_2
            val focused = q0_2.Focused
            val interactionSource = auxiliary as d0.k
            composer.W(727091888)
            val focusState = bi.b_2.w(interactionSource, composer, 0)
            // The disabled check comes first: enabled = false gives colors.r whatever the focus;
            // an enabled, focused field gives colors.p, otherwise colors.q.
            val color = if (!enabled) colors.r else if (focusState.value as Boolean) colors.p else colors.q
            val animated = androidx.compose.runtime.d_2.j(e2.t_2(color), composer)
            composer.p(false)
            val value = (animated.value as e2.t_2).a
            composer.p(false)
            // The result wraps the animated value's raw field a in a new e2.t_2.
            e2.t_2(value)
        }
        1 -> {
            val composer = p2 as l1.q_2
            val state = subject as n0.v1_2
            val orientationState = state.f
            composer.W(805428266)
            val isRtl = composer.j(x2.i1_2.n) == u3.m_2.Rtl
            // The result is true for a vertical orientation and for a horizontal one that is not
            // RTL; horizontal plus RTL gives false.
            val reverseDirection = (orientationState as l1.h2_2).value as b0.n1_2 == b0.n1_2.Vertical || !isRtl
            // Three cached objects are chained: a callback rebuilt when composer.f(state) reports
            // a change, a scrollable built once from the holder of that callback, and a behaviour
            // rebuilt when either input changes.
            val changed = composer.f(state)
            var remembered = composer.K()
            val empty = l1.m_2.a
            if (changed || remembered === empty) {
                remembered = b0.e2_2(state, 28)
                composer.h0(remembered)
            }
            val callbackState = androidx.compose.runtime.d_2.j(remembered as hr.k, composer)
            // This scrollable wraps callbackState rather than the cached callback, and it is built
            // only when the sentinel comes back.
            var rememberedScrollable = composer.K()
            if (rememberedScrollable === empty) {
                val scrollable = b0.r_2(b0.q0_2(callbackState, 1))
                composer.h0(scrollable)
                rememberedScrollable = scrollable
            }
            val scrollableState = rememberedScrollable as b0.l2_2
            // Kotlin's or evaluates both sides, so composer.f runs for scrollableState and for
            // state on every pass.
            val invalid = composer.f(scrollableState) or composer.f(state)
            var rememberedBehaviour = composer.K()
            if (invalid || rememberedBehaviour === empty) {
                rememberedBehaviour = n0.u1_2(scrollableState, state)
                composer.h0(rememberedBehaviour)
            }
            val behaviour = rememberedBehaviour as n0.u1_2
            val orientation = (orientationState as l1.h2_2).value as b0.n1_2
            // Scrolling is off when enabled is false or when state.b.f() returns exactly 0.0f,
            // even if enabled is true.
            val scrollEnabled = enabled && state.b.f() != 0.0f
            val interactionSource = auxiliary as d0.k
            val result = androidx.compose.foundation.gestures.a_2.b(
                x1.q_2.a,
                behaviour,
                orientation,
                scrollEnabled,
                reverseDirection,
                interactionSource,
            )
            // This p(false) pairs with W(805428266) at the start of the case, and no path returns
            // before it.
            composer.p(false)
            result
        }
        else -> {
            val composer = p2 as l1.q_2
            val number = (p3 as Number).toInt()
            // The mask keeps bits 0 and 4: 16 skips when composer.z() is true, while 17 or 0
            // always renders.
            if ((number and 0x11) == 16 && composer.z()) {
                composer.Q()
            } else {
                val cardDescription = nr.j0_2.V(2132017816, composer)
                val iconModifier = si.b_2.y0(x1.q_2.a, enabled, composer, 6, 30)
                val title = subject as String
                val icon = auxiliary as j2.c_2
                // The same icon is passed twice, and u2.i_2.a and the trailing ints are fixed.
                xa.q_2.b(title, cardDescription, iconModifier, icon, icon, null, null, u2.i_2.a, 0.0f, composer, 0, 6, 64480)
            }
            tq.b0_2.a
        }
    }
}
