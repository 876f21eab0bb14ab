package app.search

import app.filters.FacultyFilter
import com.lansano.rap.em.app.api.entities.ErrorResponse
import com.lansano.rap.em.app.api.entities.Faculty
import com.lansano.rap.em.app.api.entities.SearchResponse

class SearchResultMapper(
    val viewModel: SearchViewModel,
    val kind: Int,
) : vp.o_2<Any, Any>, vp.g_2<Any> {

    /**
     * Only mapError's message is used here, not the payload message. isLoading is cleared and
     * licenseProduct is set to -1 before the event is sent.
     */
    override fun accept(o: Any) {
        val error = o as Throwable
        vh.f_2.u()
        val msg = viewModel.errorHandler.mapError(error, ErrorResponse::class).message
        viewModel.setValue(viewModel.value.copy(
            isLoading = false,
            licenseProduct = -1L
        ))
        viewModel.loadEpisodes(msg)
    }

    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                val faculties = o as List<Faculty>
                // Faculties are ordered by three keys. Ties on the first key fall to the second,
                // then the third. Each filter uses fullName for both fields and starts unselected.
                val comparator = compareBy<Faculty>(
                    SearchCallbacks(viewModel, 2),
                    SearchCallbacks(viewModel, 3),
                    SearchCallbacks(viewModel, 4))
                val sortedFaculties = faculties.sortedWith(comparator)
                val filters = sortedFaculties.map { FacultyFilter(it.fullName, it.fullName, false) }
                return filters
            }
            else -> {
                val searchResponse = o as SearchResponse
                val ids = searchResponse.items.map { it.episode.id.toInt() }.toList()
                // Item ids keep the response order. ChapterListMapper returns chapters in this
                // order.
                val episodeIds = searchResponse.items.mapTo(ArrayList()) { it.id }
                val totalCount = searchResponse.meta.total.value
                // For example, 20 items on this page plus 40 already loaded gives 60.
                val totalChaptersCount =
                    searchResponse.items.size + viewModel.value.chaptersLoadedCount
                return viewModel.firestoreService.observeInChunks(ids, false)
                    .map(ChapterListMapper(episodeIds, totalChaptersCount, totalCount)).firstOrError()
            }
        }
    }
}
