/*
 * One callback object serves many search screen actions, and its name picks which one runs against
 * the search view model. Some branches pass the value on to the view model's query, sort, search
 * or term state. Others build faculty name keys or state disposers and return them. Branches that
 * build nothing return Unit. The argument is cast to the type each branch expects, so a wrong type
 * throws ClassCastException.
 */
package app.search

import app.callback.ValueCallback
import app.core3.ViewUtils
import app.coroutines.CoroutineLauncher
import app.callout.ui.SearchStateDisposer
import app.runtime.DisposableScope
import app.feed2.SortOrder
import app.util.StringIndexer
import com.lansano.rap.em.app.api.entities.Faculty

class SearchCallbacks(val breed: SearchViewModel, val name: Int) : ValueCallback {
    override fun invoke(p0: Any?): Any {
        when (name) {
            0 -> {
                breed.crashlyticsService.logException("Could not save viewed account callout.", p0 as Exception)
            }
            1 -> {
                val shareContent = p0 as String
                // Launches the fetch for the share content in the view model's scope and returns
                // without waiting for it.
                CoroutineLauncher.launch(ViewUtils.scope(breed), null, null, FetchSuspendLambda(breed, shareContent, null, 0), 3)
            }
            2 -> {
                val faculty = p0 as Faculty
                // True when the trimmed last name is left empty by stripNonAlphanumeric.
                return breed.stripNonAlphanumeric(StringIndexer.trim(faculty.lastName).toString()).isEmpty()
            }
            3 -> {
                val faculty = p0 as Faculty
                return breed.stripNonAlphanumeric(StringIndexer.trim(faculty.lastName).toString()).lowercase()
            }
            4 -> {
                val faculty = p0 as Faculty
                return breed.stripNonAlphanumeric(StringIndexer.trim(faculty.firstName).toString()).lowercase()
            }
            5 -> {
                val effectScope = p0 as DisposableScope
                // The scope is not used; mode 0 here and mode 1 in branch 7 are the only
                // difference.
                return SearchStateDisposer(breed, 0)
            }
            6 -> {
                val sort = p0 as SortOrder
                breed.changeSort(sort)
            }
            7 -> {
                val effectScope = p0 as DisposableScope
                return SearchStateDisposer(breed, 1)
            }
            8 -> {
                val query = p0 as String
                breed.updateQuery(query)
            }
            9 -> {
                val query = p0 as String
                // Submits without tracking; the final branch submits the same way with tracking
                // on.
                breed.submitSearch(query, false)
            }
            10 -> {
                val value = p0 as String
                breed.searchTermsState.setValue(value)
            }
            else -> {
                val term = p0 as String
                breed.searchTermsState.setValue(term)
                // Stores the term and then submits it, tracked as a recent term's search.
                breed.submitSearch(term, trackAnalytics = true)
            }
        }
        return Unit
    }
}
