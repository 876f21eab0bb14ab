/*
 * Records an Open_Episode analytics event, with getParams mapping each of the six constructor
 * values to a snake_case key, so chapterCount is sent as chapter_count.
 */
package analytics3

data class OpenEpisode(
    val episode: String,
    val chapterCount: Int,
    val id: String,
    val shortname: String,
    val title: String,
    val type: String
) : AnalyticsEvent(
    3
) {
    override fun getParams(): Map<String, Any> = mapOf(
        "episode" to episode,
        "chapter_count" to chapterCount,
        "id" to id,
        "shortname" to shortname,
        "title" to title,
        "type" to type,
    )

    override fun getEventName(): String = "Open_Episode"
}
