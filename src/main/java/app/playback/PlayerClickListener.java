/*
 * Routes clicks on player controls to the fragment's playback view model according to an action id
 * fixed at construction. The four actions are toggle playback, close the player, open the overlay
 * and toggle full screen. The close and full-screen paths build analytics media properties from
 * the current episode and send an event only when an episode is present.
 */
package app.playback;

import android.view.View;

import analytics3.ClosePlayerEvent;
import analytics3.DisableFullscreenEvent;
import analytics3.EnableFullscreenEvent;
import app.analytics.AnalyticsClient;
import app.analytics.AnalyticsMediaProperties;
import app.analytics.MediaProperties;
import app.downloads.PlayerState;
import app.downloads.PlayerStatus;
import app.feed.PlaybackViewModel;
import java.util.Collections;

import com.lansano.rap.em.app.api.entities.Episode;
import com.lansano.rap.em.app.player.PlayerFragment;

public final class PlayerClickListener implements View.OnClickListener {
    /**
     * 0 toggles playback, 1 closes the player and 2 opens the overlay; any other value toggles
     * full screen.
     */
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
                Episode episode = viewModel.getPlayerState().getCurrentEpisode();
                // Properties are built from the player state before terminate runs. With no
                // current episode they stay null and no close event is sent, but the player is
                // still shut down.
                AnalyticsMediaProperties episodeMediaItem = episode != null ? MediaProperties.episodeMediaProperties(episode, viewModel.getPlayerState().getMediaId(), viewModel.getPlayerState(), Collections.emptyList(), null) : null;
                if (episodeMediaItem != null) {
                    viewModel.getAnalyticsClient().trackEvent(new ClosePlayerEvent(episodeMediaItem));
                }
                // Order of the shutdown steps: terminate, then clear the queue, then clear the
                // stored last-played record.
                viewModel.terminate();
                ((PlayerViewModel) viewModel.getPlayer()).clearQueue();
                viewModel.getFirestoreService().clearLastPlayed();
                break;
            case 2:
                this.fragment.getViewModel().setOverlayMode(PlayerStatus.OPEN);
                break;
            default:
                PlaybackViewModel viewModel2 = this.fragment.getViewModel();
                AnalyticsClient analyticsClient = viewModel2.getAnalyticsClient();
                Episode episode2 = viewModel2.getPlayerState().getCurrentEpisode();
                AnalyticsMediaProperties episodeMediaItem2 = episode2 != null ? MediaProperties.episodeMediaProperties(episode2, viewModel2.getPlayerState().getMediaId(), viewModel2.getPlayerState(), Collections.emptyList(), null) : null;
                if (episodeMediaItem2 != null) {
                    // The event describes the change about to happen: a player currently in full
                    // screen logs a disable event, otherwise an enable event is logged.
                    if (viewModel2.getPlayerState().isFullScreen()) {
                        analyticsClient.trackEvent(new DisableFullscreenEvent(episodeMediaItem2));
                    } else {
                        analyticsClient.trackEvent(new EnableFullscreenEvent(episodeMediaItem2));
                    }
                }
                PlayerViewModel playerViewModel2 = (PlayerViewModel) viewModel2.getPlayer();
                PlayerState playerState = playerViewModel2.getState();
                // Flips the flag read from the player's own state, so false becomes true and true
                // becomes false.
                playerViewModel2.setFullScreen(!playerState.isFullScreen());
                break;
        }
    }
}
