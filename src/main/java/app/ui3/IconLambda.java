/*
 * Repeats hg.f_2.b with the stored icon, size, modifier and mask on each invoke. It sets bit 0 of
 * flags before passing them through l1.b_2.u as the changed argument.
 */
package app.ui3;

import app.sheet.t5_2;

import tq.b0_2;

public final class IconLambda implements hr.n_2 {
    public final t5_2 icon;
    public final int flags;
    public final x1.t_2 modifier;
    public final int mask;
    public final float size;

    public IconLambda(t5_2 icon, float size, x1.t_2 modifier2, int flags, int mask) {
        this.icon = icon;
        this.size = size;
        this.modifier = modifier2;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        l1.q_2 composer = (l1.q_2) o;
        int changed = l1.b_2.u(this.flags | 1);
        hg.f_2.b(this.icon, this.size, this.modifier, composer, changed, this.mask);
        return b0_2.a;
    }
}
