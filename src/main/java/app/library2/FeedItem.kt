/*
 * Data holder pairing an episode id with its AnalyticsSources feed item type.
 */
package app.library2

import app.feed2.AnalyticsSources

data class FeedItem(
  val episodeId: String,
  val feedItemType: AnalyticsSources,
) : FirestoreQueries(29)
