/*
 * Holds every argument of one EpisodeMoreMenu call so the call can be run again with a fresh
 * composer. invoke casts its first argument to l1.q_2, derives two flag words from the stored
 * changed values, and forwards all stored fields in constructor order with defaults unchanged.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.FullChapter;
import com.lansano.rap.em.app.api.entities.User;

public final class ChapterContent implements hr.n_2 {
    public final x1.t_2 modifier;
    public final FullChapter chapter;
    public final String title;
    public final User user;
    public final boolean enabled;
    public final boolean loading;
    public final boolean active;
    public final Integer index;
    public final float progress;
    public final float weight;
    public final boolean visible;
    public final boolean expanded;
    public final boolean playing;
    public final hr.k onEvent;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public ChapterContent(x1.t_2 modifier, FullChapter chapter, String title, User user, boolean enabled, boolean loading, boolean active, Integer index, float progress, float weight, boolean visible, boolean expanded, boolean playing, hr.k onEvent, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.chapter = chapter;
        this.title = title;
        this.user = user;
        this.enabled = enabled;
        this.loading = loading;
        this.active = active;
        this.index = index;
        this.progress = progress;
        this.weight = weight;
        this.visible = visible;
        this.expanded = expanded;
        this.playing = playing;
        this.onEvent = onEvent;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        l1.q_2 composer = (l1.q_2) currentComposer;
        // The stored changed word is OR'd with 1 before it goes through l1.b_2.u. For changed = 4
        // the input becomes 5, and for 5 it stays 5.
        int changedFlags = l1.b_2.u(this.changed | 1);
        // changed1 goes through l1.b_2.u without the extra bit. The changed argument of invoke is
        // never read.
        int changedFlags2 = l1.b_2.u(this.changed1);
        EpisodeUiKt.EpisodeMoreMenu(this.modifier, this.chapter, this.title, this.user, this.enabled, this.loading, this.active, this.index, this.progress, this.weight, this.visible, this.expanded, this.playing, this.onEvent, composer, changedFlags, changedFlags2, this.defaults);
        return tq.b0_2.a;
    }
}
