package app.player

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.lansano.rap.em.app.dashboard.spotlight.PlaylistSpotlightDetailsFragment

class SpotlightNavigator(
    private val fragment: PlaylistSpotlightDetailsFragment,
) : Function2<String, String, Unit> {

    override fun invoke(episodeId: String, feedItemType: String) {
        // media_ids is always an empty array on this path.
        val mediaInfoIds = longArrayOf()

        val navController = fragment.findNavController()
        val arguments =
            bundleOf(
                "episode_id" to episodeId,
                "media_ids" to mediaInfoIds,
                "feed_item_type" to feedItemType,
            )
        // Passing null NavOptions uses the graph's defaults for this destination.
        navController.navigate(2131362073, arguments, null)
    }
}
