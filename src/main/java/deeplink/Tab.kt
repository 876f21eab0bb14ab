package deeplink

import com.lansano.rap.em.app.R
import io.reactivex.rxjava3.functions.BiFunction

/** A bottom-navigation tab as a link's first path segment names it; [route] is its destination in the main graph. */
enum class Tab(val key: String, val route: Int) {
    AUDIO("audio", R.id.episodesFragment),
    VIDEO("video", R.id.videoFragment),
    SEARCH("search", R.id.searchFragment),
    LIBRARY("library", R.id.libraryFragment),
    PROFILE("profile", R.id.profileFragment),
}

object TabLookup {
    /** The tab whose key is [key], or null. */
    @JvmStatic
    fun fromKey(key: String): Tab? = Tab.entries.firstOrNull { it.key == key }

    /** Pairs the app config with the curated playlist that a link names, for [DeepLinkResultConsumer]. */
    @JvmField
    val COMBINER = BiFunction<Any, Any, Pair<Any, Any>> { config, playlist -> Pair(config, playlist) }
}
