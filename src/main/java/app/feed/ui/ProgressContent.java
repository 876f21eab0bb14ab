/*
 * Captures the arguments of one LabelKt.Label call (modifier, width, time and duration) and runs
 * them again with the composer passed to invoke. Bit 0 of the stored changed word is set before it
 * goes through l1.b_2.u.
 */
package app.feed.ui;

import app.dispatch6.LabelKt;

public final class ProgressContent implements hr.n_2 {
    public final x1.t_2 modifier;
    public final float width;
    public final long time;
    public final long duration;
    public final int changed;

    public ProgressContent(x1.t_2 modifier, float width, long time, long duration, int changed) {
        this.modifier = modifier;
        this.width = width;
        this.time = time;
        this.duration = duration;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        l1.q_2 composer = (l1.q_2) currentComposer;
        LabelKt.Label(this.modifier, this.width, this.time, this.duration, composer, l1.b_2.u(this.changed | 1));
        return tq.b0_2.a;
    }
}
