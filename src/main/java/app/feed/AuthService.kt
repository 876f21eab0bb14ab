package app.feed

/** The player's event that its feed was reloaded (FeedLoadCoroutine's Subscribe type), sent on each refresh. */
object AuthService : FeedEvent()
