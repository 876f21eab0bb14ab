/*
 * Handles two dashboard callbacks, and the constructor used picks which one runs. The one-argument
 * constructor sets kind 1, which navigates to an episode using first as the episode id and second
 * as the feed item type. The two-argument constructor sets kind 0, which calls the fragment's
 * ScreenContent with the composer passed as first. The Int given to the second constructor is
 * never read; its presence alone selects kind 0.
 */
package app.dashboard

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.lansano.rap.em.app.dashboard.DashboardFragment
import l1.q_2

class DashboardNavigationHandler : (Any?, Any?) -> Unit {
    val kind: Int
    val fragment: DashboardFragment

    constructor(fragment: DashboardFragment) {
        kind = 1
        this.fragment = fragment
    }

    constructor(fragment: DashboardFragment, unused: Int) {
        kind = 0
        this.fragment = fragment
    }

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                // Recomposes the fragment's screen content.
                val composer = first as q_2
                fragment.ScreenContent(l1.b_2.u(1), composer)
            }
            else -> {
                val episodeId = first as String
                val feedItemType = second as String
                // media_ids is always sent as an empty array, never as null.
                val mediaIds = LongArray(0)
                val navController = NavHostFragment.findNavController(fragment)
                val args = Bundle()
                args.putString("episode_id", episodeId)
                args.putLongArray("media_ids", mediaIds)
                args.putString("feed_item_type", feedItemType)
                navController.navigate(2131362073, args, null)
            }
        }
    }
}
