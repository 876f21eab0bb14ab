/*
 * Runs when the search screen is left and does one of two cleanups, chosen by mode. For 0 it
 * records the newest callout as viewed; for any other value it clears the query and reapplies the
 * sort.
 */
package app.callout.ui

import androidx.compose.runtime.DisposableEffectResult
import app.search.SearchViewModel
import app.search.SearchViewState

class SearchStateDisposer(
    private val viewModel: SearchViewModel,
    private val mode: Int,
) : DisposableEffectResult {

    override fun dispose() {
        when (mode) {
            // Stores the newest search callout as viewed
            0 -> {
                val currentState = viewModel.value as SearchViewState
                val latestCallout = currentState.searchAccountCallouts.firstOrNull()
                if (latestCallout != null) {
                    val calloutService = viewModel.firestoreService
                    val calloutViews = currentState.viewedSearchAccountCallouts
                    val viewedCallouts = calloutViews.viewedCallouts
                    // The newest ID goes first and duplicates are dropped, so viewed [5, 3] with
                    // newest 3 gives [3, 5].
                    val views = calloutViews.copy(
                        viewedCallouts = (listOf(latestCallout.id) + viewedCallouts).distinct()
                    )
                    // Callouts are refreshed only after the update completes, and errors are
                    // ignored.
                    val disposable = calloutService.updateAccountCalloutViews(views)
                        .withScheduler(viewModel.scheduler)
                        .subscribeBy(
                            onComplete = { viewModel.refreshCallouts() },
                            onError = { },
                        )
                    // The subscription is held by the view model's disposables rather than by this
                    // object.
                    viewModel.disposables.add(disposable)
                }
            }

            // Clears the query and reapplies the current sort
            else -> {
                // The query is cleared before the state is read for the sort type.
                viewModel.updateQuery("")
                val currentState = viewModel.value as SearchViewState
                viewModel.changeSort(currentState.sortType)
            }
        }
    }
}
