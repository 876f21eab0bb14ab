package app.feed

/**
 * Event to open the speed dialog at the player's current speed (PlaybackViewModel.toggleSpeed).
 */
data class ShowPlaybackSpeedDialog(
    val speed: Float
) : FeedEvent()
