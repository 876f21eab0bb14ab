/*
 * Captures the arguments of UiHelpers.drawLabelText and repeats that call on each invoke, using
 * the composer passed as the first argument.
 */
package app.ui3;

import app.ui.support.UiHelpers;

import tq.b0_2;

public final class BorderLambda implements hr.n_2 {
    public final long color;
    public final long textColor;
    public final long backgroundColor;
    public final String text;
    public final x1.t_2 modifier;
    public final float size;
    public final e2.t_2 outline;

    public BorderLambda(x1.t_2 modifier2, long color, String text, float size, long textColor, long backgroundColor, e2.t_2 outline, int defaults) {
        this.modifier = modifier2;
        this.color = color;
        this.text = text;
        this.size = size;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.outline = outline;
    }

    /**
     * Returns b0_2.a; the second argument is not read.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        l1.q_2 composer = (l1.q_2) o;
        // The changed value is always l1.b_2.u(1), whatever the stored state, so every call passes
        // the same flags.
        int changed = l1.b_2.u(1);
        UiHelpers.drawLabelText(this.modifier, this.color, this.text, this.size, this.textColor, this.backgroundColor, this.outline, composer, changed);
        return b0_2.a;
    }
}
