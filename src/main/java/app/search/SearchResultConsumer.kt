/*
 * Handles three kinds of values for SearchViewModel, chosen by kind. Kind 0 stores the app config
 * and theme with program filters derived from that config, then starts the faculty stream, whose
 * sorted filters arrive at a kind 1 consumer. Kind 1 stores those faculty filters. Any other kind
 * treats the value as a search error: it updates paging or results and sends an error event.
 */
package app.search

import app.content2.CachedQueries
import app.filters.FacultyFilter
import app.logging.CrashReporter
import app.rx.applySchedulers
import io.reactivex.rxjava3.functions.Consumer
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.ErrorResponse
import com.lansano.rap.em.app.api.entities.SystemTheme

class SearchResultConsumer(
    val viewModel: SearchViewModel,
    val kind: Int,
) : Consumer<Any> {

    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                val (appConfig, systemTheme) = o as Pair<AppConfig, SystemTheme>
                viewModel.setValue(viewModel.value.copy(appConfig = appConfig, systemColors = systemTheme.systemColors, searchResultsTheme = systemTheme.v2.searchTheme))
                // The state is read again after the first setValue, so the program filters are
                // built from the config just stored.
                val currentState = viewModel.value
                val currentAppConfig = currentState.appConfig
                viewModel.setValue(currentState.copy(programFilters = viewModel.programTypeSearchFilterService.toSearchableProgramTypes(currentAppConfig)))
                val firestoreService = viewModel.firestoreService
                viewModel.disposables.add(firestoreService.observeOnConfig(CachedQueries(firestoreService, 0)).map(SearchResultMapper(viewModel, 0)).applySchedulers(viewModel.schedulersProvider).subscribe(SearchResultConsumer(viewModel, 1), SearchDataConsumer(viewModel, 1)))
            }
            1 -> {
                // Faculty filters have arrived, so they are no longer loading
                viewModel.setValue(viewModel.value.copy(isLoadingFaculty = false, facultyFilters = o as List<FacultyFilter>))
            }
            else -> {
                val error = o as Throwable
                CrashReporter.logger.e(error)

                // The payload's message is preferred, and the mapper's own message is the fallback
                // when either is null.
                val errorMapper = viewModel.errorHandler.mapError(error, ErrorResponse::class)
                val msg = errorMapper.payload?.message ?: errorMapper.message

                val currentState = viewModel.value
                val pageData = currentState.page
                // When a next page fails, earlier results stay and the error is stored on the
                // page. For current 3 the page drops back to 2, and loadNextPage then refuses more
                // pages while errorMessage is set.
                viewModel.setValue(if (pageData.isLoadingMore) {
                    // Roll back the page that failed to load
                    val newPage = pageData.copy(current = pageData.current - 1, isLoadingMore = false, errorMessage = msg)
                    currentState.copy(isLoadingResults = false, page = newPage)
                } else {
                    currentState.copy(isLoadingResults = false, searchResults = emptyList(), error = msg)
                })

                viewModel.loadEpisodes(msg)
            }
        }
    }
}
