package app.search

import app.analytics.AnalyticsClient
import app.core.BaseViewModel
import analytics3.SearchFacultyEvent
import analytics3.SearchFacultyFilterScreenClosed
import analytics3.SearchFacultyFilterSelected
import app.filters.FacultyFilter
import app.filters.ProgramTypeFilter
import app.filters.TitledItem
import com.lansano.rap.em.app.logic.search.FilterByType

/**
 * The filters lists' view model: it reports their use to the analytics client, and a tapped filter flips.
 */
class AnalyticsViewModel(
    val analyticsClient: AnalyticsClient,
) : BaseViewModel() {

    /** A filters list opened: the faculty list is reported. */
    fun onOpen(type: FilterByType, viewModel: SearchViewModel) {
        if (type == FilterByType.FACULTY) {
            analyticsClient.trackEvent(SearchFacultyEvent.FILTER_SCREEN_OPENED)
        }
    }

    /** A filters list's clear: reported (the list deselects its filters through [onFilterClick]). */
    fun onClearAll() {
        analyticsClient.trackEvent(SearchFacultyEvent.FILTERS_CLEARED)
    }

    /** A filters list closed by its back button: the faculty query and the chosen faculty are reported. */
    fun onApply(state: SearchViewState) {
        analyticsClient.trackEvent(SearchFacultyFilterScreenClosed(state.facultyFiltersQuery, ArrayList(state.getSelectedFacultyFilters().map { it.title })))
    }

    /**
     * A filter tapped in the list of [filterByType] (DispatchLambda2's last kind, moved here): choosing a faculty not yet
     * chosen is reported, with the state before the tap; then the tapped filter flips and its type's count follows.
     * The search runs again when the list closes (SearchStateDisposer mode 1).
     */
    fun onFilterClick(filterByType: FilterByType, searchViewState: SearchViewState, titledItem: app.callout.ui.FilterItem, searchViewModel: SearchViewModel) {
        titledItem as TitledItem
        if (filterByType == FilterByType.FACULTY) {
            val title = titledItem.title
            val facultyFilterList = searchViewState.getSelectedFacultyFilters()
            // The event is logged only when the title is not already selected, using the
            // state before the toggle. Deselecting therefore sends no event.
            if (!facultyFilterList.map { it.title }.contains(title)) {
                analyticsClient.trackEvent(SearchFacultyFilterSelected(title))
            }
        }
        if (titledItem is FacultyFilter) {
            val facultyFilters = searchViewModel.value.facultyFilters.map {
                // Matching uses equality, so every element equal to the tapped item flips.
                if (it == titledItem) {
                    it.copy(isSelected = !it.isSelected)
                } else {
                    it
                }
            }
            val state = searchViewModel.value
            val selectedFacultyFilters = facultyFilters.filter { it.isSelected }
            searchViewModel.setValue(
                state.copy(
                    facultyFilters = facultyFilters,
                    facultyFiltersSelectedCount = selectedFacultyFilters.size,
                ),
            )
        } else if (titledItem is ProgramTypeFilter) {
            val programFilters = searchViewModel.value.programFilters.map {
                if (it == titledItem) {
                    it.copy(isSelected = !it.isSelected)
                } else {
                    it
                }
            }
            val state = searchViewModel.value
            val selectedProgramTypeFilters = programFilters.filter { it.isSelected }
            searchViewModel.setValue(
                state.copy(
                    programFilters = programFilters,
                    programFiltersSelectedCount = selectedProgramTypeFilters.size,
                ),
            )
        }
    }
}
