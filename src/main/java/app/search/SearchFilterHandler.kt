package app.search

import analytics3.SearchFacultyFilterSelected
import app.filters.FacultyFilter
import app.filters.ProgramTypeFilter
import app.filters.TitledItem
import com.lansano.rap.em.app.logic.search.FilterByType

/**
 * A choice made in a filters list: the tapped filter flips, the type's count follows, and the search reruns from
 * page 1 with the current terms so that the results reflect the new filters.
 */
class SearchFilterHandler {

    fun onFilterClick(viewModel: SearchViewModel, type: FilterByType, item: TitledItem) {
        val state = viewModel.value
        // Only selecting a faculty not yet chosen is tracked, with the state before the toggle.
        if (type == FilterByType.FACULTY && !state.getSelectedFacultyFilters().map { it.title }.contains(item.title)) {
            viewModel.analyticsClient.trackEvent(SearchFacultyFilterSelected(item.title))
        }
        if (item is FacultyFilter) {
            val facultyFilters = state.facultyFilters.map { if (it == item) it.copy(isSelected = !it.isSelected) else it }
            viewModel.setValue(state.copy(facultyFilters = facultyFilters,
                facultyFiltersSelectedCount = facultyFilters.count { it.isSelected }))
        } else if (item is ProgramTypeFilter) {
            val programFilters = state.programFilters.map { if (it == item) it.copy(isSelected = !it.isSelected) else it }
            viewModel.setValue(state.copy(programFilters = programFilters,
                programFiltersSelectedCount = programFilters.count { it.isSelected }))
        }
        viewModel.changeSort(viewModel.value.sortType)
    }
}
