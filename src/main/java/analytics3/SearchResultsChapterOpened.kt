package analytics3

import app.analytics.AnalyticsMediaProperties
import app.analytics.media.toAnalyticsMap

data class SearchResultsChapterOpened(
    val query: String,
    val mediaProperties: AnalyticsMediaProperties,
    val programType: List<String>,
    val faculty: List<String>,
) : AnalyticsEvent(8) {

    override val eventName: String = "Search_Results_Chapter_Opened"
    /**
     * params is a getter, so the map is rebuilt on every read; programType goes out under
     * episode_type.
     */
    override val params: Map<String, Any>
        get() = mapOf(
            "query" to query,
            "Media" to mediaProperties.toAnalyticsMap(),
            "episode_type" to programType,
            "faculty" to faculty,
        )
}
