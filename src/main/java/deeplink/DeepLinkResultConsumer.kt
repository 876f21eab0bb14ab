package deeplink

import com.lansano.rap.em.app.R
import android.content.Context
import androidx.core.os.bundleOf
import com.lansano.rap.em.app.api.entities.AdminPlaylist
import io.reactivex.rxjava3.functions.Consumer
import java.util.Optional

/**
 * Kind 0: a curated playlist link's result, the app config and the playlist found by its shortname
 * ([TabLookup.COMBINER]). The playlist opens in the feed-item details; no playlist of that shortname shows the
 * handler's message.
 */
class DeepLinkResultConsumer(val kind: Int, val handler: DeepLinkHandler, val context: Context) : Consumer<Pair<Any, Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(result: Pair<Any, Any>) {
        val playlist = (result.second as Optional<AdminPlaylist>).orElse(null)
        if (playlist == null) {
            handler.handleNavigationError(null, null, context)
            return
        }
        val arguments = bundleOf(
            "feed_item_id" to playlist.id,
            "chapter_id" to null,
            "autoplay" to false,
            "feed_item_type" to "playlist",
            "playlist_title" to playlist.title,
        )
        handler.navigate(context, R.id.action_global_feedItemDetailsFragment, arguments)
    }
}
