/*
 * Builds the content lambda for the filters screen, tying each user action either to the search
 * callbacks or to the view model.
 */
package app.callout.ui

import androidx.compose.runtime.Composable
import app.search.AnalyticsViewModel as SearchCallbacks
import app.search.SearchViewModel
import app.search.SearchViewState
import com.lansano.rap.em.app.logic.search.FilterByType

/**
 * Back applies the state first and only then closes. Filter clicks always report the screen's
 * filterType, not one taken from the clicked item.
 */
internal fun searchScreenContent(
    filterType: FilterByType,
    searchActions: SearchCallbacks,
    onClose: () -> Unit,
    viewModel: SearchViewModel,
): @Composable (
    state: SearchViewState,
    insets: ScreenInsets,
) -> Unit =
    { state, insets ->
        SearchFiltersScreen(
            state = state,
            insets = insets,
            filterType = filterType,
            onBackPressed = {
                searchActions.onApply(state)
                onClose()
            },
            onOpenFiltersList = { type -> searchActions.onOpen(type, viewModel) },
            onFilterClick = { filter -> searchActions.onFilterClick(filterType, state, filter, viewModel) },
            onQueryChange = { query -> viewModel.updateQuery(query) },
            onClearAllClick = { searchActions.onClearAll() },
        )
    }
