package app.account

import l1.*
import profile.LabelComposables

/**
 * The profile banner's rows: kind 2 (the else mode) of app/video/ui/HeaderContent.kt, whose modes 0 and 1 (a top bar's
 * menu button over TopBarMenuContent and ActionCallbackBinder, found in no version) belong to another screen. Two rows
 * of labelled values: [primaryText], then [secondaryText] (dropped when empty; its label follows [compact]), then
 * [tertiaryText]. The receiver is not read.
 */
class ProfileBannerRows(
    @JvmField val background: Any?,
    @JvmField val firstAction: Any?,
    @JvmField val secondAction: Any?,
    @JvmField val compact: Boolean,
) : hr.o_2 {

    /** RowScope's weight(1f), which the lowered rows read from RowScopeInstance (f0.l1_2.a). */
    private val rowWeight = with(compose.lowered.Compiled.rowScope()) { androidx.compose.ui.Modifier.weight(1.0f) }

    override fun invoke(receiver: Any?, composerObject: Any?, changedFlags: Any?): Any {
        val composer = composerObject as l1.q_2
        val changed = (changedFlags as Number).toInt()
        if ((changed and 0x11) == 16 && composer.z()) {
            composer.Q()
        } else {
            // A non-String background here throws ClassCastException.
            val primaryText = background as String
            val secondaryText = firstAction as String
            val arrangement = f0.i_2.a
            val verticalAlignment = x1.d_2.B
            val rowPolicy = f0.i1_2.a(arrangement, verticalAlignment, composer, 0)
            val compoundKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val modifierCompanion = x1.q_2.a
            val modifier = x1.a_2.c(composer, modifierCompanion)
            val factory = w2.j_2.b
            // Emit the node for the first banner row
            composer.a0()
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
            if (composer.S || composer.K() != compoundKeyHash) {
                s.b0_2.u(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
            }
            val setModifier = w2.j_2.d
            l1.b_2.s(setModifier, modifier, composer)
            // compact changes only the second label's text resource, not the layout.
            val secondaryLabel = if (compact) 2132017204 else 2132017203
            LabelComposables.uppercaseLabel(rowWeight, 2132017206, primaryText, composer, 48, 0)
            // This group is opened and closed even when secondaryText is empty, so the
            // slot order is the same either way.
            composer.W(1813326931)
            // An empty secondary text drops only its label; the first row and its primary
            // label are still emitted.
            if (secondaryText.length > 0) {
                LabelComposables.uppercaseLabel(rowWeight, secondaryLabel, secondaryText, composer, 0, 0)
            }
            composer.p(false)
            // Closes the first row before the second row's policy and hash are read.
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
            LabelComposables.uppercaseLabel(null, 2132017202, tertiaryText, composer, 48, 1)
            // Closes the second row; each a0() in this mode has exactly one p(true).
            composer.p(true)
        }
        return Unit
    }
}
