/*
 * Composes the body of a constraint layout as a function object: it records the scope's b value,
 * takes four references from the scope, and ties each child's modifier to one reference through a
 * remembered constraint lambda. The callout card is placed only when a callout exists, and the
 * title and column constraints read that same callout, so their start follows the card's reference
 * or the parent. Every group opened on the composer is closed in matching order before the
 * recorded value is checked again to decide whether to call onRetry.
 */
package app.callout.ui

import app.callout.card.AccountCalloutCard
import app.insets.WindowInsets2
import app.layout.insets.bottomPadding
import app.search.SearchViewState
import app.support.CheckableMenuRowConstraintRef
import app.theme.CustomColorsDefaults
import com.lansano.rap.em.app.api.entities.AccountCallout
import app.sheet.l7_2
import lj.t1_2
import nr.j0_2

/**
 * Body of the constraint layout: an optional callout card, an empty-state title and image
 * when there are no downloads, and a column hosting [content]. Calls [onRetry] when the
 * scope's hash differs after composing.
 */
class CalloutCardContent(
    val scope: a4.q_2,
    val onRetry: () -> Unit,
    val callout: AccountCallout?,
    val model: SearchViewState,
    val spacing: WindowInsets2,
    val content: t1.b_2
) : (l1.q_2, Int) -> Unit {

    override fun invoke(composer: l1.q_2, changed: Int) {
        // With changed = 2, (2 and 0xb) is 2 and xor 2 gives 0, so when composer.z() also holds,
        // all work is skipped through composer.Q(); changed = 3 gives 1 and always composes.
        if (((changed and 0xb) xor 2) == 0 && composer.z()) {
            composer.Q()
        } else {
            val constraintScope = scope
            // Read before d() runs so that the end of this method can tell whether composing the
            // children changed it.
            val hash = constraintScope.b
            constraintScope.d()
            composer.W(694017525)
            // Four successive b() calls give the title, image, callout and content references, and
            // each remembered constraint below is tied to one of them.
            val refs = constraintScope.c().b as a4.q_2
            val titleRef = refs.b()
            val imageRef = refs.b()
            val calloutRef = refs.b()
            val contentRef = refs.b()
            // Opened even when callout is null and closed after the if, so both paths leave the
            // composer with balanced groups.
            composer.W(22387731)
            val modifier = x1.q_2.a
            val callout = this.callout
            val empty = l1.m_2.a
            if (callout != null) {
                val padding = 16f
                val paddedModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.a_2.n(modifier, padding, 0.0f, 2),
                    0.0f,
                    padding,
                    0.0f,
                    0.0f,
                    13
                )
                composer.W(1849434622)
                // ParentStartConstraint has no inputs, so it is stored the first time the slot
                // holds the l1.m_2.a sentinel and is then reused without any key check.
                var rememberedConstraint = composer.K()
                if (rememberedConstraint === empty) {
                    rememberedConstraint = ParentStartConstraint
                    composer.h0(rememberedConstraint)
                }
                val startConstraint = rememberedConstraint as (a4.g_2) -> Unit
                composer.p(false)
                val calloutModifier = a4.q_2.a(paddedModifier, calloutRef, startConstraint)
                composer.W(1849434622)
                // Same pattern for the click action: CalloutCardAction is stored once and passed
                // to the card on every later pass.
                var rememberedAction = composer.K()
                if (rememberedAction === empty) {
                    rememberedAction = CalloutCardAction
                    composer.h0(rememberedAction)
                }
                val calloutAction = rememberedAction as () -> Unit
                composer.p(false)
                AccountCalloutCard(calloutModifier, callout, false, calloutAction, composer, 28032)
            }
            composer.p(false)

            composer.W(22404538)
            // Title and image are emitted only when model.downloads is empty, while their
            // enclosing group still opens and closes on both paths.
            val noDownloads = model.downloads.isEmpty()
            val spacing = this.spacing
            if (noDownloads) {
                val string = j0_2.V(2132017857, composer)
                val color = CustomColorsDefaults.colors(composer).textColor
                val fontSize = il.a0_2.s(18)
                val lineHeight = il.a0_2.s(20)
                val fontWeight = l3.s_2.e
                val titleModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                composer.W(-1633490746)
                // The keys are joined with or rather than ||, so both calls always run; the lambda
                // is rebuilt when either reports a change. With a null callout, the kind 0 branch
                // of CalloutConstraint uses the parent's anchor instead of calloutRef.
                val titleChanged = composer.h(callout) or composer.f(calloutRef)
                var rememberedTitle = composer.K()
                if (titleChanged || rememberedTitle === empty) {
                    rememberedTitle = CalloutConstraint(callout, calloutRef, 0)
                    composer.h0(rememberedTitle)
                }
                val titleConstraint = rememberedTitle as (a4.g_2) -> Unit
                composer.p(false)
                l7_2.b(
                    string,
                    a4.q_2.a(titleModifier, titleRef, titleConstraint),
                    color,
                    fontSize,
                    null,
                    fontWeight,
                    0L,
                    s3.k(3),
                    lineHeight,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    199680,
                    6,
                    129488
                )
                val painter = t1_2.R(2131231410, composer, 6)
                val imageModifier = androidx.compose.foundation.layout.a_2.p(
                    modifier,
                    0.0f,
                    0.0f,
                    30f,
                    bottomPadding(spacing.contentPadding, composer),
                    3
                )
                composer.W(5004770)
                // Keyed only on titleRef, so the image's constraint is rebuilt only when the
                // title's reference changes.
                val imageChanged = composer.f(titleRef)
                var rememberedImage = composer.K()
                if (imageChanged || rememberedImage === empty) {
                    rememberedImage = CheckableMenuRowConstraintRef(titleRef, 4)
                    composer.h0(rememberedImage)
                }
                val imageConstraint = rememberedImage as (a4.g_2) -> Unit
                composer.p(false)
                si.b_2.E(
                    painter,
                    null,
                    a4.q_2.a(imageModifier, imageRef, imageConstraint),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    48,
                    120
                )
            }
            composer.p(false)

            // The image and this column both take bottomPadding of spacing.contentPadding, so a
            // change there moves both.
            val columnModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                    0.0f,
                    16f,
                    1
                ),
                0.0f,
                0.0f,
                0.0f,
                bottomPadding(spacing.contentPadding, composer),
                7
            )
            composer.W(-1633490746)
            // Same keys as the title, but kind 1 selects the branch that links only the start
            // anchor and then applies a4.v_2.d through scope.b.
            val contentChanged = composer.h(callout) or composer.f(calloutRef)
            var rememberedContent = composer.K()
            if (contentChanged || rememberedContent === empty) {
                rememberedContent = CalloutConstraint(callout, calloutRef, 1)
                composer.h0(rememberedContent)
            }
            val contentConstraint = rememberedContent as (a4.g_2) -> Unit
            composer.p(false)
            val constrainedModifier = a4.q_2.a(columnModifier, contentRef, contentConstraint)

            // Column node emitted inline: measure policy, locals, key hash and modifier.
            val measurePolicy = f0.p_2.a(f0.i_2.c, x1.d_2.E, composer, 0)
            val compoundKeyHash = composer.T.hashCode()
            val compositionLocalMap = composer.l()
            val materializedModifier = x1.a_2.c(composer, constrainedModifier)
            val nodeFactory = w2.j_2.b
            composer.a0()
            // composer.S picks between k(nodeFactory) and k0(); the setters that follow run on
            // both paths.
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            l1.b_2.s(w2.j_2.g, measurePolicy, composer)
            l1.b_2.s(w2.j_2.f, compositionLocalMap, composer)
            val setCompoundKeyHash = w2.j_2.j
            // The key hash setter runs when composer.S is true or when the value read by K differs
            // from compoundKeyHash; an equal stored hash skips it.
            if (composer.S || composer.K() != compoundKeyHash) {
                s.b0_2.u(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
            }
            l1.b_2.s(w2.j_2.d, materializedModifier, composer)
            // content runs only after the modifier is set, inside the group opened by a0.
            content.invoke(composer, 0)
            // p(true) closes the a0 group and p(false) closes the W(694017525) group from the top;
            // every other W above is matched by its own p(false).
            composer.p(true)
            composer.p(false)
            // Checked only after all groups close, so a change to b anywhere during this pass
            // leads to one onRetry call.
            if (constraintScope.b != hash) {
                onRetry()
            }
        }
    }
}
