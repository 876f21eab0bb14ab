/*
 * Captures the arguments of one FeedItemViews.DateAndTitleLabels call and runs them again with the
 * composer passed to invoke. The arguments are title, subtitle, label, AppUiTheme, and the
 * enabled, icon, loading and active flags. The stored changed word gets bit 0 set before l1.b_2.u,
 * and extra goes through unchanged as the last argument.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.AppUiTheme;

public final class ThemeContent implements hr.n_2 {
    public final x1.t_2 modifier;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final String label;
    public final AppUiTheme theme;
    public final boolean showIcon;
    public final boolean loading;
    public final boolean active;
    public final int changed;
    public final int extra;

    public ThemeContent(x1.t_2 modifier, String title, String subtitle, boolean enabled, String label, AppUiTheme theme, boolean showIcon, boolean loading, boolean active, int changed, int extra) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.label = label;
        this.theme = theme;
        this.showIcon = showIcon;
        this.loading = loading;
        this.active = active;
        this.changed = changed;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        l1.q_2 composer = (l1.q_2) currentComposer;
        // title, subtitle and label are all String, so their order must match DateAndTitleLabels.
        // The changed argument of invoke is ignored.
        FeedItemViews.DateAndTitleLabels(this.modifier, this.title, this.subtitle, this.enabled, this.label, this.theme, this.showIcon, this.loading, this.active, composer, l1.b_2.u(this.changed | 1), this.extra);
        return tq.b0_2.a;
    }
}
