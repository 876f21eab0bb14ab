package app.playback.actions

/** This package's helpers under the holder the video list names them by. */
object PlaybackHelpers {
    /** [formatDuration] of [seconds] ("1 hr 31 min"). */
    @JvmStatic fun formatDuration(seconds: Long): String = app.playback.actions.formatDuration(seconds)
}
