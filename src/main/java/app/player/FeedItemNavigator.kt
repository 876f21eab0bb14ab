/*
 * Acts as a click handler for feed items on the playlist spotlight details screen, turning a
 * FeedItemDto into a navigate call on the fragment's NavController with an argument bundle.
 */
package app.player

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.dashboard.spotlight.PlaylistSpotlightDetailsFragment

/** Mode 0 opens the episode details, any other mode opens the feed item with autoplay. */
class FeedItemNavigator(
    private val fragment: PlaylistSpotlightDetailsFragment,
    private val mode: Int,
) : (FeedItemDto) -> Unit {
    override fun invoke(feedItem: FeedItemDto) {
        when (mode) {
            0 -> {
                val episodeId: String = feedItem.episodeId
                val feedItemType: String = feedItem.itemType.type

                // findNavController throws if the fragment has no NavController at that moment, so
                // this should run only from UI callbacks while the fragment is attached.
                val navController = fragment.findNavController()
                // chapter_id is put as an explicit null, so the destination receives the key with
                // no chapter value.
                val arguments =
                    bundleOf(
                        "episode_id" to episodeId,
                        "chapter_id" to null,
                        "feed_item_type" to feedItemType,
                    )
                navController.navigate(2131362069, arguments, null)
            }

            else -> {
                // The episode id is what gets passed under the feed_item_id key in this branch.
                val feedItemId: String = feedItem.episodeId
                val feedItemType: String = feedItem.itemType.type

                val navController = fragment.findNavController()
                // autoplay is fixed to true and playlist_title to null for every item opened this
                // way.
                val arguments =
                    bundleOf(
                        "feed_item_id" to feedItemId,
                        "chapter_id" to null,
                        "autoplay" to true,
                        "feed_item_type" to feedItemType,
                        "playlist_title" to null,
                    )
                navController.navigate(2131362075, arguments, null)
            }
        }
    }
}
