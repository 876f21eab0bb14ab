package playlist.ui

/** A one-time effect of the playlist-details screen for its view to show (a dialog, a message, a permission request). */
sealed class ViewEffect
