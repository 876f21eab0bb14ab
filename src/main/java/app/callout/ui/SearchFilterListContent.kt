/*
 * Fills a lazy list with the filter screen's rows in a fixed order: the search bar, the chosen
 * filters, a section title, then one card per filter. All callbacks and the shared expanded state
 * go straight through to those rows.
 */
package app.callout.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.search.SearchViewState
import com.lansano.rap.em.app.logic.search.FilterByType

internal fun LazyListScope.filtersListContent(
    filters: List<FilterItem>,
    filterType: FilterByType,
    searchField: b1.t1_2,
    accent: Color,
    focus: c2.k,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    expanded: MutableState<String>,
    state: SearchViewState,
    onItemClick: (FilterItem) -> Unit,
    filterSelectionLabel: String,
    shouldAllowEntityClicks: Boolean,
) {
    // Header rows come first, so the search bar always sits above the result cards.
    item {
        FilterSearchBar(
            filterType = filterType,
            searchField = searchField,
            accent = accent,
            focus = focus,
            onQueryChange = onQueryChange,
            onClear = onClear,
            expanded = expanded,
        )
    }
    item {
        SelectedFilters(
            filterType = filterType,
            state = state,
            onItemClick = onItemClick,
        )
    }
    item {
        FilterSectionTitle(text = filterSelectionLabel)
    }
    // With an empty list, only the three header rows are shown.
    items(filters) { filter ->
        SearchResultCard(
            filter = filter,
            accent = accent,
            shouldAllowEntityClicks = shouldAllowEntityClicks,
            onItemClick = onItemClick,
        )
    }
}
