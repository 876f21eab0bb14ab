package app.callout.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.Color
import app.content2.ContentRepository
import app.di.AnalyticsTracker
import app.rx.applySchedulers
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import app.feed2.SortOrder
import app.filters.TitledItem
import app.search.SearchViewModel
import app.search.SearchViewState
import app.ui.screen.rememberBrandColor
import com.lansano.rap.em.app.api.entities.SystemColors

// The search screens' names that the first commit's filters bodies (SearchScreen, SearchScreenContent,
// SearchScaffoldContent, SearchFilterListContent) call and no version declares, written from their calls.

/** The screen's insets (the activity's system insets, in pixels) under the name the filters screens give them. */
typealias ScreenInsets = app.insets.WindowInsets2

/**
 * An item that a filters screen lists and a tap chooses: on the filters screen a sort order (its compiled form hands
 * the choice to SearchCallbacks kind 6, changeSort), in a filters list a filter (TitledItem).
 */
interface FilterItem

/** The brand colours that the filters screens take their accent from. */
val SearchViewState.accent: SystemColors? get() = systemColors

/** The chosen faculty filters, whose titles label the faculty row. */
val SearchViewState.selectedFilters: List<TitledItem> get() = getSelectedFacultyFilters()

/** The chosen program-type filters, whose titles label the program row. */
val SearchViewState.selectedCategories: List<TitledItem> get() = getSelectedProgramFilters()

/** The brand's primary colour for the theme, the app's accent until the brand colours are known. */
@Composable
fun accentColor(colors: SystemColors?): Color = rememberBrandColor(colors)

/** The chosen filters' titles, comma separated (empty when none is chosen), under a filter type's row. */
fun filterLabel(filters: List<TitledItem>): String = filters.joinToString(", ") { it.title }

/** The filters screen's choice: a sort order, which searches again in that order (SearchCallbacks kind 6, changeSort). */
fun SearchViewModel.toggleFilter(filter: FilterItem) = app.search.SearchCallbacks(this, 6).invoke(filter)

/** Shows [content] with the search state, recomposed with each new one, and the activity's system insets. */
@Composable
fun ViewStateScreen(
    viewModel: SearchViewModel,
    viewStateService: AnalyticsTracker,
    content: @Composable (SearchViewState, ScreenInsets) -> Unit,
) {
    val insets by produceState(viewStateService.insetsSubject.value?.systemInsets ?: ScreenInsets(), viewStateService) {
        val subscription = viewStateService.insetsSubject.subscribe { value = it.systemInsets }
        awaitDispose { subscription.dispose() }
    }
    app.ui.ViewStateScreen(viewModel, viewStateService) { state -> content(state, insets) }
}

/** Writes the account's viewed callouts (the repository's saveAccountCalloutViews). */
fun ContentRepository.updateAccountCalloutViews(views: AccountCalloutViews): Completable = saveAccountCalloutViews(views)

/** The write on the schedulers' io thread, its result on the main thread. */
fun Completable.withScheduler(schedulers: SchedulerHolder): Completable = applySchedulers(schedulers)

/** Subscribes with a completion and an error callback. */
fun Completable.subscribeBy(onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable = subscribe(onComplete, onError)
