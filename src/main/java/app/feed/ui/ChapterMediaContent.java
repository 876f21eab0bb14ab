/*
 * Captures the arguments of one PlaybackEpisodeRow call and runs them again when invoked with a
 * composer. These include the f0.d1 state, a long time value and a nested hr.n_2 content. The
 * stored changed word gets bit 0 set before use, while extra passes through untouched as the last
 * argument.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.FullChapter;
import com.lansano.rap.em.app.api.entities.FullMedia;

import java.util.Map;

import app.downloads.PlayerState;

public final class ChapterMediaContent implements hr.n_2 {
    public final x1.t_2 modifier;
    public final f0.d1 state;
    public final long time;
    public final FullChapter chapter;
    public final FullMedia media;
    public final boolean visible;
    public final Map extras;
    public final PlayerState layout;
    public final boolean enabled;
    public final hr.n_2 next;
    public final int changed;
    public final int extra;

    public ChapterMediaContent(x1.t_2 modifier, f0.d1 state, long time, FullChapter chapter, FullMedia media, boolean visible, Map extras, PlayerState layout, boolean enabled, hr.n_2 next, int changed, int extra) {
        this.modifier = modifier;
        this.state = state;
        this.time = time;
        this.chapter = chapter;
        this.media = media;
        this.visible = visible;
        this.extras = extras;
        this.layout = layout;
        this.enabled = enabled;
        this.next = next;
        this.changed = changed;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        l1.q_2 composer = (l1.q_2) currentComposer;
        // next is handed over without being invoked here. The changed argument of invoke is not
        // read.
        EpisodeUiKt.PlaybackEpisodeRow(this.modifier, this.state, this.time, this.chapter, this.media, this.visible, this.extras, this.layout, this.enabled, this.next, composer, l1.b_2.u(this.changed | 1), this.extra);
        return tq.b0_2.a;
    }
}
