package deeplink

import com.lansano.rap.em.app.R
import app.combine.HomeCombiners
import io.reactivex.rxjava3.functions.BiFunction

/** A bottom-navigation tab as a link's first path segment names it; [route] is its destination in the main graph. */
enum class Tab(val key: String, val route: Int) {
    AUDIO("audio", R.id.episodesFragment),
    VIDEO("video", R.id.videoFragment),
    SEARCH("search", R.id.searchFragment),
    LIBRARY("library", R.id.libraryFragment),
    PROFILE("profile", R.id.profileFragment),
}

/** The first commit's names for two of `HomeCombiners`' members, under which its deep-link parser calls them. */
object TabLookup {
    /** The tab whose key is [key], or null. */
    @JvmStatic
    fun fromKey(key: String): Tab? = HomeCombiners.findByKey(key)

    /** Pairs the app config with the curated playlist that a link names, for [DeepLinkResultConsumer]. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val COMBINER = HomeCombiners.pairer as BiFunction<Any, Any, Pair<Any, Any>>
}
