package app.playback;

import android.view.View;

import analytics3.ClosePlayerEvent;
import analytics3.DisableFullscreenEvent;
import analytics3.EnableFullscreenEvent;
import app.analytics.AnalyticsClient;
import app.analytics2.AnalyticsTracker;
import app.downloads.PlayerState;
import app.downloads.PlayerStatus;
import app.feed.PlaybackViewModel;
import app.lists.EmptyItems;
import app.media.MediaItemForDeletion;

import com.lansano.rap.em.app.api.entities.Episode;
import com.lansano.rap.em.app.player.PlayerFragment;

/**
 * Action 0 toggles playback, 1 closes the player, 2 opens the overlay, and any other value toggles
 * full screen.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerFragment fragment;

    public PlayerClickListener(PlayerFragment playerFragment, int i) {
        this.action = i;
        this.fragment = playerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.getViewModel().togglePlayback();
                break;
            case 1:
                PlaybackViewModel viewModel = this.fragment.getViewModel();
                Episode episode = viewModel.getPlayerState().currentEpisode;
                // Without a current episode no close event is sent, but the player is still shut
                // down below.
                MediaItemForDeletion episodeMediaItem = episode != null ? com.bumptech.glide.d_2.o(episode, viewModel.getPlayerState().mediaId, viewModel.getPlayerState(), EmptyItems.INSTANCE, null) : null;
                if (episodeMediaItem != null) {
                    ((AnalyticsTracker) viewModel.analyticsClient).trackEvent(new ClosePlayerEvent(episodeMediaItem));
                }
                // The event is built before terminate() runs, so it reads the player state as it
                // was at close.
                viewModel.terminate();
                ((PlayerViewModel) viewModel.player).clearQueue();
                viewModel.firestoreService.clearLastPlayed();
                break;
            case 2:
                this.fragment.getViewModel().setOverlayMode(PlayerStatus.OPEN);
                break;
            default:
                PlaybackViewModel viewModel2 = this.fragment.getViewModel();
                AnalyticsClient analyticsClient = viewModel2.analyticsClient;
                Episode episode2 = viewModel2.getPlayerState().currentEpisode;
                MediaItemForDeletion episodeMediaItem2 = episode2 != null ? com.bumptech.glide.d_2.o(episode2, viewModel2.getPlayerState().mediaId, viewModel2.getPlayerState(), EmptyItems.INSTANCE, null) : null;
                if (episodeMediaItem2 != null) {
                    // The event is chosen from the state before the flip: full screen now means a
                    // disable event.
                    if (viewModel2.getPlayerState().isFullScreen) {
                        ((AnalyticsTracker) analyticsClient).trackEvent(new DisableFullscreenEvent(episodeMediaItem2));
                    } else {
                        ((AnalyticsTracker) analyticsClient).trackEvent(new EnableFullscreenEvent(episodeMediaItem2));
                    }
                }
                PlayerViewModel playerViewModel2 = (PlayerViewModel) viewModel2.player;
                PlayerState playerState = playerViewModel2.state;
                // Only isFullScreen changes, set to the inverse of its current value.
                playerViewModel2.updateUiState(PlayerState.copy(playerState, null, false, null, 0L, null, null, false, false, false, 0.0f, null, null, null, false, null, 0.0d, !playerState.isFullScreen, null, false, null, false, false, null, null, null, null, 134152191));
                break;
        }
    }
}
