package app.combine

import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItem
import io.reactivex.rxjava3.functions.Function4

object DeeplinkFunctions {
    /**
     * The metadata of a link from the app config, its item's (episode, feed item) pair, the full-screen (daily
     * dose) playlists and the playlists that its path names; no image is loaded.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val combineMetaData = Function4<Any, Any, Any, Any, FeedItemDeeplinkMetaData> { appConfig, item, fullScreenPlaylists, playlists ->
        val (episode, feedItem) = item as Pair<Episode?, FeedItem?>
        FeedItemDeeplinkMetaData(playlists as List<*>, episode, feedItem, appConfig as AppConfig, fullScreenPlaylists as List<*>, null)
    }
}
