/*
 * Repeats EpisodeArgsFactory.ElevatedCard with the captured modifier, enabled state, elevation,
 * shape, colors and content each time invoke gets a composer.
 */
package app.ui3;

import episodes.EpisodeArgsFactory;

import tq.b0_2;

public final class ShapeLambda implements hr.n_2 {
    public final long color;
    public final long contentColor;
    public final float elevation;
    public final int flagsB;
    public final int flags;
    public final int mask;
    public final hr.a_2 content;
    public final boolean enabled;
    public final x1.t_2 modifier;

    public ShapeLambda(x1.t_2 modifier2, boolean enabled, float elevation, int shape, long color, long contentColor, hr.a_2 action, int flags, int defaultMask) {
        this.modifier = modifier2;
        this.enabled = enabled;
        this.elevation = elevation;
        // The shape argument is stored in the field named mask and goes to ElevatedCard in the
        // shape position. flagsB holds defaultMask and is passed last, unchanged.
        this.mask = shape;
        this.color = color;
        this.contentColor = contentColor;
        this.content = action;
        this.flags = flags;
        this.flagsB = defaultMask;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        l1.q_2 composer = (l1.q_2) o;
        // Bit 0 of flags is set before the value goes to l1.b_2.u.
        int changed = l1.b_2.u(this.flags | 1);
        EpisodeArgsFactory.ElevatedCard(this.modifier, this.enabled, this.elevation, this.mask, this.color, this.contentColor, this.content, composer, changed, this.flagsB);
        return b0_2.a;
    }
}
