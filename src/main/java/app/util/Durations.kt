package app.util

/** This many seconds as the app shows a duration ("1 hr 31 min"; see app.playback.actions.formatDuration). */
fun Long.formatDuration(): String = app.playback.actions.formatDuration(this)
