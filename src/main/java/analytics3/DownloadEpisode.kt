/*
 * Describes a Download analytics event whose only parameter is the episode string.
 */
package analytics3

data class DownloadEpisode(val episode: String) : AnalyticsEvent(
    3
) {
    override fun getParams(): Map<String, Any> = mapOf(
        "episode" to episode,
    )

    override fun getEventName(): String = "Download"
}
