/*
 * Repeats MediaUiHelpers.ErrorWithRetry with the stored modifier, title, message, action label and
 * retry action whenever invoke gets a composer.
 */
package app.ui3;

import app.ui4.MediaUiHelpers;

import tq.b0_2;

public final class ThemeLambda implements hr.n_2 {
    public final x1.t_2 modifier;
    public final String title;
    public final String message;
    public final String actionLabel;
    public final hr.a_2 onRetry;
    public final int flags;
    public final int mask;

    public ThemeLambda(x1.t_2 modifier2, String title, String message, String actionLabel, hr.a_2 onRetry, int flags, int mask) {
        this.modifier = modifier2;
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
        this.onRetry = onRetry;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        l1.q_2 composer = (l1.q_2) o;
        // flags has bit 0 set before going through l1.b_2.u to form the changed value, while mask
        // is passed unchanged as the last argument.
        int changed = l1.b_2.u(this.flags | 1);
        MediaUiHelpers.ErrorWithRetry(this.modifier, this.title, this.message, this.actionLabel, this.onRetry, composer, changed, this.mask);
        return b0_2.a;
    }
}
