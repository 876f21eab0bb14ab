package app.episodes2

/** A one-time effect of the episode-list screen for its view to show (a dialog, a message, a permission request). */
sealed class UiEvent
