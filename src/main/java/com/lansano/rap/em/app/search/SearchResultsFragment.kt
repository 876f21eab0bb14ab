/*
 * Shows search results in Compose, feeding SearchResultsViewModel from its own data streams.
 * subscribeToViewModel hands bookmarks, history, downloads, playlists, settings, debounced
 * playback events and progress to m_2.combineLatest with SearchResultsCombiner, then passes each
 * combined value to showResults with the search term, category and title from the navigation
 * arguments, and errors to onError. A second subscription forwards settled playback events to
 * onPlaybackEvent. Content draws SearchResultsScreen with the storage permission object created in
 * onCreate.
 */
package com.lansano.rap.em.app.search

import C9.ViewStateService
import Ia.SearchResultsCombiner
import Ia.SearchResultsState
import Ia.SearchResultsViewModel
import Ja.FirestoreService
import K9.ViewModelFactory
import L7.SearchResultsScreen
import S9.BaseFragment
import S9.ViewModel
import Z2.StoragePermission
import a9.NavigationHelper
import android.os.Bundle
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import bb.SearchResultsFragmentArgs
import l6.SystemBarUtils
import java.util.concurrent.TimeUnit
import yb.m_2

class SearchResultsFragment(
        viewModelFactory: ViewModelFactory,
        viewStateService: ViewStateService
) : BaseFragment<SearchResultsState>() {
    /**
     * Kept as a property because Content passes it to SearchResultsScreen on every composition.
     */
    val viewStateService = viewStateService


    private val viewModel: SearchResultsViewModel by viewModels { viewModelFactory }
    private val args: SearchResultsFragmentArgs by navArgs()

    var storagePermission: StoragePermission? = null

    override fun provideViewModel(): ViewModel = viewModel

    override fun onCreate(savedInstanceBundle: Bundle?) {
        // Built from this fragment and WRITE_EXTERNAL_STORAGE; it stays null until onCreate runs,
        // and Content passes this same instance to the screen.
        storagePermission = StoragePermission(this@SearchResultsFragment, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        super.onCreate(savedInstanceBundle)
    }

    override fun subscribeToViewModel() {
        val searchViewModel = viewModel
        // The navigation arguments are read once here, so every later emission is shown with the
        // same search term, category and title.
        val searchTerm = args.searchTerm
        val category = args.category
        val title = args.title
        val firestoreService = searchViewModel.firestoreService
        val bookmarks = FirestoreService.observeBookmarks(firestoreService)
        val history = firestoreService.observeHistory()
        val downloads = searchViewModel.downloadManager.downloads
        val playlists = firestoreService.observePlaylists()
        val settings = searchViewModel.settingsRepository.settings.observe()
        val player = searchViewModel.player
        // Player updates are debounced so the results are not rebuilt on every tick
        val playbackEvents = player.playbackEvents.distinctUntilChanged().debounce(100L, TimeUnit.MILLISECONDS)
        val searchResults = m_2.combineLatest(bookmarks, history, downloads, playlists, settings, playbackEvents,
                firestoreService.observeProgress(true), SearchResultsCombiner(searchViewModel))
        val schedulersProvider = searchViewModel.schedulersProvider
        val resultsDisposable = NavigationHelper.applySchedulers(searchResults, schedulersProvider).subscribe(
                { results -> searchViewModel.showResults(results, searchTerm, category, title) },
                { error -> searchViewModel.onError(error) }
        )
        // Both subscriptions are registered with the view model's disposables, not with anything
        // the fragment holds.
        searchViewModel.disposables.a(resultsDisposable)
        // The extra distinctUntilChanged after the debounce drops a settled event equal to the
        // previous settled one: events A, B, A within 100 ms settle to A, which is dropped if A
        // was the last value forwarded.
        val debouncedEvents = player.playbackEvents.distinctUntilChanged().debounce(100L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
        val eventsDisposable = NavigationHelper.applySchedulers(debouncedEvents, schedulersProvider).subscribe { event ->
            searchViewModel.onPlaybackEvent(event)
        }
        searchViewModel.disposables.a(eventsDisposable)
    }

    @Composable
    override fun Content() {
        // Passes true as the second argument in light theme and false in dark theme, evaluated
        // again on each composition.
        SystemBarUtils.setSystemBarsStyle(this, !isSystemInDarkTheme(), true)
        SearchResultsScreen(viewModel, viewStateService, storagePermission, { onFailedPermission() }, { onAllowStoragePermission() }, { onResumeStoragePermission() })
    }


}
