package com.lansano.rap.em.app.search

import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.search.AnalyticsViewModel
import app.search.SearchViewModel
import app.search.SearchViewState
import app.ui.base.BaseFragment
import app.ui4.MediaUiHelpers
import com.lansano.rap.em.app.logic.search.FilterByType

/**
 * The filters of one type (the "type" argument): the first commit's filters list (MediaUiHelpers.SearchScreen, the
 * body DashboardLambda kind 1 restarts) over the search view model the search tab made in the activity and the list's
 * own analytics view model; back navigates up (TaskDispatcher kind 21).
 */
class SearchFiltersListFragment(
    searchViewModelFactory: ViewModelProviderFactory,
    analyticsViewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker,
) : BaseFragment<SearchViewState>() {

    private val searchViewModel: SearchViewModel by activityViewModels { searchViewModelFactory }

    private val analyticsViewModel: AnalyticsViewModel by viewModels { analyticsViewModelFactory }

    override val viewModel: SearchViewModel get() = searchViewModel

    private val type: FilterByType get() = requireArguments().getSerializable("type") as FilterByType

    @Composable
    override fun Content() {
        MediaUiHelpers.SearchScreen(searchViewModel, analyticsViewModel, viewStateService, type) { findNavController().navigateUp() }
    }
}
