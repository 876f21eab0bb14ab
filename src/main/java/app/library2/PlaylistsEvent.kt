package app.library2

/** A one-time effect of the playlists screen for its view to show (a dialog, a message, a permission request). */
sealed class PlaylistsEvent
