package app.media.events

/** A one-time effect of the video screen for its view to show (a dialog, a message, a permission request). */
sealed class UiEvent
