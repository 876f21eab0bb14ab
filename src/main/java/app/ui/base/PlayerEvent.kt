package app.ui.base

/** A one-time effect of the player screen for its view to show (a dialog, a message, a permission request). */
sealed class PlayerEvent
