package app.library2

/** Event asking the screen to close. */
object Dismiss : PlaylistsEvent()
