package app.home2

/** A one-time effect of the home-feed screen for its view to show (a dialog, a message, a permission request). */
sealed class FeedUiEvent
