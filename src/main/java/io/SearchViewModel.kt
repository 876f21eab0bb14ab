package io

import app.content2.ContentRepository
import app.content2.RemoteConfigService

import app.ui.base.BaseViewModel

import app.util5.SchedulerHolder

import io.reactivex.rxjava3.core.Observable

import ju.ObservableStateFlow
import ju.mutableStateOf

import nr.applySchedulers

class SearchViewModel(
    private val schedulersProvider: SchedulerHolder,
    private val firestoreService: ContentRepository,
    remoteConfigService: RemoteConfigService
) : BaseViewModel() {

    private val mutableState = mutableStateOf(ViewState(
            isLoading = true,
            recentTerms = ViewState.defaultTerms,
            systemColors = null
    ))
    val state = ObservableStateFlow(mutableState)

    /**
     * combineLatest emits only after both sources have emitted once, so isLoading stays true until
     * then.
     */
    init {
        val disposable =
                Observable.combineLatest(
                        firestoreService.getRecentSearches(firestoreService::recentSearchesQuery),
                        remoteConfigService.theme,
                        RecentSearchesThemeCombiner
                )
                        .applySchedulers(schedulersProvider)
                        .subscribe(
                            { (recentSearches, theme) ->
                                mutableState.state = mutableState.state.copy(
                                    isLoading = false,
                                    recentTerms = recentSearches.terms,
                                    systemColors = theme.colors
                                )
                            },
                            {
                                // An error ends the stream. Terms and colors keep their last
                                // values, and only loading is cleared.
                                mutableState.state = mutableState.state.copy(
                                    isLoading = false
                                )
                            }
                        )
        // Registered with the base class's disposable set instead of being held in a field.
        compositeDisposable.add(disposable)
    }

}
