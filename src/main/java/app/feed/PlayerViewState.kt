package app.feed

import app.downloads.PlaybackSpeed
import app.downloads.PlayerState

/**
 * Screen state that pairs the current player state with its playback speed.
 */
data class PlayerViewState(
    val playerState: PlayerState,
    val playbackSpeed: PlaybackSpeed
)
