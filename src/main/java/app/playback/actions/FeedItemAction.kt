package app.playback.actions

/** Something the user asks of one feed item (an episode or playlist row). */
sealed class FeedItemAction
