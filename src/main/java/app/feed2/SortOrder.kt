package app.feed2

/**
 * Orders of the search results; [value] is what the search API's sortedBy takes.
 * The values are a guess: only "date" (newest first) is known to the local server.
 */
enum class SortOrder(val value: String) : app.callout.ui.FilterItem {
    RELEVANCE("relevance"),
    NEWEST("date"),
    OLDEST("oldest"),
}
