package app.feed

import app.downloads.Player
import app.downloads.PlaybackSpeed
import app.downloads.PlayerState
import app.ui.base.StatefulViewModel
import app.util5.SchedulerHolder
import app.analytics.AnalyticsClient

/**
 * Starts from a default PlayerState at PlaybackSpeed.ONE until state is updated.
 */
class PlayerViewModel(
    val schedulersProvider: SchedulerHolder,
    val playerControls: Player,
    private val analyticsClient: AnalyticsClient,
) : StatefulViewModel<PlayerViewState>(
    PlayerViewState(
        playerState = PlayerState(),
        playbackSpeed = PlaybackSpeed.ONE
    )
) {
    /** The chosen speed goes into the state, then to the player (kind 7, the app's media controller). */
    fun setSpeed(speed: Float) {
        setValue(value.copy(playbackSpeed = PlaybackSpeed.fromValue(speed)))
        (playerControls as app.playback.PlayerViewModel).setPlaybackSpeed(speed)
    }
}
