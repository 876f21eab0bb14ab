/*
 * Captures the arguments of one StringResources.TextLabel call and runs them again with the
 * composer given to invoke. The arguments are text, count, time, enabled flag, limit and onClick.
 */
package app.feed.ui;

import app.components.StringResources;

public final class PlayerControlsContent implements hr.n_2 {
    public final x1.t_2 modifier;
    public final String text;
    public final int count;
    public final long time;
    public final boolean enabled;
    public final int limit;
    public final hr.a_2 onClick;
    public final int changed;
    public final int defaults;

    public PlayerControlsContent(x1.t_2 modifier, String text, int count, long time, boolean enabled, int limit, hr.a_2 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.count = count;
        this.time = time;
        this.enabled = enabled;
        this.limit = limit;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        // The stored changed word gets bit 0 set before l1.b_2.u, and defaults is passed
        // unchanged. onClick is forwarded, not called.
        StringResources.TextLabel(this.modifier, this.text, this.count, this.time, this.enabled, this.limit, this.onClick, (l1.q_2) currentComposer, l1.b_2.u(this.changed | 1), this.defaults);
        return tq.b0_2.a;
    }
}
