/*
 * A callback that takes a feed list item and navigates from the fragment to one of two
 * destinations. Value 0 opens the music action with playlist arguments, and any other value opens
 * the audio destination with episode arguments. Each call builds a new Bundle.
 */
package app.video.ui

import android.os.Bundle

import androidx.navigation.fragment.findNavController

import app.feed.FeedListItemDto

import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.video.VideoListFragment

class VideoItemNavigation(
    private val util: VideoListFragment,
    private val value: Int
) : (FeedListItemDto) -> Unit {

    override fun invoke(feedListItemDto: FeedListItemDto) {
        when (value) {
            0 -> {
                // The playlist id comes from the item's id, converted to Long so that it matches
                // the putLong key.
                val playlistId = feedListItemDto.id.toLong()
                val navController = util.findNavController()
                val bundle = Bundle()
                bundle.putLong("playlist_id", playlistId)
                // chapter_id is the string "null", the same value that
                // VideoListFragmentArgs.fromBundle uses when the key is absent; autoplay and full
                // screen are both off.
                bundle.putString("chapter_id", "null")
                bundle.putBoolean("autoplay", false)
                bundle.putBoolean("open_full_screen", false)
                navController.navigate(R.id.action_music, bundle, null)
            }

            else -> {
                // This branch uses the episodeId and the string value of the item type, and
                // chapter_id here is a real null.
                val feedItemId = feedListItemDto.episodeId
                val feedItemType = feedListItemDto.feedItemType.value
                val navController = util.findNavController()
                val bundle = Bundle()
                bundle.putString("episode_id", feedItemId)
                bundle.putString("chapter_id", null)
                bundle.putString("feed_item_type", feedItemType)
                navController.navigate(R.id.nav_audio, bundle, null)
            }
        }
    }
}
