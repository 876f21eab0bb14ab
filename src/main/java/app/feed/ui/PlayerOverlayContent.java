/*
 * Captures the arguments of one FeedItemViews.FeedItemMenu call for a feed item and runs them
 * again with the composer passed to invoke. Only the changed word is adjusted, by setting bit 0
 * before it goes through l1.b_2.u.
 */
package app.feed.ui;

import app.feed2.FeedItemDto;

public final class PlayerOverlayContent implements hr.n_2 {
    public final x1.t_2 modifier;
    public final FeedItemDto item;
    public final boolean enabled;
    public final boolean loading;
    public final Integer index;
    public final float weight;
    public final boolean active;
    public final boolean expanded;
    public final hr.k onEvent;
    public final int changed;

    public PlayerOverlayContent(x1.t_2 modifier, FeedItemDto item, boolean enabled, boolean loading, Integer index, float weight, boolean active, boolean expanded, hr.k onEvent, int changed) {
        this.modifier = modifier;
        this.item = item;
        this.enabled = enabled;
        this.loading = loading;
        this.index = index;
        this.weight = weight;
        this.active = active;
        this.expanded = expanded;
        this.onEvent = onEvent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        // There is no defaults word here, so FeedItemMenu receives exactly one flag argument. The
        // changed argument of invoke is not read.
        FeedItemViews.FeedItemMenu(this.modifier, this.item, this.enabled, this.loading, this.index, this.weight, this.active, this.expanded, this.onEvent, (l1.q_2) currentComposer, l1.b_2.u(this.changed | 1));
        return tq.b0_2.a;
    }
}
