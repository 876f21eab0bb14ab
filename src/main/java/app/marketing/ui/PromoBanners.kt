/*
 * Renders a promotional hero card and a text block with caption, title, description and a small
 * button, both written directly against a composer object. Each function first packs per-parameter
 * flags into 3-bit groups of Int masks. It then either takes the skip path through composer.Q() or
 * emits its content. Both paths end by storing a po object, built from the arguments, in the scope
 * that composer.r() returns. PromoBanner resolves defaults chosen by bits of tag, and PromoSection
 * writes a column node with four children.
 */
package app.marketing.ui

import app.codec.f0_2
import app.codec.u0_2
import app.sheet.a8_2
import app.sheet.b8_2
import app.sheet.c4_2
import app.sheet.k0_2
import app.sheet.l
import app.sheet.l7_2
import f0.e1
import java.util.Locale
import l1.*
import l3.s_2
import androidx.compose.ui.graphics.Brush

/**
 * The marketing hero (PromoBanner: the callers' `com.bumptech.glide.e_2.a`) and its text block (PromoSection), moved
 * here unchanged from the R8 hub com/bumptech/glide/e_2.kt, which stays out.
 */
object PromoBanners {
        @JvmStatic fun PromoBanner(modifier: x1.t_2?, bgColor: Long, backgroundImageUrl: String, caption: String, bossAuraRingColor: Long, title: String, titleAuraRingColor: Long, description: String, captionColor: Long, buttonText: String, primaryCtaButtonColor: Long, primaryCtaButtonTextColor: Long, enableRgbAnimation: Boolean, onTap: hr.a_2, composer: l1.q_2, condition: Int, selector: Int, tag: Int) {
            composer.Y(-1135107903)
            // Bit 0 of tag marks the modifier as defaulted. Its group in dirty is then forced to
            // 6, and the emitting path switches to x1.q_2.a. For example, tag 0x2001 defaults both
            // the modifier and enableRgbAnimation.
            val modifierDefault = tag and 1
            var currentModifier = modifier
            var dirty = if (modifierDefault != 0) {
                condition or 6
            } else if ((condition and 6) == 0) {
                condition or (if (composer.f(modifier)) 4 else 2)
            } else {
                condition
            }
            // Group 1 (0x30) is set to 6 with no test at all.
            dirty = dirty or 0x30
            // Each following group is filled only when condition leaves it 0, so a value the
            // caller already set wins. For example, condition 0x100 keeps bgColor's group at 256
            // without calling composer.e.
            if ((condition and 0x180) == 0) dirty = dirty or (if (composer.e(bgColor)) 256 else 128)
            if ((condition and 0xc00) == 0) dirty = dirty or (if (composer.f(backgroundImageUrl)) 2048 else 1024)
            if ((condition and 0x6000) == 0) dirty = dirty or (if (composer.f(caption)) 16384 else 8192)
            if ((condition and 0x30000) == 0) dirty = dirty or (if (composer.e(bossAuraRingColor)) 131072 else 65536)
            if ((condition and 0x180000) == 0) dirty = dirty or (if (composer.f(title)) 1048576 else 524288)
            if ((condition and 0xc00000) == 0) dirty = dirty or (if (composer.e(titleAuraRingColor)) 8388608 else 4194304)
            if ((condition and 0x6000000) == 0) dirty = dirty or (if (composer.f(description)) 67108864 else 33554432)
            if ((condition and 0x30000000) == 0) dirty = dirty or (if (composer.e(captionColor)) 536870912 else 268435456)
            // buttonText and both CTA colours are ORed into selector's groups unconditionally.
            // Only enableRgbAnimation, in group 0xc00, first checks selector and tag's 0x2000 bit.
            var dirty1 = selector or (if (composer.f(buttonText)) 4 else 2) or (if (composer.e(primaryCtaButtonColor)) 32 else 16) or (if (composer.e(primaryCtaButtonTextColor)) 256 else 128)
            val animationDefault = tag and 0x2000
            if (animationDefault != 0) {
                dirty1 = dirty1 or 0xc00
            } else if ((selector and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composer.g(enableRgbAnimation)) 2048 else 1024)
            }
            dirty1 = dirty1 or (if (composer.h(onTap)) 16384 else 8192)
            var animate = enableRgbAnimation
            // Each parameter has its own bit group in dirty and dirty1. When every group reports
            // no change and composer.z() allows it, the body is skipped.
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x2493) == 9362 && composer.z()) {
                // In the skip test a group passes when its 2-bit is set, so values 2 and 6 pass
                // and 4 forces the body to run. Bit 0 must also be clear. For example, dirty1
                // equal to 0x2492 passes.
                composer.Q()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = x1.q_2.a
                }
                // Only the emitting path applies the 0x2000 default. On the skip path, animate
                // keeps the passed value, and that is what po.a_2 later receives.
                animate = if (animationDefault != 0) false else enableRgbAnimation
                val elevation = c4_2.o(62, 4)
                // Shifting right by 6 and masking with 0xe moves bgColor's group from 256 or 128
                // down to 4 or 2, which becomes the last argument of c4_2.n.
                val colors = c4_2.n(bgColor, composer, (dirty shr 6) and 0xe)
                composer.W(5004770)
                // dirty1's onTap group equals 16384 only when composer.h(onTap) returned true.
                val onTapChanged = (dirty1 and 0xe000) == 16384
                var cachedOnClick = composer.K()
                // The click lambda is rebuilt only when onTap changed or nothing is cached yet.
                // Otherwise the remembered one is reused.
                if (onTapChanged || cachedOnClick === l1.m_2.a) {
                    cachedOnClick = a0.i_2(8, onTap)
                    composer.h0(cachedOnClick)
                }
                val onClick = cachedOnClick as hr.a_2
                composer.p(false)
                // onClick goes into the outer modifier call. onTap itself is captured, along with
                // animate and every argument except bgColor, in the po.c_2 content lambda.
                c4_2.d(androidx.compose.foundation.a_2.d(currentModifier, null, onClick, 15), null, colors, elevation, null,
                    t1.c_2.e(825112463, po.c_2(animate, backgroundImageUrl, caption, bossAuraRingColor, title, titleAuraRingColor, description, captionColor, buttonText, primaryCtaButtonColor, primaryCtaButtonTextColor, onTap), composer),
                    composer, 196608, 18)
            }
            // Runs after either path, so po.a_2 receives currentModifier as that path left it.
            // That is x1.q_2.a only when tag's bit 0 is set and the body ran.
            val scope = composer.r()
            if (scope != null) {
                // The stored lambda re-runs this function with the resolved modifier and animate
                // values.
                scope.d = po.a_2(currentModifier, bgColor, backgroundImageUrl, caption, bossAuraRingColor, title, titleAuraRingColor, description, captionColor, buttonText, primaryCtaButtonColor, primaryCtaButtonTextColor, animate, onTap, condition, selector, tag)
            }
        }
        /**
         * Has no default bits. Group 0 of dirty is simply set to 6 without testing the modifier,
         * and dirty1 holds only largeTitle (2 or 4) and onClick (16 or 32).
         */
        @JvmStatic fun PromoSection(modifier: x1.t_2, caption: String, captionColor: Long, title: String, titleColor: Long, description: String, descriptionColor: Long, buttonText: String, buttonTextColor: Long, buttonColor: Long, largeTitle: Boolean, onClick: hr.a_2, composer: l1.q_2, changed: Int) {
            composer.Y(-930210461)
            val dirty = changed or 6 or (if (composer.f(caption)) 32 else 16) or (if (composer.e(captionColor)) 256 else 128) or
                (if (composer.f(title)) 2048 else 1024) or (if (composer.e(titleColor)) 16384 else 8192) or
                (if (composer.f(description)) 131072 else 65536) or (if (composer.e(descriptionColor)) 1048576 else 524288) or
                (if (composer.f(buttonText)) 8388608 else 4194304) or (if (composer.e(buttonTextColor)) 67108864 else 33554432) or
                (if (composer.e(buttonColor)) 536870912 else 268435456)
            val dirty1 = (if (composer.g(largeTitle)) 4 else 2) or (if (composer.h(onClick)) 32 else 16)
            val currentModifier: x1.t_2
            // dirty1's two groups are tested with mask 0x13 against 18, so both must hold their
            // 2-bit and bit 0 must be clear.
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x13) == 18 && composer.z()) {
                composer.Q()
                currentModifier = modifier
            } else {
                val baseColor = e2.t_2.b
                // Both stops are derived from baseColor through e2.t_2.b, with 0.8 and 0.15 as the
                // first argument. Brush.verticalGradient places the first stop at the top.
                val gradientColors = arrayOf(e2.t_2(e2.t_2.b(0.8F, baseColor)), e2.t_2(e2.t_2.b(0.15F, baseColor)))
                val brush = Brush.verticalGradient(gradientColors.toList())
                val arrangement = f0.i_2.g(4f)
                currentModifier = x1.q_2.a
                val columnModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.q(currentModifier, 3), brush, null, 6), 20f)
                val measurePolicy = f0.p_2.a(arrangement, x1.d_2.E, composer, 6)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = x1.a_2.c(composer, columnModifier)
                val constructor = w2.j_2.b
                composer.a0()
                // A new node is created while inserting. Otherwise the existing one is reused.
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.k0()
                }
                l1.b_2.s(w2.j_2.g, measurePolicy, composer)
                l1.b_2.s(w2.j_2.f, localMap, composer)
                val setCompositeKeyHash = w2.j_2.j
                // The key hash is written when the node is new or the stored hash differs.
                if (composer.S || composer.K() != compositeKeyHash) {
                    s.b0_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                l1.b_2.s(w2.j_2.d, materialized, composer)
                // Locale.ROOT keeps the uppercasing the same on every device locale, so for
                // example a Turkish locale does not change "i".
                val upperCaption = caption.uppercase(Locale.ROOT)
                val fontWeight = s_2.f
                val captionSize = il.a0_2.s(11)
                val letterSpacing = il.a0_2.r(0.25)
                l7_2.b(upperCaption, androidx.compose.foundation.layout.c_2.c(currentModifier, 1.0F), captionColor, captionSize, null, fontWeight, letterSpacing, null, 0L, 0, false, 0,
                    0, u0_2.a((composer.j(b8_2.a) as a8_2).l, 0L, 0L, null, null, 0L, 0L, f0_2(), null, 16252927), composer,
                    (dirty and 0x380) or 0xc30c30, 0, 65360)
                // largeTitle changes only the size value, 20 instead of 18. The line height value
                // is 20 in both cases.
                val titleSize = if (largeTitle) il.a0_2.s(20) else il.a0_2.s(18)
                val titleLineHeight = il.a0_2.s(20)
                // Shifting right by 9 moves title's group from 2048 or 1024 down to 4 or 2.
                // Shifting right by 6 moves titleColor's group from 16384 or 8192 down to 256 or
                // 128.
                l7_2.b(title, androidx.compose.foundation.layout.c_2.c(currentModifier, 1.0F), titleColor, titleSize, null, fontWeight, 0L, null, titleLineHeight, 2, false, 2,
                    0, null, composer, ((dirty shr 9) and 0xe) or 0x30030 or ((dirty shr 6) and 0x380), 3126, 119760)
                val descriptionSize = il.a0_2.s(10)
                val descriptionLineHeight = il.a0_2.s(12)
                // Shifting right by 15 moves description's group from 131072 or 65536 down to 4 or
                // 2. Shifting right by 12 moves descriptionColor's group from 1048576 or 524288
                // down to 256 or 128.
                l7_2.b(description,
                    androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.c(currentModifier, 1.0F), 0.0F, 42f, 1),
                    descriptionColor, descriptionSize, null, null, 0L, null, descriptionLineHeight, 0, false, 0, 0, null, composer,
                    ((dirty shr 15) and 0xe) or 0xc30 or ((dirty shr 12) and 0x380), 6, 130032)
                val buttonColors = k0_2.a(buttonColor, 0L, 0L, 0L, composer, 14)
                val horizontalPadding = 10f
                val verticalPadding = 5f
                val contentPadding = e1(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                val buttonModifier = androidx.compose.foundation.layout.a_2.p(currentModifier, 0.0F, 8f, 0.0F, 0.0F, 13)
                val buttonHeight = 26f
                // Shifting dirty1 right by 3 and masking with 0xe moves onClick's group from 32 or
                // 16 down to 4 or 2.
                c4_2.b(onClick,
                    androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.a(buttonModifier, 92f, buttonHeight), buttonHeight),
                    false, null, buttonColors, null, null, contentPadding, t1.c_2.e(-1532679619, cm.s_2(buttonText, buttonTextColor, 1), composer), composer,
                    ((dirty1 shr 3) and 0xe) or 0x30c00030, 364)
                composer.p(true)
            }
            // po.b_2 receives changed exactly as it was passed in, not the computed dirty masks.
            val scope = composer.r()
            if (scope != null) {
                scope.d = po.b_2(currentModifier, caption, captionColor, title, titleColor, description, descriptionColor, buttonText, buttonTextColor, buttonColor, largeTitle, onClick, changed)
            }
        }}
