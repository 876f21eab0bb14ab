/*
 * Reports Remove_Favorite for an episode string, the same name the chapter variant uses.
 */
package analytics3

data class RemoveEpisodeFromFavorite(val episode: String) : AnalyticsEvent(
    3
) {
    override fun getParams(): Map<String, Any> = mapOf(
        "episode" to episode,
    )

    override fun getEventName(): String = "Remove_Favorite"
}
