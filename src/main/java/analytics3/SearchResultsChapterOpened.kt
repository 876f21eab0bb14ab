/*
 * Reports opening a chapter from search results, sending the query, media details, episode types
 * and faculties, and passing 8 to the base.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties
import app.events.BaseEvent

data class SearchResultsChapterOpened(
    val query: String,
    val mediaProperties: AnalyticsMediaProperties,
    val programType: List<String>,
    val faculty: List<String>,
) : AnalyticsEvent(8) {

    override fun getEventName(): String = "Search_Results_Chapter_Opened"
    /**
     * BaseEvent.mediaParams turns the media properties into the "Media" value, and the two lists
     * are sent as lists.
     */
    override fun getParams(): Map<String, Any> =
        mapOf(
            "query" to query,
            "Media" to BaseEvent.mediaParams(mediaProperties),
            "episode_type" to programType,
            "faculty" to faculty,
        )
}
