package com.lansano.rap.em.app.search

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.search.SearchViewModel
import app.search.SearchViewState
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.logic.search.FilterByType
import app.ui.base.collectValue

/**
 * The search filters: one row per filter type with its count of chosen filters, each opening that type's list,
 * and a close button. The first-commit body (callout/ui/SearchScreen) pulls many missing names; this is the
 * smallest body over the search view model's state, which it shares with the search tab (the activity's).
 */
class SearchFiltersFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker,
) : BaseFragment<SearchViewState>() {

    private val searchViewModel: SearchViewModel by activityViewModels { viewModelFactory }

    override val viewModel: SearchViewModel get() = searchViewModel

    @Composable
    override fun Content() {
        val state = searchViewModel.collectValue()
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                IconButton(onClick = { findNavController().navigateUp() }) { Icon(Icons.Filled.Close, contentDescription = null) }
                FilterByType.entries.forEach { type ->
                    val count = if (type == FilterByType.FACULTY) state.value.facultyFiltersSelectedCount
                    else state.value.programFiltersSelectedCount
                    Text("${type.name} ($count)", Modifier.fillMaxWidth().clickable { openFiltersList(type) }
                        .padding(vertical = 12.dp), fontSize = 16.sp)
                }
            }
        }
    }

    /** Opens the list of one filter type, the type under "type". */
    private fun openFiltersList(type: FilterByType) {
        val bundle = Bundle()
        bundle.putSerializable("type", type)
        findNavController().navigate(2131362086, bundle, null)
    }
}
