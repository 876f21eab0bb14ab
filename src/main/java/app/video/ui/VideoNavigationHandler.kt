/*
 * Routes clicks from the video screen, with the behavior chosen by the kind given at construction.
 * Kind 0 hands a marketing item and the current program type to the fragment. Kind 1 navigates to
 * a playlist destination, and any other kind navigates to a feed item destination, each time
 * building the argument bundle by hand.
 */
package app.video.ui

import android.os.Bundle
import app.core.ValueCallback
import app.media.events.VideoViewModel
import app.media.events.VideoViewState
import app.nav.bridge.NavigationLookup
import com.lansano.rap.em.app.api.entities.MarketingItem
import com.lansano.rap.em.app.video.VideoFragment

class VideoNavigationHandler(
    val fragment: VideoFragment,
    val kind: Int,
) : ValueCallback {
    override fun invoke(arg: Any?): Any {
        when (this.kind) {
            0 -> {
                val item = arg as MarketingItem
                // The program type is read from the view model's state at click time; when
                // programTypeConfig is null, null is passed on.
                val programTypeConfig = ((this.fragment.viewModelLazy.value as VideoViewModel).currentState as VideoViewState).programTypeConfig
                this.fragment.onMarketingItemClick(item, programTypeConfig?.programType)
            }
            1 -> {
                val playlistId = arg as Long
                val navController = NavigationLookup.findController(this.fragment)
                val bundle = Bundle()
                bundle.putLong("playlist_id", playlistId)
                bundle.putString("chapter_id", "null")
                bundle.putBoolean("autoplay", false)
                bundle.putBoolean("open_full_screen", false)
                navController.navigate(2131362088, bundle, null)
            }
            else -> {
                val feedItemId = arg as String
                val navController = NavigationLookup.findController(this.fragment)
                val bundle = Bundle()
                bundle.putString("feed_item_id", feedItemId)
                bundle.putString("chapter_id", null)
                bundle.putBoolean("autoplay", true)
                bundle.putString("feed_item_type", null)
                bundle.putString("playlist_title", null)
                // Unlike the playlist route, this one sets autoplay to true and leaves the
                // chapter, type and title null.
                navController.navigate(2131362087, bundle, null)
            }
        }
        return Unit
    }
}
