package app.intents

/** A one-time effect of the spotlight screen for its view to show (a dialog, a message, a permission request). */
sealed class ViewAction
