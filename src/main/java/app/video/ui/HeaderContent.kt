/*
 * Draws one of two header pieces, chosen by mode, through a single invoke entry point that
 * receives the composer and the changed flags as untyped arguments. Modes 0 and 1 build a handler
 * over the menu state held in background. They pass it, together with a TopBarMenuContent built
 * from the two actions, to i1.c4_2.h, and draw nothing when compact is true. Any other mode reads
 * background, firstAction and secondAction as three label strings and emits two rows: the first
 * holds one or two weighted labels and the second holds one. Every branch returns Unit.
 */
package app.video.ui

import app.layout.ActionCallbackBinder
import app.feed.ui.BooleanSetterLambda
import profile.LabelComposables
import l1.*

/**
 * Composable content: modes 0 and 1 draw the top navigation bar action button,
 * other modes draw the rows of the profile banner.
 */
class HeaderContent(
    @JvmField val background: Any?,
    @JvmField val firstAction: Any?,
    @JvmField val secondAction: Any?,
    @JvmField val compact: Boolean,
    @JvmField val mode: Int
) : hr.o_2 {

    // Each branch casts the untyped fields itself. If a mode's fields hold values of the wrong
    // type, it fails at these casts inside invoke, not when the object is constructed.
    override fun invoke(receiver: Any?, composerObject: Any?, changedFlags: Any?): Any {
        when (mode) {
            0 -> {
                val composer = composerObject as l1.q_2
                val changed = (changedFlags as Number).toInt()
                val menuState = background as l1.y0_2
                // The skip path runs only when changed masked with 0x11 equals 16 and composer.z()
                // is true. For example, changed = 0x10 gives 16 and may skip, while changed = 0x11
                // gives 17 and always draws.
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.Q()
                } else if (!compact) {
                    composer.W(5004770)
                    // The value returned by composer.K() is kept unless it is identical to
                    // l1.m_2.a. Only then is a new BooleanSetterLambda over menuState created and
                    // handed to composer.h0, and menuState is not compared again.
                    var remembered = composer.K()
                    if (remembered === l1.m_2.a) {
                        remembered = BooleanSetterLambda(menuState, 12)
                        composer.h0(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.p(false)
                    // The content lambda is keyed by the literal -446387144 and wraps
                    // TopBarMenuContent with variant 0. The literal 196614 and 30 are fixed
                    // trailing arguments shared with mode 1.
                    i1.c4_2.h(
                        onClick, null, false, null,
                        t1.c_2.e(
                            -446387144,
                            TopBarMenuContent(firstAction as () -> Any?, secondAction as () -> Any?, menuState, 0),
                            composer
                        ),
                        composer, 196614, 30
                    )
                }
            }

            // Same flow as mode 0, except that the handler is an ActionCallbackBinder with second
            // argument 24, the content key differs, and TopBarMenuContent gets variant 1.
            1 -> {
                val composer = composerObject as l1.q_2
                val changed = (changedFlags as Number).toInt()
                val menuState = background as l1.y0_2
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.Q()
                } else if (!compact) {
                    composer.W(5004770)
                    var remembered = composer.K()
                    if (remembered === l1.m_2.a) {
                        remembered = ActionCallbackBinder(menuState, 24)
                        composer.h0(remembered)
                    }
                    val onClick = remembered as () -> Any?
                    composer.p(false)
                    i1.c4_2.h(
                        onClick, null, false, null,
                        t1.c_2.e(
                            -610943683,
                            TopBarMenuContent(firstAction as () -> Any?, secondAction as () -> Any?, menuState, 1),
                            composer
                        ),
                        composer, 196614, 30
                    )
                }
            }

            else -> {
                val composer = composerObject as l1.q_2
                val changed = (changedFlags as Number).toInt()
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.Q()
                } else {
                    // In this mode all three fields are cast with as String, so each of them must
                    // be a non-null String or the cast throws.
                    val primaryText = background as String
                    val secondaryText = firstAction as String
                    val arrangement = f0.i_2.a
                    val verticalAlignment = x1.d_2.B
                    // Both rows are built from the same arrangement, vertical alignment, modifier
                    // companion and factory. Only the policy, key hash, local map and modifier are
                    // recomputed for the second row.
                    val rowPolicy = f0.i1_2.a(arrangement, verticalAlignment, composer, 0)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val modifierCompanion = x1.q_2.a
                    val modifier = x1.a_2.c(composer, modifierCompanion)
                    val factory = w2.j_2.b
                    // Emit the node for the first banner row
                    composer.a0()
                    // When composer.S is true the node comes from composer.k(factory); otherwise
                    // composer.k0() is called. The setters below run in both cases.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = w2.j_2.g
                    l1.b_2.s(setMeasurePolicy, rowPolicy, composer)
                    val setLocalMap = w2.j_2.f
                    l1.b_2.s(setLocalMap, localMap, composer)
                    val setCompoundKeyHash = w2.j_2.j
                    // Unlike the other three setters, which always go through l1.b_2.s, the key
                    // hash setter runs only when composer.S is true or composer.K() differs from
                    // the current hash.
                    if (composer.S || composer.K() != compoundKeyHash) {
                        s.b0_2.u(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
                    }
                    val setModifier = w2.j_2.d
                    l1.b_2.s(setModifier, modifier, composer)
                    // The resource id of the secondary label depends on compact, while the primary
                    // and tertiary ids are fixed.
                    val secondaryLabel = if (compact) 2132017204 else 2132017203
                    // The primary label always gets weight 1. When secondaryText is empty the
                    // second weighted label is skipped, so the primary one alone takes the row's
                    // width.
                    LabelComposables.uppercaseLabel(rowWeight(1.0f), 2132017206, primaryText, composer, 48, 0)
                    // This W call is paired with the p(false) after the conditional label. The
                    // p(true) that follows comes before the second row's a0 call.
                    composer.W(1813326931)
                    if (secondaryText.length > 0) {
                        LabelComposables.uppercaseLabel(rowWeight(1.0f), secondaryLabel, secondaryText, composer, 0, 0)
                    }
                    composer.p(false)
                    composer.p(true)
                    val tertiaryText = secondAction as String
                    val secondRowPolicy = f0.i1_2.a(arrangement, verticalAlignment, composer, 0)
                    val secondRowKeyHash = composer.T.hashCode()
                    val secondRowLocalMap = composer.l()
                    val secondRowModifier = x1.a_2.c(composer, modifierCompanion)
                    // Emit the node for the second banner row
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    l1.b_2.s(setMeasurePolicy, secondRowPolicy, composer)
                    l1.b_2.s(setLocalMap, secondRowLocalMap, composer)
                    if (composer.S || composer.K() != secondRowKeyHash) {
                        s.b0_2.u(secondRowKeyHash, composer, secondRowKeyHash, setCompoundKeyHash)
                    }
                    l1.b_2.s(setModifier, secondRowModifier, composer)
                    // The tertiary label takes a null modifier and the trailing arguments 48 and
                    // 1, where the first-row labels use 48, 0 and 0, 0.
                    LabelComposables.uppercaseLabel(null, 2132017202, tertiaryText, composer, 48, 1)
                    composer.p(true)
                }
            }
        }
        return Unit
    }
}

/** RowScope's weight([weight]) (f0.l1_2.a, RowScopeInstance's, which Kotlin source cannot name). */
private fun rowWeight(weight: Float) = with(compose.lowered.Compiled.rowScope()) { androidx.compose.ui.Modifier.weight(weight) }
