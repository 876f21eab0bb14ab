/*
 * Captures the arguments of one PlaybackEpisodeItem call and runs them again when invoked with a
 * composer. The arguments are chapter, media, extras map, player state, playlist, item list,
 * enabled flag and t1.b_2 state. Only the stored changed word is adjusted, with bit 0 forced on,
 * and the changed argument of invoke is ignored.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.FullChapter;
import com.lansano.rap.em.app.api.entities.FullMedia;
import com.lansano.rap.em.app.api.entities.Playlist;

import java.util.List;
import java.util.Map;

import app.downloads.PlayerState;

public final class ChapterListContent implements hr.n_2 {
    public final FullChapter chapter;
    public final FullMedia media;
    public final Map extras;
    public final PlayerState layout;
    public final Playlist playlist;
    public final List items;
    public final boolean enabled;
    public final t1.b_2 state;
    public final int changed;

    public ChapterListContent(FullChapter chapter, FullMedia media, Map extras, PlayerState layout, Playlist playlist, List items, boolean enabled, t1.b_2 state, int changed) {
        this.chapter = chapter;
        this.media = media;
        this.extras = extras;
        this.layout = layout;
        this.playlist = playlist;
        this.items = items;
        this.enabled = enabled;
        this.state = state;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        l1.q_2 composer = (l1.q_2) currentComposer;
        // For a stored changed of 8, the value passed to l1.b_2.u is 9. A value that is already
        // odd, such as 9, passes unchanged.
        EpisodeUiKt.PlaybackEpisodeItem(this.chapter, this.media, this.extras, this.layout, this.playlist, this.items, this.enabled, this.state, composer, l1.b_2.u(this.changed | 1));
        return tq.b0_2.a;
    }
}
