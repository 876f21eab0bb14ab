package app.playback

import analytics3.MediaPlaybackCompleteEvent
import app.analytics2.AnalyticsTracker
import app.downloads.PlayerState
import com.bumptech.glide.d_2
import io.reactivex.rxjava3.functions.Consumer

/**
 * Index 0 ignores every state; any other index tracks completion events.
 */
class StateSubscriber(
    private val preparer: EmPlaybackPreparer,
    private val index: Int
) : Consumer<PlayerState> {

    override fun accept(playerState: PlayerState) {
        when (index) {
            0 -> Unit
            else -> {
                val episode = playerState.currentEpisode
                if (episode != null) {
                    val mediaId = playerState.mediaId
                    val mediaItem = d_2.o(
                        episode,
                        mediaId,
                        playerState,
                        preparer.mediaList,
                        playerState.playlistTitle
                    )
                    // Completion is tracked only when both the episode and its media item resolve.
                    if (mediaItem != null) {
                        (preparer.player as AnalyticsTracker).trackEvent(
                            MediaPlaybackCompleteEvent(mediaItem)
                        )
                    }
                }
            }
        }
    }
}
