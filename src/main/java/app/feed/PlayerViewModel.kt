package app.feed

import app.downloads.Player
import app.downloads.PlaybackSpeed
import app.downloads.PlayerState
import app.ui.base.StatefulViewModel
import app.util5.SchedulerHolder
import app.analytics.AnalyticsClient
import app.rx.applySchedulers
import app.analytics.episodeMediaProperties
import app.analytics2.AnalyticsTracker
import analytics3.PlaybackSpeed as SpeedChangedEvent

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
    init {
        // The player's state, where the speed event finds the current episode (DispatchFunction kind 12 reads it
        // here; nothing else hands it on).
        disposables.add(
            (playerControls as app.playback.PlayerViewModel).stateSubject
                .applySchedulers(schedulersProvider)
                .subscribe({ setValue(value.copy(playerState = it)) }, { })
        )
    }

    /**
     * The chosen speed goes into the state, then to the player (kind 7, the app's media controller). With a current
     * episode whose media properties are found, the speed event carries the old and the new speed (DispatchFunction
     * kind 12, an R8 group that stays out).
     */
    fun setSpeed(speedValue: Float) {
        val speed = PlaybackSpeed.fromValue(speedValue)
        val newSpeed = speed.speed
        val playerState = value.playerState
        val episode = playerState.currentEpisode
        // Analytics is sent only when there is a current episode and a media item is
        // produced from it.
        val mediaItem = if (episode != null) {
            episodeMediaProperties(episode, playerState.mediaId, playerState, emptyList(), null)
        } else {
            null
        }
        if (mediaItem != null) {
            // The previous speed is read before setState below, so the event carries both
            // the old and the new speed.
            val previousSpeed = value.playbackSpeed.speed
            val event = SpeedChangedEvent(mediaItem, previousSpeed, newSpeed)
            (analyticsClient as AnalyticsTracker).trackEvent(event)
        }
        // The UI state is updated before the player controller receives the new speed.
        setValue(value.copy(playbackSpeed = speed))
        (playerControls as app.playback.PlayerViewModel).setPlaybackSpeed(newSpeed)
    }
}
