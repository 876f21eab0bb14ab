/*
 * Repeats UiHelpers.drawLoadingDots with the stored modifier, two colors, width, height and flags
 * whenever invoke receives a composer.
 */
package app.ui3;

import app.ui.support.UiHelpers;

import tq.b0_2;

public final class SurfaceLambda implements hr.n_2 {
    public final long background;
    public final long foreground;
    public final x1.t_2 modifier;
    public final float width;
    public final float height;
    public final int flags;

    /**
     * flags is stored and passed to drawLoadingDots as an ordinary argument, not as the changed
     * value.
     */
    public SurfaceLambda(x1.t_2 modifier2, long background, long foreground, float width, float height, int flags, int defaults) {
        this.modifier = modifier2;
        this.background = background;
        this.foreground = foreground;
        this.width = width;
        this.height = height;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        l1.q_2 composer = (l1.q_2) o;
        // changed is always l1.b_2.u(3073), whatever the stored fields hold.
        int changed = l1.b_2.u(3073);
        UiHelpers.drawLoadingDots(this.modifier, this.background, this.foreground, this.width, this.height, this.flags, composer, changed);
        return b0_2.a;
    }
}
