/*
 * Holds the feed item details navigation arguments and rebuilds them from a Bundle; only
 * feed_item_id is required, and the other keys fall back to null or false.
 */
package app.episode.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class FeedItemDetailsFragmentArgs(
    val feedItemId: String,
    val chapterId: String? = null,
    val autoplay: Boolean = false,
    val feedItemType: String? = null,
    val playlistTitle: String? = null,
) : NavArgs {
    companion object {
        /**
         * requireNotNull throws IllegalArgumentException when feed_item_id is absent or null, so
         * such a Bundle never yields args.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedItemDetailsFragmentArgs =
            FeedItemDetailsFragmentArgs(
                feedItemId = requireNotNull(bundle.getString("feed_item_id")),
                chapterId = bundle.getString("chapter_id"),
                autoplay = bundle.getBoolean("autoplay", false),
                feedItemType = bundle.getString("feed_item_type"),
                playlistTitle = bundle.getString("playlist_title"),
            )
    }
}
