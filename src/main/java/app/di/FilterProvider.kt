package app.di

import app.filters.TitledItem
import app.search.SearchViewState
import com.lansano.rap.em.app.logic.search.FilterByType

/**
 * One list of a type's search filters in the search state: all the choices, or with [selectedOnly] the chosen
 * ones. The filters list shows the chosen ones above all the choices.
 */
class FilterProvider(private val selectedOnly: Boolean) {

    fun filters(state: SearchViewState, type: FilterByType): List<TitledItem> {
        val all: List<TitledItem> = if (type == FilterByType.FACULTY) state.facultyFilters else state.programFilters
        return if (selectedOnly) all.filter { it.isSelected } else all
    }
}
