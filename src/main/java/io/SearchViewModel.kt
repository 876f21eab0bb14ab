/*
 * Keeps the search screen's ViewState in a StateFlow. The state is fed by two Rx streams that are
 * joined in init: the recent searches read through the content repository and the theme from
 * remote config. The state starts out loading with the default terms, and each joined emission
 * replaces the terms and colors and ends loading.
 */
package io

import app.content2.ContentRepository
import app.content2.ContentPathMapper
import app.download.FirestoreDocumentMapper
import app.logging.CrashReporter
import app.content2.RemoteConfigManager as RemoteConfigService

import app.ui.base.BaseViewModel

import app.util5.SchedulerHolder

import com.lansano.rap.em.app.api.entities.RecentSearches
import com.lansano.rap.em.app.api.entities.SystemTheme
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.rx.applySchedulers

class SearchViewModel(
    private val schedulersProvider: SchedulerHolder,
    private val firestoreService: ContentRepository,
    private val remoteConfigService: RemoteConfigService
) : BaseViewModel() {

    private val mutableState = MutableStateFlow(ViewState(
            isLoading = true,
            recentTerms = ViewState.defaultTerms,
            systemColors = null
    ))
    val state = mutableState.asStateFlow()

    init {
        // combineLatest emits only once both sources have emitted, so isLoading stays true until a
        // search list and a theme have each arrived. After that, a change in either one re-emits
        // with the other's latest value.
        val disposable =
                Observable.combineLatest(
                        firestoreService.observeOnConfig(ContentPathMapper(firestoreService, 2)) as Observable<RecentSearches>,
                        remoteConfigService.configSubject as Observable<SystemTheme>,
                        RecentSearchesThemeCombiner
                )
                        .applySchedulers(schedulersProvider)
                        .subscribe(
                            { (recentSearches, theme) ->
                                mutableState.value = mutableState.value.copy(
                                    isLoading = false,
                                    recentTerms = recentSearches.terms,
                                    systemColors = theme.systemColors
                                )
                            },
                            {
                                // An error ends the subscription, so the terms and colors stay at
                                // their last values (the defaults if nothing came) and no later
                                // updates arrive.
                                mutableState.value = mutableState.value.copy(
                                    isLoading = false
                                )
                            }
                        )
        disposables.add(disposable)
    }


    /**
     * The clear dialog's confirm: the signed-in user's recent terms are written empty (FirestoreDocumentMapper kind 1,
     * as ContentPathMapper kind 27 runs it, for the user once), and the terms' stream then shows none.
     */
    fun onRetry() {
        // Only the first value is taken. An empty stream or a failed write is only logged and
        // leaves the state unchanged.
        disposables.add(
            firestoreService.observeAll().firstOrError()
                .flatMapCompletable(FirestoreDocumentMapper(firestoreService, 1) as Function<Any, Completable>)
                .applySchedulers(schedulersProvider)
                .subscribe({}, { CrashReporter.logger.e(it) })
        )
    }
}
