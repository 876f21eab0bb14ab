/*
 * Captures the arguments of one FeedEpisodeItem call and runs them again when invoked with a
 * composer. The arguments cover chapter, media, title, user, extras, player state, playlist, item
 * list and two callbacks. No changed or defaults word is kept, so every replay passes the same
 * constant flag value, however the object was built.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.FullChapter;
import com.lansano.rap.em.app.api.entities.FullMedia;
import com.lansano.rap.em.app.api.entities.Playlist;
import com.lansano.rap.em.app.api.entities.User;

import java.util.List;
import java.util.Map;

import app.downloads.PlayerState;

public final class MediaContent implements hr.n_2 {
    public final x1.t_2 modifier;
    public final f0.d1 state;
    public final long time;
    public final FullChapter chapter;
    public final FullMedia media;
    public final String title;
    public final User user;
    public final boolean visible;
    public final Map extras;
    public final PlayerState layout;
    public final Playlist playlist;
    public final List items;
    public final boolean enabled;
    public final hr.n_2 next;
    public final hr.k block;

    // the changed flags are not kept; the content is always recomposed with flag 1
    public MediaContent(x1.t_2 modifier, f0.d1 state, long time, FullChapter chapter, FullMedia media, String title, User user, boolean visible, Map extras, PlayerState layout, Playlist playlist, List items, boolean enabled, hr.n_2 next, hr.k block, int changed) {
        this.modifier = modifier;
        this.state = state;
        this.time = time;
        this.chapter = chapter;
        this.media = media;
        this.title = title;
        this.user = user;
        this.visible = visible;
        this.extras = extras;
        this.layout = layout;
        this.playlist = playlist;
        this.items = items;
        this.enabled = enabled;
        this.next = next;
        this.block = block;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        l1.q_2 composer = (l1.q_2) currentComposer;
        // The flag handed to FeedEpisodeItem is always l1.b_2.u(1), never a stored value, and the
        // changed argument of invoke is ignored. next and block are passed on without being called
        // here.
        EpisodeUiKt.FeedEpisodeItem(this.modifier, this.state, this.time, this.chapter, this.media, this.title, this.user, this.visible, this.extras, this.layout, this.playlist, this.items, this.enabled, this.next, this.block, composer, l1.b_2.u(1));
        return tq.b0_2.a;
    }
}
