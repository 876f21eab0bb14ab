/*
 * Records a Search_Query event carrying the query, its filters, the result count and the page
 * number.
 */
package analytics3

data class SearchQuery(
    val query: String,
    val programType: ArrayList<Any>,
    val faculty: ArrayList<Any>,
    val count: Int,
    val page: Int
) : AnalyticsEvent(
    8
) {
    /**
     * Keys differ from the property names: programType goes out as episode_type and count as
     * total_results.
     */
    override fun getParams(): Map<String, Any> = mapOf(
        "query" to query,
        "episode_type" to programType,
        "faculty" to faculty,
        "total_results" to count,
        "page" to page,
    )

    override fun getEventName(): String = "Search_Query"
}
