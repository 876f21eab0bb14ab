package app.feed

/** A one-time effect of the feed screen for its view to show (a dialog, a message, a permission request). */
sealed class FeedEvent
