/*
 * Captures the arguments of one EpisodeUiKt.ThemedEpisodeItem call and runs them again with the
 * composer passed to invoke. The arguments cover a details map, title, chapter, user, extras,
 * player state, playlist, item list, several state flags and two callbacks. The first flag word
 * comes from a constant fed through l1.b_2.u, the second from the stored changed1, and defaults is
 * forwarded unchanged.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.FullChapter;
import com.lansano.rap.em.app.api.entities.Playlist;
import com.lansano.rap.em.app.api.entities.User;

import java.util.List;
import java.util.Map;

import app.downloads.PlayerState;

public final class PlaylistContent implements hr.n_2 {
    public final x1.t_2 modifier;
    public final f0.e1 state;
    public final long time;
    public final Map details;
    public final String title;
    public final FullChapter chapter;
    public final User user;
    public final boolean visible;
    public final Map extras;
    public final PlayerState layout;
    public final Playlist playlist;
    public final List items;
    public final boolean enabled;
    public final boolean loading;
    public final boolean active;
    public final boolean expanded;
    public final boolean playing;
    public final hr.k onClick;
    public final hr.k onEvent;
    /**
     * Second flag word from the original call, reused as stored on every replay.
     */
    public final int changed1;
    public final int defaults;

    // the first changed flags are not kept; a fixed value is used instead
    public PlaylistContent(x1.t_2 modifier, f0.e1 state, long time, Map details, String title, FullChapter chapter, User user, boolean visible, Map extras, PlayerState layout, Playlist playlist, List items, boolean enabled, boolean loading, boolean active, boolean expanded, boolean playing, hr.k onClick, hr.k onEvent, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.state = state;
        this.time = time;
        this.details = details;
        this.title = title;
        this.chapter = chapter;
        this.user = user;
        this.visible = visible;
        this.extras = extras;
        this.layout = layout;
        this.playlist = playlist;
        this.items = items;
        this.enabled = enabled;
        this.loading = loading;
        this.active = active;
        this.expanded = expanded;
        this.playing = playing;
        this.onClick = onClick;
        this.onEvent = onEvent;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        l1.q_2 composer = (l1.q_2) currentComposer;
        // The first flag word is always built from the constant 49, whatever changed value the
        // constructor received. 49 is odd, so bit 0 is set, as the other classes here do with OR
        // 1.
        int changedFlags = l1.b_2.u(49);
        int changedFlags2 = l1.b_2.u(this.changed1);
        // details and extras are both raw Map, and onClick and onEvent are both hr.k. A swap of
        // either pair would still compile, so keep this order matched to the constructor.
        EpisodeUiKt.ThemedEpisodeItem(this.modifier, this.state, this.time, this.details, this.title, this.chapter, this.user, this.visible, this.extras, this.layout, this.playlist, this.items, this.enabled, this.loading, this.active, this.expanded, this.playing, this.onClick, this.onEvent, composer, changedFlags, changedFlags2, this.defaults);
        return tq.b0_2.a;
    }
}
