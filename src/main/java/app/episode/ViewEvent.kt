package app.episode

/** A one-time effect of the episode screen for its view to show (a dialog, a message, a permission request). */
sealed class ViewEvent
