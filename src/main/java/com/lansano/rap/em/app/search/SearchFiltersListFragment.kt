package com.lansano.rap.em.app.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.di.FilterProvider
import app.search.SearchFilterHandler
import app.search.SearchViewModel
import app.search.SearchViewState
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.logic.search.FilterByType
import app.ui.base.collectValue

/**
 * The filters of one type (the "type" argument): the chosen ones from [selectedFilters], then every choice from
 * [filters] with a check on the chosen; a tap goes to [filterHandler]. Smallest body (the first-commit
 * callout/ui filter list pulls many missing names). It reads the search view model the search tab made in the
 * activity, so it opens only from the search screens.
 */
class SearchFiltersListFragment(
    private val filters: FilterProvider,
    private val selectedFilters: FilterProvider,
    private val filterHandler: SearchFilterHandler,
) : BaseFragment<SearchViewState>() {

    private val searchViewModel: SearchViewModel by activityViewModels()

    override val viewModel: SearchViewModel get() = searchViewModel

    private val type: FilterByType get() = requireArguments().getSerializable("type") as FilterByType

    @Composable
    override fun Content() {
        val state = searchViewModel.collectValue()
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                IconButton(onClick = { findNavController().navigateUp() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                selectedFilters.filters(state.value, type).forEach { Text(it.title, Modifier.padding(vertical = 4.dp)) }
                HorizontalDivider()
                filters.filters(state.value, type).forEach { filter ->
                    Row(Modifier.fillMaxWidth().clickable { filterHandler.onFilterClick(searchViewModel, type, filter) }
                        .padding(vertical = 12.dp)) {
                        Text(filter.title, Modifier.weight(1f), fontSize = 16.sp)
                        Icon(Icons.Filled.Check, contentDescription = null, Modifier.alpha(if (filter.isSelected) 1f else 0f))
                    }
                }
            }
        }
    }
}
