package app.downloads

/** What the player is doing, as the player view model reads it from Media3. */
enum class PlaybackState { BUFFERING, PLAYING, PAUSED, STOPPED }
