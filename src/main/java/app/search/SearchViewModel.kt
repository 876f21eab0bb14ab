/*
 * Holds the search screen's state and drives it. Searches go through SearchRepository,
 * SearchResultMapper and ChapterListMapper turn responses into chapters, and showResults or
 * SearchResultConsumer write the outcome back with paging data. submitSearch, changeSort and
 * clearFilters restart at page 1 with placeholder results, while loadNextPage appends the next
 * page. One-off events go out on eventChannel. init subscribes to the content, download, player
 * and app config streams that feed the rest of the state.
 */
package app.search

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import analytics3.RecentSearchTermClicked
import analytics3.TabEvent
import app.analytics.AnalyticsClient
import app.content2.ContentPathMapper
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.MappingOperation
import app.content2.PathBoundQuery
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.dispatch3.ErrorConsumerC
import app.dispatch9.SearchRepository
import app.downloads.Player
import app.downloads.PlayerState
import app.episodes.EpisodePlaybackManager
import app.feed2.SortOrder
import app.playback.PlayerViewModel
import app.logging.CrashReporter
import app.rx.applySchedulers
import app.settings.PreferenceStore
import app.strings.StringProvider
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import app.ui.base.StatefulViewModel
import com.lansano.rap.em.app.api.entities.AccountCallout
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.FullChapter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class SearchViewModel(
    val schedulersProvider: SchedulerHolder,
    val errorHandler: ErrorMapper,
    val firestoreService: ContentRepository,
    val downloadManager: EpisodeDownloadManager,
    remoteConfigService: RemoteConfigManager,
    val playerControls: Player,
    val programTypeSearchFilterService: MappingOperation.Companion,
    val analyticsClient: AnalyticsClient,
    val searchService: SearchRepository,
    val preferenceStore: PreferenceStore,
    val chapterMenuManager: EpisodePlaybackManager,
    val stringProvider: StringProvider,
    val crashlyticsService: ErrorLogger,
) : StatefulViewModel<SearchViewState>(SearchViewState(
    true,
    null,
    emptyList(),
    SearchViewState.placeholderPlaybacksById,
    PlayerState(),
    null,
    emptyList(),
    AppConfig(),
    SearchViewState.placeholderChapters,
    0,
    0,
    PageData(),
    true,
    SearchViewState.defaultFacultyFilters,
    0,
    SearchViewState.defaultProgramFilters,
    0,
    "",
    false,
    SortOrder.RELEVANCE,
    null,
    null,
    SearchViewState.placeholderThemes,
    -1L,
    emptyList(),
    AccountCalloutViews(),
    emptyList(),
)) {

    /**
     * The default capacity is rendezvous, so a send waits for a collector, and receiveAsFlow hands
     * each event to only one collector.
     */
    val eventChannel = Channel<Any>()

    val eventFlow = eventChannel.receiveAsFlow()

    override fun onCleared() {
        super.onCleared()
        chapterMenuManager.disposables.clear()
        // disposables2 holds only search requests, so submitSearch can cancel them without
        // dropping the long-lived subscriptions in disposables.
        disposables2.clear()
    }

    val disposables2 = CompositeDisposable()
    val searchTermsState = mutableStateOf("")

    /**
     * Removes every character that is not an ASCII letter or digit. O'Brien-Smith becomes
     * OBrienSmith, and an accented letter is removed, not kept.
     */
    fun stripNonAlphanumeric(input: String): String {
        val pattern = Pattern.compile("[^a-zA-Z0-9]")
        return pattern.matcher(input).replaceAll("")
    }

    fun deselectFaculties() {
        // The selected count is reset together with the flags so that the two stay in step.
        setValue(value.copy(facultyFilters = value.facultyFilters.map { it.copy(isSelected = false) }, facultyFiltersSelectedCount = 0))
    }

    fun deselectTags() {
        setValue(value.copy(programFilters = value.programFilters.map { it.copy(isSelected = false) }, programFiltersSelectedCount = 0))
    }

    fun search(
        currentFacultyFilters: String,
        currentProgramFilters: String?,
        page: Int,
        sortType: SortOrder
    ) {
        // The search text comes from searchTermsState, not from the arguments. SearchResultMapper
        // kind 1 turns the response into a Single of chapters, loaded count and total, and
        // failures go to SearchResultConsumer kind 2.
        val data = this.searchTermsState.value
        val callback = this.searchService.search(data, currentFacultyFilters, currentProgramFilters, page, sortType)
        val request = callback.flatMap { SearchResultMapper(this, 1).apply(it) as Single<Triple<List<FullChapter>, Int, Int>> }
        val single = request.applySchedulers(this.schedulersProvider)
        val onError = SearchResultConsumer(
            this,
            2
        )
        val observer = single.subscribe({ showResults(it, page) }, onError)
        // Kept in disposables2 so that a new submitSearch drops this request's result.
        disposables2.add(observer)
    }

    /**
     * Page 1 replaces the results (and their placeholders); a later page adds to them. More pages remain while
     * fewer chapters than the total have loaded.
     */
    private fun showResults(results: Triple<List<FullChapter>, Int, Int>, page: Int) {
        val (chapters, chaptersLoadedCount, totalCount) = results
        val state = value
        val searchResults = if (page == 1) chapters else state.searchResults + chapters
        // With 40 loaded of 45, hasMorePages stays true; at 45 of 45 it turns false.
        val pageData = state.page.copy(current = page, hasMorePages = chaptersLoadedCount < totalCount, isLoadingMore = false)
        setValue(state.copy(isLoadingResults = false, searchResults = searchResults, totalResults = totalCount,
            currentChaptersCount = chaptersLoadedCount, page = pageData))
    }

    fun loadNextPage() {
        var s1: SearchViewState = value

        var pageData = s1.page
        // Skips when no pages remain, when a page is already loading, or when an earlier page
        // failed. errorMessage is cleared only by the fresh PageData that submitSearch and
        // changeSort set.
        if (pageData.hasMorePages && !pageData.isLoadingMore && pageData.errorMessage == null) {
            pageData = pageData.copy(current = pageData.current + 1, isLoadingMore = true)
            s1 = s1.copy(page = pageData)
            // The page number is stored before the request so that a failure can roll it back:
            // current goes from 2 to 3, then back to 2.
            setValue(s1)
            s1 = value
            this.search(s1.selectedFacultyQuery, s1.programFiltersQuery, s1.page.current, s1.sortType)
        }
    }

    fun submitSearch(terms: String, trackAnalytics: Boolean) {
        if (trackAnalytics) {
            this.analyticsClient.trackEvent(RecentSearchTermClicked(terms))
        }
        // Dropping in-flight searches first stops a slower earlier response from landing on the
        // new results.
        disposables2.clear()
        val s = this.firestoreService.observeOnce(
            PathBoundQuery(terms, this.firestoreService)).applySchedulers(this.schedulersProvider)
        val errorHandler = ErrorConsumerC(CrashReporter.logger, 5)
        // Emissions are ignored and only errors are logged.
        val disposable = s.subscribe({}, errorHandler)
        disposables.add(disposable)

        // Placeholders show while loading, paging restarts with a new PageData, and hasSearched is
        // set before page 1 is requested. The search text is searchTermsState; terms is used only
        // for analytics and PathBoundQuery.
        setValue(value.copy(isLoadingResults = true, searchResults = SearchViewState.placeholderChapters, currentChaptersCount = 0, page = PageData(), hasSearched = true))
        this.search(value.selectedFacultyQuery, value.programFiltersQuery, 1, value.sortType)
    }

    fun loadEpisodes(message1: String) {
        // The send runs in viewModelScope so callers never wait for a collector. Kind 1 wraps the
        // message in ShowErrorMessage.
        viewModelScope.launch { FetchSuspendLambda(this@SearchViewModel, message1, 1).invoke() }
    }

    fun changeSort(sort: SortOrder) {
        val currentState = value
        // Like submitSearch, this resets the list to placeholders and page 1, but it passes the
        // new sort directly and does not clear in-flight requests.
        setValue(currentState.copy(isLoadingResults = true, searchResults = SearchViewState.placeholderChapters, currentChaptersCount = 0, page = PageData(), sortType = sort))
        this.search(value.selectedFacultyQuery, value.programFiltersQuery, 1, sort)
    }

    fun updateQuery(query: String) {
        // Only stores the text; no search or faculty request runs here.
        setValue(value.copy(facultyFiltersQuery = query))
    }

    init {
        // combineLatest emits only after all eight sources have emitted once, then again on each
        // change to any of them. SearchInputCombiner builds the combined value, which goes to
        // SearchDataConsumer kind 0. Player state is deduplicated and debounced by 100 ms, so a
        // burst of playback updates does not rerun the combine each time.
        this.disposables.add(
            Observable.combineLatest(
                this.firestoreService.observeAll(),
                firestoreService.observeRoot(),
                firestoreService.observeProgramList(),
                this.firestoreService.observeOnConfig(
                    ContentPathMapper(
                        this.firestoreService,
                        8,
                    )),
                this.firestoreService.observeOnConfig(
                    ContentPathMapper(
                        this.firestoreService,
                        21,
                    )),
                this.firestoreService.observeOnConfig(
                    ContentPathMapper(
                        this.firestoreService,
                        2,
                    )),
                this.downloadManager.observeAllDownloads(),
                (this.playerControls as PlayerViewModel).stateSubject
                .distinctUntilChanged().debounce(100L, TimeUnit.MILLISECONDS),
                SearchInputCombiner(this)).applySchedulers(schedulersProvider).subscribe(
                SearchDataConsumer(
                    this,
                    0,
                ),
                ErrorConsumerC(
                    CrashReporter.logger,
                    5,
                )))

        // Pairs the config stream with the system theme, and each pair goes to
        // SearchResultConsumer kind 0, which stores them and starts loading faculty filters.
        this.disposables.add(
            Observable.combineLatest(
                this.firestoreService.observeWithFlag(true),
                remoteConfigService.systemTheme,
                SearchInputCombiner.appConfigWithTheme
            ).applySchedulers(schedulersProvider).subscribe(
                SearchResultConsumer(this, 0),
                ErrorConsumerC(CrashReporter.logger, 4)))

        // Sent once for each view model, when it is created.
        analyticsClient.trackEvent(TabEvent.SEARCH_TAB)
    }

    /** The schedulers that the search screens' writes run on. */
    val scheduler: SchedulerHolder get() = schedulersProvider

    /** The filters screen's clear: no faculty or program filter stays chosen, and the search runs again without them. */
    fun clearFilters() {
        deselectFaculties()
        deselectTags()
        // Calling changeSort with the unchanged sort only restarts the results from page 1.
        changeSort(value.sortType)
    }

    /** Reads the search callouts again (once the viewed ones are written, the callout stream leaves them out). */
    fun refreshCallouts() {
        // take(1) ends the subscription after one value, and filterIsInstance drops any element
        // that is not an AccountCallout.
        disposables.add(
            firestoreService.observeOnConfig(ContentPathMapper(firestoreService, 8)).take(1)
                .applySchedulers(schedulersProvider)
                .subscribe(
                    { callouts -> setValue(value.copy(searchAccountCallouts = (callouts as List<*>).filterIsInstance<AccountCallout>())) },
                    ErrorConsumerC(CrashReporter.logger, 5),
                )
        )
    }
}
