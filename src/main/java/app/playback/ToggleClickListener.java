/*
 * On click, replaces the playback view model's state with a copy whose final flag is the negation
 * of the value captured at construction, carrying all other fields over. Because that captured
 * value never changes, repeated clicks set the same flag each time.
 */
package app.playback;

import android.view.View;

import app.feed.PlaylistViewState;
import app.feed.PlaybackViewModel;
import com.lansano.rap.em.app.player.PlayerFragment;

public final class ToggleClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;
    public final boolean enabled;

    public ToggleClickListener(PlayerFragment playerFragment, boolean z) {
        this.fragment = playerFragment;
        this.enabled = z;
    }

    @Override
    public final void onClick(View view) {
        PlaybackViewModel viewModel = this.fragment.getViewModel();
        boolean toggled = !this.enabled;
        PlaylistViewState state = viewModel.getValue();
        viewModel.setValue(state.copy(state.getPlayerState(), state.getPlaylists(), state.getFavorites(), state.getError(), state.isPlaylistSelectable(), state.getSystemColors(), state.getAutoplayState(), state.getUser(), state.getTemplate(), state.getEpisodeConfig(), state.getDownloads(), toggled));
    }
}
