/*
 * Works as a two-argument callback that either navigates away from the featured episodes list or
 * calls the fragment's content with a Composer, depending on a private kind fixed at construction.
 * The one-argument constructor sets kind 0 (navigation) and the two-argument constructor sets kind
 * 1 (content).
 */
package app.dispatch2

import androidx.compose.runtime.Composer
import compose.lowered.updateChangedFlags
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.lansano.rap.em.app.dashboard.featuredepisodes.FeaturedEpisodesListFragment

class FeaturedEpisodesActionHandler private constructor(
    private val kind: Int,
    private val fragment: FeaturedEpisodesListFragment,
) : (Any?, Any?) -> Any {

    constructor(fragment: FeaturedEpisodesListFragment) : this(0, fragment)

    // The Int argument only selects the recomposition variant; its value is ignored.
    constructor(fragment: FeaturedEpisodesListFragment, i: Int) : this(1, fragment)

    override fun invoke(episodeId: Any?, feedItemType: Any?): Any {
        when (kind) {
            0 -> {
                // For kind 0 both arguments must be Strings; any other type throws
                // ClassCastException before navigation happens.
                val id = episodeId as String
                val type = feedItemType as String
                // media_ids is always sent as an empty array, and no navigation options are
                // passed.
                fragment.findNavController().navigate(
                    2131362073,
                    bundleOf(
                        "episode_id" to id,
                        "media_ids" to LongArray(0),
                        "feed_item_type" to type
                    ),
                    null
                )
            }
            else -> {
                // Recomposition: the first argument is the Composer.
                val composer = episodeId as Composer
                fragment.content(updateChangedFlags(1), composer)
            }
        }
        return Unit
    }
}
