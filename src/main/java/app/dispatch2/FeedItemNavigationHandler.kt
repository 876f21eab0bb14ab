/*
 * Navigates from the featured episodes list when a FeedItemDto is selected, choosing the
 * destination by kind. Kind 0 opens one destination with the episode id, no chapter and the item
 * type id. Any other kind opens a different destination with autoplay on, passing the same episode
 * id under the feed_item_id key.
 */
package app.dispatch2

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.dashboard.featuredepisodes.FeaturedEpisodesListFragment

class FeedItemNavigationHandler(
    private val fragment: FeaturedEpisodesListFragment,
    val kind: Int,

    ) : (Any?) -> Any {

    override fun invoke(feedItem: Any?): Any {
        // An argument that is not a FeedItemDto throws ClassCastException before any navigation.
        val item = feedItem as FeedItemDto
        when (kind) {
            0 -> {
                val id = item.episodeId
                val type = item.feedItemType.id
                fragment.findNavController().navigate(
                    2131362069,
                    bundleOf(
                        "episode_id" to id,
                        "chapter_id" to null,
                        "feed_item_type" to type
                    ),
                    null
                )
            }
            
            else -> {
                val id = item.episodeId
                // feedItemType.id, not feedItemType itself, goes into the bundle.
                val type = item.feedItemType.id
                // chapter_id and playlist_title are present in the bundle with null values, not
                // left out.
                fragment.findNavController().navigate(
                    2131362075,
                    bundleOf(
                        "feed_item_id" to id,
                        "chapter_id" to null,
                        "autoplay" to true,
                        "feed_item_type" to type,
                        "playlist_title" to null
                    ),
                    null
                )
            }
        }

        return Unit
    }
}
