package app.search

/** A one-time effect of the search screen for its view to show (a dialog, a message, a permission request). */
sealed class SearchEvent
