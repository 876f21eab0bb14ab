/*
 * Turns player listener callbacks into updates on a PlayerViewModel, which is held for the
 * listener's whole life and read on each call. The event callback tests flag bits to resync state,
 * rebuild the UI state, or start a delayed tracking chain for the media now playing; the other
 * callbacks save and re-seek progress, forward the speed, or emit a retry signal.
 */
package app.playback

import app.installation.StringMappingFunction
import java.util.concurrent.TimeUnit
import app.media.events.RawEventBatchReader
import app.dispatch7.CallbackDispatcher
import app.dispatch8.ActionDispatcher

class PlayerEventListener(
    @JvmField val presenter: PlayerViewModel,
    @JvmField val mediaSource: y8.w_2,
) : k6.s0_2 {

    /**
     * Both arguments are ignored, so every call emits the same value into retryPolicy.
     */
    override fun E(reason: Int, mediaItem: k6.e0_2?) {
        presenter.mediaHelper.retryPolicy.onNext(tq.b0_2.a)
    }

    override fun O(reason: Int, oldPosition: k6.t0_2, newPosition: k6.t0_2) {
        // Only reason 0 is handled; progress is saved before state is synced from mediaSource and
        // the saved position is sought.
        if (reason == 0) {
            presenter.saveProgress(true)
            PlayerViewModel.syncState(presenter, mediaSource)
            presenter.seekToSavedPosition(mediaSource)
        }
    }

    override fun R(player: k6.u0_2, events: k6.r0_2) {
        val flags = events.a
        // Each bit is tested on its own, so one call can run several blocks below, in this order.
        if (flags.a.get(0) || flags.a.get(4)) {
            PlayerViewModel.syncState(presenter, player)
        }
        if (flags.a.get(5)) {
            val state = presenter.state
            val mediaId = PlayerViewModel.parseMediaId(player) ?: presenter.state.mediaId
            val isLoading = player.i0()
            val isPlaying = player.K()
            val isSeekable = player.Q0()
            // Duration goes from milliseconds to seconds, so 90500 becomes 90.5; isFinished needs
            // e() to be 4, no loading and P0() above zero. An unparsable media id keeps the one
            // already in state.
            presenter.updateUiState(
                state.copy(
                    mediaId = mediaId,
                    playbackState = PlayerViewModel.toPlaybackState(player.e(), player.t()),
                    isPlaying = isPlaying,
                    isLoading = isLoading,
                    isSeekable = isSeekable,
                    durationSeconds = player.K0() / 1000.0,
                    isFinished = player.e() == 4 && !player.i0() && player.P0() > 0,
                )
            )
        }
        if (flags.a.get(1)) {
            val mediaHelper = presenter.mediaHelper
            val state = presenter.state
            val context = presenter.application
            // Any missing piece (item, id, parsed id, matching content or title) returns without
            // starting tracking.
            val mediaItem = player.N0() ?: return
            val rawMediaId = mediaItem.a ?: return
            val mediaId = du.w_2.o0(rawMediaId) ?: return
            // Find the content entry that holds the media now playing
            val content = state.contents.firstOrNull { item ->
                item.mediaList.any { it.id == mediaId }
            } ?: return
            val title = content.title ?: return
            val message = context.getString(2132017524)
            val disposables = mediaHelper.syncDisposable
            val source = mediaHelper.firestoreService.observe().map(StringMappingFunction(message, 6))
            // Only the first mapped value is used; it waits 5000 ms before switching through both
            // stages, and success goes to TRACKER_ACK_CONSUMER, errors to ActionDispatcher.
            val disposable = source.take(1L)
                .delay(5000L, TimeUnit.MILLISECONDS)
                .switchMap(RawEventBatchReader(mediaId, title, mediaHelper))
                .switchMap(CallbackDispatcher(mediaHelper, 23))
                .subscribe(PlayerFunctions.TRACKER_ACK_CONSUMER, ActionDispatcher(mediaHelper, 27))
            wp.b_2.d(disposables.a, disposable)
        }
    }

    override fun y(playbackParameters: k6.o0_2) {
        presenter.setPlaybackSpeed(playbackParameters.a)
    }
}
