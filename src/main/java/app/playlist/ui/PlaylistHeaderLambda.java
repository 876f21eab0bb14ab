/*
 * Holds every argument of one PlaylistScreenKt.PlaylistHeader call and repeats that call each time
 * it is invoked with a Composer. The fourteen captured values are passed back in constructor
 * order, so the same header can be drawn again without the caller rebuilding its inputs. The
 * constructor's trailing int plays no part in the call; invoke always passes
 * ChangedFlags.updateChangedFlags(1) as the flags.
 */
package app.playlist.ui;

import app.functions.Action;
import app.functions.TwoArgAction;
import app.insets.WindowInsets2;
import app.lang.Unit;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.dispatch9.ChangeEvent;
import app.ui.Modifier2;
import com.lansano.rap.em.app.api.entities.LibraryTheme;
import com.lansano.rap.em.app.api.entities.Playlist;
import com.lansano.rap.em.app.api.entities.PlaylistType;

public final class PlaylistHeaderLambda implements TwoArgAction {
    public final PlaylistType $playlistType;
    public final Playlist $playlist;
    public final LibraryTheme $theme;
    public final String $title;
    public final Modifier2 $modifier;
    public final WindowInsets2 $navigator;
    public final Action $onDelete;
    public final Action $onEdit;
    public final Action $onShuffle;
    public final ChangeEvent $state;
    public final Action $onRename;
    public final Action $onPlay;
    public final Action $onShare;
    public final String $subtitle;

    public PlaylistHeaderLambda(Modifier2 modifier2, ChangeEvent viewModel, WindowInsets2 navigator, LibraryTheme theme, Playlist playlist, String title, String subtitle, PlaylistType playlistType, Action onPlay, Action onShuffle, Action onEdit, Action onDelete, Action onRename, Action onShare, int i) {
        this.$modifier = modifier2;
        this.$state = viewModel;
        this.$navigator = navigator;
        this.$theme = theme;
        this.$playlist = playlist;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$playlistType = playlistType;
        this.$onPlay = onPlay;
        this.$onShuffle = onShuffle;
        this.$onEdit = onEdit;
        this.$onDelete = onDelete;
        this.$onRename = onRename;
        this.$onShare = onShare;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 must be an Integer, or the cast throws ClassCastException; its value is otherwise
        // ignored.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // PlaylistContentLambda uses the same slot order when it calls PlaylistHeader directly:
        // modifier, state, insets, theme, playlist, title, subtitle, type, then the six actions.
        PlaylistScreenKt.PlaylistHeader(this.$modifier, this.$state, this.$navigator, this.$theme, this.$playlist, this.$title, this.$subtitle, this.$playlistType, this.$onPlay, this.$onShuffle, this.$onEdit, this.$onDelete, this.$onRename, this.$onShare, composer, ChangedFlags.updateChangedFlags(1));
        return Unit.a;
    }
}
