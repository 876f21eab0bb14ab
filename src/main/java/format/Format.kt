package format

/** A duration in seconds as the lists show it (app.playback.actions.formatDuration). */
fun formatDuration(seconds: Long): String = app.playback.actions.formatDuration(seconds)
