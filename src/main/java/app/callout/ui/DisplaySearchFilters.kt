/*
 * Holds the filter type whose list of filters is to be shown.
 */
package app.callout.ui

import com.lansano.rap.em.app.logic.search.FilterByType

data class DisplaySearchFiltersListFragment(val type: FilterByType)
