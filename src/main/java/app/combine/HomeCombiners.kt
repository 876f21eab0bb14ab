/*
 * Turns untyped Rx combine arguments into home-screen values: the four-argument apply builds
 * deeplink metadata, the two-argument apply pairs a config with an Optional. combiner and pairer
 * are two instances of the same class.
 */
package app.combine

import io.reactivex.rxjava3.functions.BiFunction as ObjectBiFunction
import io.reactivex.rxjava3.functions.Function4 as QuadFunction
import deeplink.Tab as LinkType
import app.combine.FeedItemDeeplinkMetaData as DeeplinkMetaData
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.Playlist
import java.util.Optional

class HomeCombiners : QuadFunction<Any, Any, Any, Any, Any>, ObjectBiFunction<Any, Any, Any> {
    companion object {
        @JvmField
        val combiner = HomeCombiners()

        @JvmField
        val pairer = HomeCombiners()

        @JvmStatic
        fun findByKey(key: String?): LinkType? {
            // A null key matches only an entry whose key is null; no match returns null.
            return LinkType.entries.firstOrNull { it.key == key }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(
        appConfig: Any,
        episodeBundle: Any,
        fullScreenPlaylists: Any,
        episodePlaylists: Any
    ): Any {
        // episodeBundle must be a Pair of FeedItem to Episode, either side nullable, or this cast
        // throws.
        val bundle = episodeBundle as Pair<*, *>
        return DeeplinkMetaData(
            episodePlaylists as List<Playlist>,
            bundle.second as Episode?,
            bundle.first as FeedItem?,
            appConfig as AppConfig,
            fullScreenPlaylists as List<Playlist>,
            null
        )
    }

    /**
     * Only AppConfig and Optional are checked here.
     */
    override fun apply(appConfig: Any, adminPlaylist: Any): Any =
        Pair(appConfig as AppConfig, adminPlaylist as Optional<*>)
}
