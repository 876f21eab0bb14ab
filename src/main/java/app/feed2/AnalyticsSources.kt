package app.feed2

/** The kind of item that a feed row, a playlist or a download came from, as its feed_item_type. */
enum class AnalyticsSources(val id: String) {
    NONE(""),
    EPISODE("episode"),
    PLAYLIST("playlist");

    /** The code's other names for [id]: key (EpisodeActions), title (the episode screen's handlers), value and typeName (the rows'). */
    val key: String get() = id
    val title: String get() = id
    val value: String get() = id
    val typeName: String get() = id

    companion object {
        /** The source whose id is [type]; NONE for null or an unknown type. */
        @JvmStatic
        fun toAnalyticsSource(type: String?): AnalyticsSources = entries.firstOrNull { it.id == type } ?: NONE

        /** toAnalyticsSource under the name the playback callbacks call it by. */
        @JvmStatic
        fun fromValue(type: String?): AnalyticsSources = toAnalyticsSource(type)
    }
}

/** The feed item's type under the name the playback callbacks and rows give it. */
typealias FeedItemType = AnalyticsSources
