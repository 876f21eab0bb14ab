package app.library2

/**
 * The item the add-to-playlist sheet adds: a whole episode with its feed item type ([FeedItem]) or
 * one chapter of it ([Chapter]). [kind] is the number its subclasses pass.
 */
sealed class FirestoreQueries(val kind: Int)
