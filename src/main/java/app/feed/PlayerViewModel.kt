package app.feed

import app.downloads.Player
import app.downloads.PlaybackSpeed
import app.downloads.PlayerState
import app.ui.base.StatefulViewModel
import app.util5.SchedulerHolder
import analytics.AnalyticsClient

/**
 * Starts from a default PlayerState at PlaybackSpeed.ONE until state is updated.
 */
class PlayerViewModel(
    private val schedulersProvider: SchedulerHolder,
    private val playerControls: Player,
    private val analyticsClient: AnalyticsClient,
) : StatefulViewModel<PlayerViewState>(
    PlayerViewState(
        playerState = PlayerState(),
        playbackSpeed = PlaybackSpeed.ONE
    )
)
