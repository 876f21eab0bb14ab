/*
 * Describes an Action_Button analytics event whose sole parameter is the clicked episode string.
 */
package analytics3

data class EpisodeActionButtonClicked(val episode: String) : AnalyticsEvent(
    3
) {
    override fun getParams(): Map<String, Any> = mapOf(
        "episode" to episode,
    )

    override fun getEventName(): String = "Action_Button"
}
