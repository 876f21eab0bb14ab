/*
 * Builds the body lambda for a scaffold: a full-size lazy column on the theme's surface color,
 * whose rows come from filtersListContent. The scaffold's own padding is merged with fixed spacing
 * and the bottom inset, so the content clears the top bar and the system area.
 */
package app.callout.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.search.SearchViewState
import com.lansano.rap.em.app.logic.search.FilterByType

/**
 * Returns a lambda rather than drawing anything, so the caller can pass it as scaffold content.
 * Every argument is captured and forwarded unchanged, and selectedFilterType becomes the list's
 * filterType.
 */
internal fun scaffoldContent(
    insets: ScreenInsets,
    selectedFilterType: FilterByType,
    searchField: b1.t1_2,
    accent: Color,
    focus: c2.k,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    state: SearchViewState,
    onItemClick: (FilterItem) -> Unit,
    filterSelectionLabel: String,
    filters: List<FilterItem>,
    shouldAllowEntityClicks: Boolean,
    expanded: MutableState<String>,
): @Composable (PaddingValues) -> Unit =
    { innerPadding ->
        // Scaffold padding, the list's own spacing and room for the bottom inset
        val contentPadding = innerPadding
            .plus(PaddingValues(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp))
            .plus(PaddingValues(bottom = insets.bottom.pxToDp()))
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface),
            contentPadding = contentPadding,
        ) {
            // The padding goes on the column as contentPadding, so rows can still scroll through
            // the padded area instead of being clipped at it.
            filtersListContent(
                filters = filters,
                filterType = selectedFilterType,
                searchField = searchField,
                accent = accent,
                focus = focus,
                onQueryChange = onQueryChange,
                onClear = onClear,
                expanded = expanded,
                state = state,
                onItemClick = onItemClick,
                filterSelectionLabel = filterSelectionLabel,
                shouldAllowEntityClicks = shouldAllowEntityClicks,
            )
        }
    }
