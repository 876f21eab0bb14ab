/*
 * Reports the faculty chosen as a search filter, passing 9 to the AnalyticsEvent base.
 */
package analytics3

data class SearchFacultyFilterSelected(
    val faculty: String,
) : AnalyticsEvent(9) {
    override fun getEventName(): String =
        "Search_Faculty_Filter_Selected"

    override fun getParams(): Map<String, Any> =
        mapOf(
            "faculty" to faculty
        )
}
