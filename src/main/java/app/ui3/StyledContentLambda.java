/*
 * Builds one of three styled layouts inside a composer call, chosen by kind. Kind 0 draws a d1.a
 * text field with a PlainTextLambda label and a color set built from theme values. Kind 1 draws a
 * c4_2.b button labeled by a LabelLambda. Any other kind draws a g7_2.a text field bound to a y0_2
 * text state. The three-argument constructor always gives kind 1, and each branch may run only
 * composer.Q() instead of its body.
 */
package app.ui3;

import app.dispatch2.FeedItemActionHandler;

import app.feed.ui.ComposeContentLambda;

import app.player.FieldStyles;

import app.theme.CustomColorsDefaults;

import app.coroutine.d0_2;
import app.coroutine.d1;
import app.coroutine.j2_2;

import f0.e1;

import app.sheet.a7_2;
import app.sheet.c4_2;
import app.sheet.g7_2;
import app.sheet.j0_2;
import app.sheet.k0_2;
import app.sheet.v6_2;

import l1.a0_2;
import l1.p2_2;
import l1.y0_2;

import app.layout.b1_2;

import tq.b0_2;

public final class StyledContentLambda implements hr.n_2 {
    public final int kind;
    /**
     * Holds a String for kinds 0 and 1, and a y0_2 state holding the current text for the default
     * branch.
     */
    public final Object text;
    public final long color;
    /**
     * Holds a w0.g_2 for kind 0, a click action for kind 1, and an hr.k change handler for the
     * default branch.
     */
    public final Object target;

    /**
     * Fixes kind to 1, so this object always draws the labeled button.
     */
    public StyledContentLambda(String text, long color, hr.a_2 onClick) {
        this.kind = 1;
        this.target = onClick;
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // color is a local copy, so kind 0's computation could reassign it without changing the
        // field.
        int kind = this.kind;
        long color = this.color;
        x1.q_2 modifierCompanion = x1.q_2.a;
        b0_2 unit = b0_2.a;
        Object text = this.text;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    l1.q_2 composer = (l1.q_2) o;
                    // When bits 0 and 1 of the second argument equal 2 and composer.z() returns
                    // true, only composer.Q() runs and the rest of this branch is skipped.
                    if ((((Number) o1).intValue() & 3) == 2 && composer.z()) {
                        composer.Q();
                    } else {
                        w0.e_2 fieldStyle = w0.e_2.b;
                        b1_2 keyboardOptions = new b1_2(1, 7, 115);
                        j2_2 defaults = j2_2.a;
                        // Text, indicator and placeholder colors start from the app's custom color
                        // set. Only the masked branches below can replace them.
                        long textColor = CustomColorsDefaults.currentCustomColors(composer).textColor;
                        long indicatorColor = CustomColorsDefaults.currentCustomColors(composer).indicatorColor;
                        long placeholderColor = CustomColorsDefaults.currentCustomColors(composer).placeholderColor;
                        // Each test of 0x17ff96 has a fixed result. Its low byte 0x96 has only
                        // bits 1, 2, 4 and 7 set, so bit 0 is clear here and textColor keeps its
                        // custom value.
                        if ((0x17ff96 & 1) != 0) {
                            long contentColor = ((e2.t_2) composer.j(c1.z_2.a)).a;
                            textColor = e2.t_2.b(((Number) composer.j(c1.x_2.a)).floatValue(), contentColor);
                        }
                        a0_2 localContentColor = c1.z_2.a;
                        long currentContentColor = ((e2.t_2) composer.j(localContentColor)).a;
                        p2_2 localColors = c1.s_2.a;
                        if (((c1.r_2) composer.j(localColors)).e()) {
                            e2.p_2.r(currentContentColor);
                        } else {
                            e2.p_2.r(currentContentColor);
                        }
                        // Each disabled color below is made by passing 0.38 and the matching base
                        // color to e2.t_2.b.
                        long disabledTextColor = e2.t_2.b(0.38F, textColor);
                        long transparent = e2.t_2.g;
                        // Bit 3 of 0x17ff96 is clear (0x96 is 1001 0110), so backgroundColor
                        // always takes the stored color.
                        long backgroundColor = (0x17ff96 & 8) != 0 ? ((c1.r_2) composer.j(localColors)).c() : color;
                        long cursorColor = ((c1.r_2) composer.j(localColors)).a();
                        // Bit 5 is also clear, so the local color stays the stored value and
                        // reaches d0_2 as its fifth argument.
                        if ((0x17ff96 & 0x20) != 0) {
                            long baseColor = ((c1.r_2) composer.j(localColors)).c();
                            long cursorContent = ((e2.t_2) composer.j(localContentColor)).a;
                            // Inside this branch the factor is 1.0 in two cases: e() is true and
                            // e2.p_2.r of the content color exceeds 0.5, or e() is false and that
                            // value is below 0.5. Any other case gives 0.87.
                            color = e2.t_2.b((((c1.r_2) composer.j(localColors)).e() ? e2.p_2.r(cursorContent) > 0.5
                                    : e2.p_2.r(cursorContent) < 0.5) ? 1.0F : 0.87F, baseColor);
                        }
                        // Bit 6 is clear, so indicatorColor stays the custom indicator color.
                        if ((0x17ff96 & 0x40) != 0) {
                            long indicatorBase = ((c1.r_2) composer.j(localColors)).b();
                            long indicatorContent = ((e2.t_2) composer.j(localContentColor)).a;
                            if (((c1.r_2) composer.j(localColors)).e()) {
                                e2.p_2.r(indicatorContent);
                            } else {
                                e2.p_2.r(indicatorContent);
                            }
                            indicatorColor = e2.t_2.b(0.38F, indicatorBase);
                        }
                        long disabledIndicatorContent = ((e2.t_2) composer.j(localContentColor)).a;
                        if (((c1.r_2) composer.j(localColors)).e()) {
                            e2.p_2.r(disabledIndicatorContent);
                        } else {
                            e2.p_2.r(disabledIndicatorContent);
                        }
                        long disabledIndicatorColor = e2.t_2.b(0.38F, indicatorColor);
                        long errorIndicatorColor = ((c1.r_2) composer.j(localColors)).a();
                        // Leading and trailing icon colors both apply 0.54 to the b() color of the
                        // c1.r_2 value.
                        long leadingIconColor = e2.t_2.b(0.54F, ((c1.r_2) composer.j(localColors)).b());
                        long leadingIconContent = ((e2.t_2) composer.j(localContentColor)).a;
                        if (((c1.r_2) composer.j(localColors)).e()) {
                            e2.p_2.r(leadingIconContent);
                        } else {
                            e2.p_2.r(leadingIconContent);
                        }
                        long disabledLeadingIconColor = e2.t_2.b(0.38F, leadingIconColor);
                        long trailingIconColor = e2.t_2.b(0.54F, ((c1.r_2) composer.j(localColors)).b());
                        long trailingIconContent = ((e2.t_2) composer.j(localContentColor)).a;
                        if (((c1.r_2) composer.j(localColors)).e()) {
                            e2.p_2.r(trailingIconContent);
                        } else {
                            e2.p_2.r(trailingIconContent);
                        }
                        long disabledTrailingIconColor = e2.t_2.b(0.38F, trailingIconColor);
                        long errorTrailingIconColor = ((c1.r_2) composer.j(localColors)).a();
                        long labelBaseColor = ((c1.r_2) composer.j(localColors)).c();
                        long focusedLabelContent = ((e2.t_2) composer.j(localContentColor)).a;
                        // The focused label makes the same 1.0 or 0.87 choice on c(), and the
                        // unfocused label makes a 0.74 or 0.6 choice on b() under the same test.
                        // For example, with e() false and r() at 0.3, focused uses 1.0 and
                        // unfocused uses 0.74.
                        long focusedLabelColor = e2.t_2.b((((c1.r_2) composer.j(localColors)).e()
                                ? e2.p_2.r(focusedLabelContent) > 0.5 : e2.p_2.r(focusedLabelContent) < 0.5) ? 1.0F
                                : 0.87F, labelBaseColor);
                        long unfocusedLabelBase = ((c1.r_2) composer.j(localColors)).b();
                        long unfocusedLabelContent = ((e2.t_2) composer.j(localContentColor)).a;
                        long unfocusedLabelColor = e2.t_2.b((((c1.r_2) composer.j(localColors)).e()
                                ? e2.p_2.r(unfocusedLabelContent) > 0.5 : e2.p_2.r(unfocusedLabelContent) < 0.5)
                                ? 0.74F : 0.6F, unfocusedLabelBase);
                        long disabledLabelContent = ((e2.t_2) composer.j(localContentColor)).a;
                        if (((c1.r_2) composer.j(localColors)).e()) {
                            e2.p_2.r(disabledLabelContent);
                        } else {
                            e2.p_2.r(disabledLabelContent);
                        }
                        // The disabled label color is derived from the unfocused label color, not
                        // from b().
                        long disabledLabelColor = e2.t_2.b(0.38F, unfocusedLabelColor);
                        long errorLabelColor = ((c1.r_2) composer.j(localColors)).a();
                        // 0x80000 is bit 19, which is clear in 0x17ff96 (the high part 0x17 sets
                        // bits 16, 17, 18 and 20), so placeholderColor stays the custom value.
                        if ((0x17ff96 & 0x80000) != 0) {
                            long placeholderBase = ((c1.r_2) composer.j(localColors)).b();
                            long placeholderContent = ((e2.t_2) composer.j(localContentColor)).a;
                            placeholderColor = e2.t_2.b((((c1.r_2) composer.j(localColors)).e()
                                    ? e2.p_2.r(placeholderContent) > 0.5 : e2.p_2.r(placeholderContent) < 0.5) ? 0.74F
                                    : 0.6F, placeholderBase);
                        }
                        long disabledPlaceholderContent = ((e2.t_2) composer.j(localContentColor)).a;
                        if (((c1.r_2) composer.j(localColors)).e()) {
                            e2.p_2.r(disabledPlaceholderContent);
                        } else {
                            e2.p_2.r(disabledPlaceholderContent);
                        }
                        long disabledPlaceholderColor = e2.t_2.b(0.38F, placeholderColor);
                        // Argument order matters to d0_2. leadingIconColor appears in both the
                        // ninth and the eleventh positions, and transparent sits between
                        // errorTrailingIconColor and focusedLabelColor.
                        d0_2 colors = new d0_2(textColor, disabledTextColor, backgroundColor, cursorColor, color,
                                indicatorColor, errorIndicatorColor, disabledIndicatorColor, leadingIconColor,
                                disabledLeadingIconColor, leadingIconColor, trailingIconColor,
                                disabledTrailingIconColor, errorTrailingIconColor, transparent, focusedLabelColor,
                                unfocusedLabelColor, disabledLabelColor, errorLabelColor, placeholderColor,
                                disabledPlaceholderColor);
                        x1.t_2 modifier = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0F);
                        // target is cast to w0.g_2, and the stored text is wrapped in a
                        // PlainTextLambda with tag 3, which is passed to t1.c_2.e with key
                        // -614365897.
                        d1.a((w0.g_2) target, modifier, false, null,
                                t1.c_2.e(-614365897, new PlainTextLambda((String) text, 3), composer), keyboardOptions,
                                fieldStyle, null, null, colors, composer, 1572912);
                    }
                    return unit;
                }
            case 1:
                {
                    l1.q_2 composer = (l1.q_2) o;
                    if ((((Number) o1).intValue() & 3) == 2 && composer.z()) {
                        composer.Q();
                    } else {
                        e1 buttonDefaults = k0_2.a;
                        j0_2 buttonColors = k0_2.a(e2.t_2.g, 0L, 0L, 0L, composer, 14);
                        x1.t_2 modifier = androidx.compose.foundation.layout.a_2.p(x1.q_2.a, 0.0F, 8, 0.0F, 0.0F, 13);
                        // The button label is a LabelLambda carrying the text and the stored color
                        // with tag 0, passed to t1.c_2.e with key 1696197914.
                        c4_2.b((hr.a_2) target, modifier, false, null, buttonColors, null, null, null,
                                t1.c_2.e(1696197914, new LabelLambda((String) text, color, 0), composer), composer,
                                805306416, 492);
                    }
                    return unit;
                }
            default:
                {
                    l1.q_2 composer = (l1.q_2) o;
                    int changed = ((Number) o1).intValue();
                    hr.k onValueChange = (hr.k) target;
                    y0_2 textState = (y0_2) text;
                    if ((changed & 3) == 2 && composer.z()) {
                        composer.Q();
                    } else {
                        // Reads the current string from the state each time invoke runs.
                        String value = (String) textState.getValue();
                        a7_2 textFieldDefaults = a7_2.a;
                        // Disabled text reuses the unfocused text color, and the disabled
                        // placeholder reuses the placeholder color. The stored color goes to
                        // a7_2.c as the fourth color, just before the two transparent values.
                        long focusedTextColor = CustomColorsDefaults.currentCustomColors(composer).focusedTextColor;
                        long transparent = e2.t_2.g;
                        long unfocusedTextColor = CustomColorsDefaults.currentCustomColors(composer).unfocusedTextColor;
                        long disabledTextColor = CustomColorsDefaults.currentCustomColors(composer).unfocusedTextColor;
                        long placeholderColor = CustomColorsDefaults.currentCustomColors(composer).placeholderColor;
                        long disabledPlaceholderColor = CustomColorsDefaults.currentCustomColors(composer).placeholderColor;
                        v6_2 colors = a7_2.c(focusedTextColor, unfocusedTextColor, disabledTextColor, this.color,
                                transparent, transparent, disabledPlaceholderColor, placeholderColor, composer);
                        // The same radius of 4 feeds both the m0.e_2.a shape and the hg.f_2.L
                        // modifier call.
                        float cornerRadius = 4;
                        m0.d_2 shape = m0.e_2.a(cornerRadius);
                        x1.t_2 modifier = hg.f_2.L(androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.c(modifierCompanion,
                                1.0F), 16, 0.0F, 2), 0.0F, 0.0F, 0.0F, 20, 7), cornerRadius, null, 0L, 0L, 30);
                        // composer.W with key -1633490746 comes before the cached handler lookup
                        // and composer.p(false) comes after it. The code between them either
                        // reuses a stored handler or replaces it.
                        composer.W(-1633490746);
                        boolean handlerChanged = composer.f(onValueChange);
                        Object remembered = composer.K();
                        y0_2 rememberedState;
                        // A new FeedItemActionHandler, built from onValueChange and the text state
                        // with tag 2, is passed to composer.h0 in two cases: composer.f reports
                        // the handler changed, or K returns the l1.m_2.a marker. Otherwise the
                        // object returned by K is reused.
                        if (!handlerChanged && remembered != l1.m_2.a) {
                            rememberedState = textState;
                        } else {
                            // rememberedState is assigned inside the constructor call, so both
                            // branches leave it pointing at the same text state.
                            remembered = new FeedItemActionHandler(onValueChange, rememberedState = textState, 2);
                            composer.h0(remembered);
                        }
                        hr.k onChange = (hr.k) remembered;
                        composer.p(false);
                        // The seventh argument is a ComposeContentLambda with tag 6 holding
                        // onValueChange and the text state, passed to t1.c_2.e with key
                        // 2072988906.
                        g7_2.a(value, onChange, modifier, false, null, FieldStyles.inputStyle,
                                t1.c_2.e(2072988906, new ComposeContentLambda(6, onValueChange, rememberedState), composer),
                                null, null, null, false, 0, 0, shape, colors, composer, 817889664, 0, 2096504);
                    }
                    return unit;
                }
        }
    }

    /**
     * Stores kind without checking it. Every value other than 0 and 1 takes the default branch,
     * which expects text to be a y0_2 and target to be an hr.k.
     */
    public StyledContentLambda(int kind, long color, Object target, Object text) {
        this.kind = kind;
        this.color = color;
        this.target = target;
        this.text = text;
    }
}
