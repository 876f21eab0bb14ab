/*
 * Turns raw search data into view data for SearchViewModel, with kind choosing the branch of
 * apply. Kind 0 sorts faculties and turns them into unselected FacultyFilters. Other kinds turn a
 * SearchResponse into a Single that loads the matched episodes' chapters through
 * ChapterListMapper. accept handles errors: it logs the error, clears loading and sends the
 * message as an error event.
 */
package app.search

import app.filters.FacultyFilter
import app.logging.CrashReporter
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import com.lansano.rap.em.app.api.entities.ErrorResponse
import com.lansano.rap.em.app.api.entities.Faculty
import com.lansano.rap.em.app.api.entities.SearchResponse

class SearchResultMapper(
    val viewModel: SearchViewModel,
    val kind: Int,
) : Function<Any, Any>, Consumer<Any> {

    /**
     * Only mapError's message is used here, not the payload message. isLoadingResults is cleared and
     * loadingChapterId is set to -1 before the event is sent.
     */
    override fun accept(o: Any) {
        val error = o as Throwable
        CrashReporter.logger.e(error)
        val msg = viewModel.errorHandler.mapError(error, ErrorResponse::class).message
        viewModel.setValue(viewModel.value.copy(
            isLoadingResults = false,
            loadingChapterId = -1L
        ))
        viewModel.loadEpisodes(msg)
    }

    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                val faculties = o as List<Faculty>
                // Faculties whose stripped last name is empty sort last, since false orders before
                // true. The rest sort by last name, then first name, ignoring case and
                // punctuation. Last names O'Neil, empty and adams give adams, O'Neil, empty.
                val comparator = compareBy<Faculty>(
                    { viewModel.stripNonAlphanumeric(it.lastName.trim()).isEmpty() },
                    { viewModel.stripNonAlphanumeric(it.lastName.trim()).lowercase() },
                    { viewModel.stripNonAlphanumeric(it.firstName.trim()).lowercase() })
                val sortedFaculties = faculties.sortedWith(comparator)
                val filters = sortedFaculties.map { FacultyFilter(false, it.fullName, it.fullName) }
                return filters
            }
            else -> {
                val searchResponse = o as SearchResponse
                val ids = searchResponse.items.map { it.episode.id.toInt() }.toList()
                val episodeIds = searchResponse.items.mapTo(ArrayList()) { it.id }
                val totalCount = searchResponse.meta.total.value
                // Counts the items loaded so far, this page included. 20 items on page 2 after 20
                // earlier give 40, which showResults compares with totalCount.
                val totalChaptersCount =
                    searchResponse.items.size + viewModel.value.currentChaptersCount
                return viewModel.firestoreService.observeInChunks(ids, false)
                    .map(ChapterListMapper(episodeIds, totalChaptersCount, totalCount)).firstOrError()
            }
        }
    }
}
