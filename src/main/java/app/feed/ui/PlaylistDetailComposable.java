/*
 * Holds every argument of FeedItemViews.PlaylistDetail so the playlist detail view can be run
 * later as a two-argument lambda taking a Composer and a changed value. invoke casts the first
 * argument to Composer, forwards all fourteen stored values unchanged in constructor order, and
 * returns Unit.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.Playlist;

import java.util.Map;

import f0.ModifierChain;
import hr.TwoArgAction;
import hr.ValueCallback;
import l1.ChangedFlags;
import l1.Composer;
import app.feed2.FeedItemDto;
import tq.Unit;
import app.downloads.PlayerState;
import x1.Modifier2;

public final class PlaylistDetailComposable implements TwoArgAction {
    public final Modifier2 modifier;
    public final ModifierChain style;
    public final long color;
    public final Map extras;
    public final String title;
    public final FeedItemDto item;
    public final Map map;
    public final PlayerState loader;
    public final Playlist playlist;
    public final Map playlistMap;
    public final boolean isEditable;
    public final ValueCallback onEdit;
    public final ValueCallback onDelete;
    /**
     * Passed on as the last value argument, just before the composer; this class never invokes it.
     */
    public final TwoArgAction content;

    public PlaylistDetailComposable(
            Modifier2 modifier, ModifierChain style, long color, Map extras, String title, FeedItemDto item, Map map,
            PlayerState loader, Playlist playlist, Map playlistMap, boolean isEditable, ValueCallback onEdit,
            ValueCallback onDelete, TwoArgAction content, int changedBits) {
        this.modifier = modifier;
        this.style = style;
        this.color = color;
        this.extras = extras;
        this.title = title;
        this.item = item;
        this.map = map;
        this.loader = loader;
        this.playlist = playlist;
        this.playlistMap = playlistMap;
        this.isEditable = isEditable;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags passed are always updateChangedFlags(49), a fixed value, so the changed value
        // given to invoke never reaches PlaylistDetail.
        FeedItemViews.PlaylistDetail(this.modifier, this.style, this.color, this.extras, this.title, this.item, this.map, this.loader, this.playlist, this.playlistMap, this.isEditable, this.onEdit, this.onDelete, this.content, composer, ChangedFlags.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
