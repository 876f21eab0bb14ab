/*
 * Sends a playback complete analytics event for the current episode of each player state, unless
 * it was built with index 0, in which case it ignores the state. episodeMediaProperties builds the
 * event properties from the episode, the media id, the state, the preparer's mediaList and the
 * playlist title.
 */
package app.playback

import analytics3.MediaPlaybackCompleteEvent
import app.analytics2.AnalyticsTracker
import app.downloads.PlayerState
import app.analytics.episodeMediaProperties
import io.reactivex.rxjava3.functions.Consumer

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
                    val mediaItem = episodeMediaProperties(
                        episode,
                        mediaId,
                        playerState,
                        preparer.mediaList,
                        playerState.playlistTitle
                    )
                    // No event is sent when episodeMediaProperties returns null.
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
