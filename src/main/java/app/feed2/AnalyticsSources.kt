package app.feed2

/** The kind of item that a feed row, a playlist or a download came from, as its feed_item_type. */
enum class AnalyticsSources(val id: String) {
    NONE(""),
    EPISODE("episode"),
    PLAYLIST("playlist");

    companion object {
        /** The source whose id is [type]; NONE for null or an unknown type. */
        @JvmStatic
        fun toAnalyticsSource(type: String?): AnalyticsSources = entries.firstOrNull { it.id == type } ?: NONE
    }
}
