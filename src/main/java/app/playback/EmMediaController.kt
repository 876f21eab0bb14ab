package app.playback

/** The session side's names for the app's player controller, PlayerViewModel. */
typealias EmMediaController = PlayerViewModel

typealias PlaybackController = PlayerViewModel
