/*
 * Captures the arguments of one FeedItemViews.ProgramFeedItem call for a feed item and runs them
 * again with the composer passed to invoke. The arguments cover theme, title, subtitle, label,
 * count, several state flags, index, weight, extras, player state, the click and long-click
 * callbacks, and nested content. Each replay passes the same flag value, built from the constant
 * 1, and ignores the changed argument of invoke.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.AppUiTheme;

import java.util.Map;

import app.downloads.PlayerState;
import app.feed2.FeedItemDto;

public final class ThemedPlaylistContent implements hr.n_2 {
    public final x1.t_2 modifier;
    public final f0.e1 state;
    public final long time;
    public final AppUiTheme theme;
    public final String title;
    public final FeedItemDto scope;
    public final String subtitle;
    public final String label;
    public final int count;
    public final boolean enabled;
    public final boolean loading;
    public final boolean active;
    public final boolean expanded;
    /**
     * May be null; it is forwarded as the stored boxed value.
     */
    public final Integer index;
    public final float weight;
    public final boolean visible;
    public final Map extras;
    public final PlayerState layout;
    public final hr.k onClick;
    public final hr.k onLongClick;
    public final hr.n_2 next;

    // the changed flags are not kept; the content is always recomposed with flag 1
    public ThemedPlaylistContent(x1.t_2 modifier, f0.e1 state, long time, AppUiTheme theme, String title, FeedItemDto scope, String subtitle, String label, int count, boolean enabled, boolean loading, boolean active, boolean expanded, Integer index, float weight, boolean visible, Map extras, PlayerState layout, hr.k onClick, hr.k onLongClick, hr.n_2 next, int changed) {
        this.modifier = modifier;
        this.state = state;
        this.time = time;
        this.theme = theme;
        this.title = title;
        this.scope = scope;
        this.subtitle = subtitle;
        this.label = label;
        this.count = count;
        this.enabled = enabled;
        this.loading = loading;
        this.active = active;
        this.expanded = expanded;
        this.index = index;
        this.weight = weight;
        this.visible = visible;
        this.extras = extras;
        this.layout = layout;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.next = next;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        l1.q_2 composer = (l1.q_2) currentComposer;
        // title, subtitle and label are all String, and onClick and onLongClick are both hr.k, so
        // a swapped pair here would still compile. The callbacks and next are handed over without
        // being called.
        FeedItemViews.ProgramFeedItem(this.modifier, this.state, this.time, this.theme, this.title, this.scope, this.subtitle, this.label, this.count, this.enabled, this.loading, this.active, this.expanded, this.index, this.weight, this.visible, this.extras, this.layout, this.onClick, this.onLongClick, this.next, composer, l1.b_2.u(1));
        return tq.b0_2.a;
    }
}
