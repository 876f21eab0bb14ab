/*
 * Routes a dashboard click value to one of four actions chosen by kind. Kind 0 passes a
 * MarketingItem to the fragment's marketing handler. Kind 1 tracks a callout click and hands the
 * parsed link to the deep link service. Kind 2 opens a feed item with autoplay, and every other
 * kind opens an episode. Each branch casts value to the type it needs, so a value of any other
 * type throws ClassCastException.
 */
package app.dashboard

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lansano.rap.em.app.api.entities.MarketingItem
import com.lansano.rap.em.app.dashboard.DashboardFragment
import app.feed2.FeedItemDto
import analytics3.CmeDashboardCalloutClicked

// Dashboard click callbacks; [kind] selects which one this instance handles.
class DashboardActionHandler(
    val fragment: DashboardFragment,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val item = value as MarketingItem
                // The second argument is always null when the call comes from this handler.
                fragment.handleMarketingClick(item, null)
            }
            1 -> {
                // Tracks the callout click, then opens the destination link.
                val url = value as String
                val analytics = fragment.viewModel.analyticsClient
                // The event is tracked before the link is parsed and handled, so it is recorded
                // even if parsing or handleUri throws.
                analytics.trackEvent(CmeDashboardCalloutClicked.CME_DASHBOARD_CALLOUT_CLICKED)
                val uri = android.net.Uri.parse(url)
                fragment.deepLinkService.handleUri(fragment.V(), uri)
            }
            2 -> {
                // Opens the feed item with autoplay.
                val feedItem = value as FeedItemDto
                // Here episodeId goes under the feed_item_id key, while the last branch puts the
                // same field under episode_id.
                val feedItemId = feedItem.episodeId
                val feedItemType = feedItem.feedItemType.value
                val navHostController: NavController = NavHostFragment.findNavController(fragment)
                val args = Bundle()
                args.putString("feed_item_id", feedItemId)
                // chapter_id and playlist_title are put as explicit nulls, so both keys are
                // present in the Bundle with null values.
                args.putString("chapter_id", null)
                args.putBoolean("autoplay", true)
                args.putString("feed_item_type", feedItemType)
                args.putString("playlist_title", null)
                navHostController.navigate(2131362075, args, null)
            }
            else -> {
                // Opens the episode by its id.
                val feedItem = value as FeedItemDto
                val episodeId = feedItem.episodeId
                val feedItemType = feedItem.feedItemType.value
                val navHostController: NavController = NavHostFragment.findNavController(fragment)
                val args = Bundle()
                args.putString("episode_id", episodeId)
                args.putString("chapter_id", null)
                args.putString("feed_item_type", feedItemType)
                navHostController.navigate(2131362069, args, null)
            }
        }
    }
}
