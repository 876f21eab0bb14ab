package com.lansano.rap.em.app.search

import android.os.Bundle
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.search.SearchViewModel
import app.search.SearchViewState
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.FullChapter
import app.ui.base.collectValue
import androidx.compose.runtime.remember
import app.search.SearchCallbacks
import app.terms.TermsScreen
import compose.lowered.lambdaOf
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalFocusManager
import app.callout.ui.SearchBarContent
import app.callout.ui.handleResult
import app.theme.AppTheme
import androidx.compose.foundation.layout.PaddingValues
import app.callout.ui.ScreenInsets
import app.dispatch2.SearchFiltersContent
import app.dispatch2.SearchResultMenuItem
import app.search.playChapter
import androidx.compose.foundation.layout.Box
import app.episode.ui.ItemContentRenderer
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.search.ShowErrorMessage
import app.search.ShowShareDialog
import kotlinx.coroutines.launch

/**
 * The search tab: the first commit's search bar (callout/ui/SearchBarContent) with the way to the filters, its recent
 * terms (TermsScreen) before a search, and the first commit's results list (dispatch2/SearchFiltersContent kind 0).
 * The view model is the activity's, shared with the filters screens, so the filters chosen there stay.
 */
class SearchFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker,
) : BaseFragment<SearchViewState>() {

    private val searchViewModel: SearchViewModel by activityViewModels { viewModelFactory }

    override val viewModel: SearchViewModel get() = searchViewModel

    /** The view model's one-time events: an error's message shows as a toast, a share link in the share chooser. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            searchViewModel.eventFlow.collect { event ->
                when (event) {
                    is ShowErrorMessage -> Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
                    is ShowShareDialog -> startActivity(Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.shareUrl), null))
                }
            }
        }
    }

    @Composable
    override fun Content() {
        val state = searchViewModel.collectValue()
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            val focusManager = LocalFocusManager.current
            val scope = rememberCoroutineScope()
            val listState = rememberLazyListState()
            val focused = remember { mutableStateOf<Any?>(false) }
            val onSearch = remember(searchViewModel) { SearchCallbacks(searchViewModel, 9) }
            val onQueryChange = remember(searchViewModel) { SearchCallbacks(searchViewModel, 10) }
            val current = state.value
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                // The first commit's search bar: the keyboard's search submits the terms (SearchCallbacks kind 9), an
                // edit stores them (kind 10), its filters button opens the filters.
                val bar = SearchBarContent(
                    AppTheme.colors(currentComposer).accentColor, focusManager, onSearch, searchViewModel.searchTermsState.value,
                    scope, listState, onQueryChange, focused, current, { openFilters() }, { focusManager.clearFocus() },
                )
                lambdaOf<@Composable () -> Unit>(bar)()
                if (!current.hasSearched) {
                    LazyColumn(state = listState) {
                        // Before a search, the user's recent terms (ScreenContentLambda kind 12): a tapped term is
                        // searched again (SearchCallbacks kind 11).
                        item {
                            val onTermClicked = remember(searchViewModel) { SearchCallbacks(searchViewModel, 11) }
                            TermsScreen(Modifier.padding(horizontal = 16.dp), onTermClicked = lambdaOf(onTermClicked))
                        }
                    }
                } else {
                    // The first commit's results list (SearchFiltersContent kind 0): a result's play starts it in the
                    // player, its menu adds it to a playlist, downloads it or opens its details.
                    val insets = viewStateService.insetsSubject.value?.systemInsets ?: ScreenInsets()
                    val onPlay: (FullChapter) -> Unit = remember(searchViewModel) { { chapter -> searchViewModel.playChapter(chapter) } }
                    val onMenu: (SearchResultMenuItem) -> Unit = remember(searchViewModel) { { item -> onMenuItem(item) } }
                    val accent = AppTheme.colors(currentComposer).accentColor
                    Box {
                        SearchFiltersContent(insets, current, searchViewModel.searchTermsState.value, accent,
                            current.configsByProgramType, onPlay, onMenu).invoke(PaddingValues(0.dp), currentComposer, 0)
                        // Over the list, as the first commit's other results list puts its error: the spinner while a
                        // search loads, and a failed search's card (ItemContentRenderer kind 2), whose retry searches again.
                        val onRetry: () -> Unit = remember(searchViewModel) {
                            { searchViewModel.submitSearch(searchViewModel.searchTermsState.value, false) }
                        }
                        ItemContentRenderer(current, accent, onRetry).invoke(Unit, currentComposer, 0)
                    }
                }
            }
        }
    }

    /** Opens the filters, with no arguments. */
    private fun openFilters() {
        findNavController().navigate(R.id.search_filters_dialog, Bundle(), null)
    }

    /**
     * A result's download and menu entries: the download opens the download dialog through the first commit's handler
     * (callout/ui/SearchEventHandler); add to playlist the add-to-playlist sheet (both ids as strings, item type
     * "episode"); details the episode's details at the chapter, without playing.
     */
    private fun onMenuItem(item: SearchResultMenuItem) {
        val chapter = item.chapter
        when (item) {
            is SearchResultMenuItem.Download -> handleResult(this)(chapter, chapter.media.map { it.id })
            is SearchResultMenuItem.AddToPlaylist -> {
                val bundle = Bundle()
                bundle.putString("episode_id", chapter.episodeId.toString())
                bundle.putString("chapter_id", chapter.id.toString())
                bundle.putString("feed_item_type", "episode")
                findNavController().navigate(R.id.action_global_addToPlaylistBottomSheetDialog, bundle, null)
            }
            is SearchResultMenuItem.Details -> {
                val bundle = Bundle()
                bundle.putString("feed_item_id", chapter.episodeId.toString())
                bundle.putString("chapter_id", chapter.id.toString())
                bundle.putBoolean("autoplay", false)
                bundle.putString("feed_item_type", "episode")
                findNavController().navigate(R.id.action_global_feedItemDetailsFragment, bundle, null)
            }
        }
    }
}
