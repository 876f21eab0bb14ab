/*
 * Paging state for search results: page number, more-pages flag, loading flag and error.
 */
package app.search

data class PageData(
    val current: Int = 1,
    val hasMorePages: Boolean = true,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null
)
