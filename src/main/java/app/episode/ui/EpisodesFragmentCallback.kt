/*
 * Turns callbacks from the episodes screen into fragment actions, and the kind given at
 * construction picks the behaviour. Kind 1 and every other kind above 2 take a FeedItemDto and
 * navigate with a Bundle built from its episodeId and feedItemType, each to its own destination.
 * Kind 0 calls navigateByPublicationFrequency. Kind 2 calls handleMarketingClick with the current
 * program type.
 */
package app.episode.ui

import o9.d
import android.os.Bundle
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.MarketingItem
import com.lansano.rap.em.app.episodes.EpisodesFragment

class EpisodesFragmentCallback(
    private val fragment: EpisodesFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as String
                fragment.navigateByPublicationFrequency()
            }

            1 -> {
                // Opens the episode screen
                val feedItem = p1 as FeedItemDto
                val feedItemId = feedItem.episodeId
                val type = feedItem.feedItemType.value
                val navController = o9.u_2.A(fragment)
                val bundle = Bundle()
                bundle.putString("episode_id", feedItemId)
                bundle.putString("chapter_id", null)
                bundle.putString("feed_item_type", type)
                navController.d(2131362069, bundle, null)
            }

            2 -> {
                val marketingItem = p1 as MarketingItem
                val fragment = this.fragment
                // The program type is read from the view model state at click time.
                fragment.handleMarketingClick(marketingItem, fragment.viewModel.state.programType)
            }

            else -> {
                // Opens the player and starts playback
                val feedItem = p1 as FeedItemDto
                val feedItemId = feedItem.episodeId
                val type = feedItem.feedItemType.value
                val navController = o9.u_2.A(fragment)
                val bundle = Bundle()
                // The id key here is feed_item_id rather than episode_id, autoplay is true, and
                // the value is still episodeId.
                bundle.putString("feed_item_id", feedItemId)
                bundle.putString("chapter_id", null)
                bundle.putBoolean("autoplay", true)
                bundle.putString("feed_item_type", type)
                bundle.putString("playlist_title", null)
                navController.d(2131362075, bundle, null)
            }
        }
    }
}
