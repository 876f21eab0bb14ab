package com.lansano.rap.em.app.search

import com.lansano.rap.em.app.R
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.callout.ui.SearchScreen
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.search.SearchViewModel
import app.search.SearchViewState
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.logic.search.FilterByType

/**
 * The search filters: the first commit's SearchScreen (app/callout/ui), the sort orders and the filter types with their
 * chosen filters, over the search view model, which it shares with the search tab (the activity's). Back
 * (TaskDispatcher kind 20) and a filter type's list (DispatchFunction kind 28) navigate as those lambdas do.
 */
class SearchFiltersFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker,
) : BaseFragment<SearchViewState>() {

    private val searchViewModel: SearchViewModel by activityViewModels { viewModelFactory }

    override val viewModel: SearchViewModel get() = searchViewModel

    @Composable
    override fun Content() {
        SearchScreen(
            viewModel = searchViewModel,
            viewStateService = viewStateService,
            onBackPressed = { findNavController().navigateUp() },
            onOpenFiltersList = { type -> openFiltersList(type) },
        )
    }

    /** Opens the list of one filter type, the type under "type". */
    private fun openFiltersList(type: FilterByType) {
        val bundle = Bundle()
        bundle.putSerializable("type", type)
        findNavController().navigate(R.id.action_global_searchFiltersListFragment, bundle, null)
    }
}
