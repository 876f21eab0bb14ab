package app.combine

import io.reactivex.rxjava3.functions.Function4

/** The first commit's name for `HomeCombiners.combiner`, under which the deep-link handler calls it. */
object DeeplinkFunctions {
    /**
     * The metadata of a link from the app config, its item's (feed item, episode) pair, the full-screen (daily
     * dose) playlists and the playlists that its path names; no image is loaded.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val combineMetaData = HomeCombiners.combiner as Function4<Any, Any, Any, Any, FeedItemDeeplinkMetaData>
}
