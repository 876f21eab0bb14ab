package app.feed

import app.downloads.PlaybackSpeed
import app.downloads.PlayerState

/**
 * Screen state that pairs the current player state with its playback speed.
 */
data class PlayerViewState(
    val playerState: PlayerState,
    val playbackSpeed: PlaybackSpeed
) {
    /**
     * The current speed's place among the speed choices, the speed slider's value (TaskDispatcher kind 1 reads it
     * from the player state in another version; this dialog keeps the speed in [playbackSpeed]).
     */
    val speed: Float get() = PlaybackSpeed.entries.indexOf(playbackSpeed).toFloat()
}
