/*
 * Acts as a two-argument callback whose behavior is fixed by the constructor that built it. One
 * path navigates from the fragment to a feed item, and the other hands a composer back to the
 * fragment's onResultReceived.
 */
package app.video.ui

import android.os.Bundle

import androidx.compose.runtime.Composer
import app.layout.ChangedFlags.update as updateChangedFlags
import androidx.navigation.fragment.findNavController

import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.video.VideoListFragment

class FeedItemNavigation private constructor(
    private val value: Int,
    private val util: VideoListFragment
) : (Any?, Any?) -> Unit {

    /** Opens a feed item from a playlist. */
    constructor(util: VideoListFragment) : this(0, util)

    /** Recomposes the fragment's content. */
    constructor(util: VideoListFragment, flags: Int) : this(1, util)

    override fun invoke(first: Any?, second: Any?) {
        when (value) {
            0 -> {
                // Both arguments are cast without checks, so the caller must pass the item id as a
                // String and the playlist title as a String or null; any other type throws
                // ClassCastException.
                val feedItemId = first as String
                val playlistTitle = second as String?
                val navController = util.findNavController()
                val bundle = Bundle()
                // Only the id and the playlist title vary; autoplay is always on, and chapter and
                // item type are always null.
                bundle.putString("feed_item_id", feedItemId)
                bundle.putString("chapter_id", null)
                bundle.putBoolean("autoplay", true)
                bundle.putString("feed_item_type", null)
                bundle.putString("playlist_title", playlistTitle)
                navController.navigate(R.id.add, bundle, null)
            }

            else -> {
                // On this path only the first argument is read, and it must be a Composer; the
                // second is ignored.
                val composer = first as Composer
                util.onResultReceived(updateChangedFlags(1), composer)
            }
        }
    }
}
