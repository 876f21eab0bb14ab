/*
 * A feed event that carries an item's id and title and an optional feed item type.
 */
package app.feed

data class FeedItemDetails(
    val id: String,
    val title: String,
    val feedItemType: String?
) : FeedEvent()
