/*
 * Sends a clicked recent search term under the terms key, passing 8 to the base as SearchQuery
 * does.
 */
package analytics3

data class RecentSearchTermClicked(val terms: String) : AnalyticsEvent(
    8
) {
    override fun getParams(): Map<String, Any> = mapOf(
        "terms" to terms,
    )

    override fun getEventName(): String = "Recent_Search_Term_Clicked"
}
