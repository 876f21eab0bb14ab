/*
 * Reports Mark_Played for an episode string, the same name the chapter variant uses.
 */
package analytics3

data class MarkEpisodeAsPlayed(val episode: String) : AnalyticsEvent(
    3
) {
    override fun getParams(): Map<String, Any> = mapOf(
        "episode" to episode,
    )

    override fun getEventName(): String = "Mark_Played"
}
