/*
 * Captures the arguments of one PlayerViews.PlayerContent call for a feed item and runs them again
 * when invoked with a composer. The arguments include padding, time, title, count, the loading and
 * playback flags, and the onEvent callback. Every replay uses l1.b_2.u(1) for the flag argument
 * and ignores the changed argument of invoke.
 */
package app.feed.ui;

import app.feed2.FeedItemDto;

public final class PlayerContentLambda implements hr.n_2 {
    public final x1.t_2 modifier;
    public final f0.d1 padding;
    public final long time;
    public final FeedItemDto item;
    public final boolean enabled;
    public final String title;
    public final int count;
    public final boolean loading;
    public final boolean active;
    public final boolean expanded;
    public final boolean visible;
    public final Integer index;
    public final float weight;
    public final boolean playing;
    public final hr.k onEvent;

    // the changed flags are not kept; the content is always recomposed with flag 1
    public PlayerContentLambda(x1.t_2 modifier, f0.d1 padding, long time, FeedItemDto item, boolean enabled, String title, int count, boolean loading, boolean active, boolean expanded, boolean visible, Integer index, float weight, boolean playing, hr.k onEvent, int changed) {
        this.modifier = modifier;
        this.padding = padding;
        this.time = time;
        this.item = item;
        this.enabled = enabled;
        this.title = title;
        this.count = count;
        this.loading = loading;
        this.active = active;
        this.expanded = expanded;
        this.visible = visible;
        this.index = index;
        this.weight = weight;
        this.playing = playing;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        l1.q_2 composer = (l1.q_2) currentComposer;
        // index is a boxed Integer that may be null and is forwarded as stored. onEvent is handed
        // over without being called here.
        PlayerViews.PlayerContent(this.modifier, this.padding, this.time, this.item, this.enabled, this.title, this.count, this.loading, this.active, this.expanded, this.visible, this.index, this.weight, this.playing, this.onEvent, composer, l1.b_2.u(1));
        return tq.b0_2.a;
    }
}
