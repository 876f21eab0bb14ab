package app.login

/** A one-time effect of the login screen for its view to show (a dialog, a message, a permission request). */
sealed class LoginEvent
