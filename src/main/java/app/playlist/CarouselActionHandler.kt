/*
 * Turns carousel callbacks into navigation or rendering, and the action code fixed at construction
 * picks the branch. Codes 0 and 1 each fill a new Bundle and pass it, with a fixed numeric id, to
 * navController.d. navController is what u_2.A returns for the fragment. Every other code passes a
 * composer to the fragment's composeContent. The argument types change with the code, so callers
 * must pass values that match it.
 */
package app.playlist

import o9.d
import android.os.Bundle
import com.lansano.rap.em.app.carousel.CarouselListViewFragment
import feed.FeedItem
import l1.q_2
import app.dispatch6.u_2

/**
 * Callbacks of [CarouselListViewFragment], chosen by [action]: 0 opens an episode,
 * 1 opens a feed item with autoplay, anything else renders the fragment's content.
 */
internal class CarouselActionHandler(
    private val fragment: CarouselListViewFragment,
    private val action: Int,
    @Suppress("UNUSED_PARAMETER") marker: Byte,
) : (Any?, Any?) -> Any {

    /** Always selects the content-rendering action. */
    constructor(
        fragment: CarouselListViewFragment,
        @Suppress("UNUSED_PARAMETER") unused: Int,
    ) : this(fragment, 2, 0)

    override fun invoke(first: Any?, second: Any?): Any {
        when (action) {
            0 -> {
                // Both casts fail if the argument is null or not a String.
                val episodeId = first as String
                val feedItemType = second as String
                // This is always an empty array, so this branch never sends any media ids.
                val mediaIds = LongArray(0)
                val navController = u_2.A(fragment)
                val bundle = Bundle()
                bundle.putString("episode_id", episodeId)
                bundle.putLongArray("media_ids", mediaIds)
                bundle.putString("feed_item_type", feedItemType)
                navController.d(2131362073, bundle, null)
            }
            1 -> {
                val feedItem = first as FeedItem
                // The title is nullable, so playlist_title may be stored as null.
                val playlistTitle = second as String?
                val feedItemId = feedItem.id
                val feedItemType = feedItem.type.value
                val navController = u_2.A(fragment)
                val bundle = Bundle()
                bundle.putString("feed_item_id", feedItemId)
                bundle.putString("chapter_id", null)
                bundle.putBoolean("autoplay", true)
                bundle.putString("feed_item_type", feedItemType)
                bundle.putString("playlist_title", playlistTitle)
                navController.d(2131362075, bundle, null)
            }
            else -> {
                // The second argument is ignored in this branch.
                val composer = first as q_2
                fragment.composeContent(l1.b_2.u(1), composer)
            }
        }
        return Unit
    }
}
