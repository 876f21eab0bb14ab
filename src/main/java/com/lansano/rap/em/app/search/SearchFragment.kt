package com.lansano.rap.em.app.search

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalFocusManager
import app.callout.ui.SearchBarContent
import app.callout.ui.handleResult
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme

/**
 * The search tab: the first commit's search bar (callout/ui/SearchBarContent) with the way to the filters, its recent
 * terms (TermsScreen) before a search, and the chapters found. The first-commit results list (dispatch2/
 * SearchScreenContent kind 0) calls a list content no version declares; the results stay the smallest body.
 * The view model is the activity's, shared with the filters screens, so the filters chosen there stay.
 */
class SearchFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker,
) : BaseFragment<SearchViewState>() {

    private val searchViewModel: SearchViewModel by activityViewModels { viewModelFactory }

    override val viewModel: SearchViewModel get() = searchViewModel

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
                LazyColumn(state = listState) {
                    // Before a search, the user's recent terms (ScreenContentLambda kind 12): a tapped term is searched
                    // again (SearchCallbacks kind 11).
                    if (!current.hasSearched) {
                        item {
                            val onTermClicked = remember(searchViewModel) { SearchCallbacks(searchViewModel, 11) }
                            TermsScreen(Modifier.padding(horizontal = 16.dp), onTermClicked = lambdaOf(onTermClicked))
                        }
                    }
                    if (current.hasSearched && !current.isLoadingResults) {
                        items(current.searchResults) { chapter ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(chapter.title, Modifier.weight(1f).clickable { openChapter(chapter) }.padding(vertical = 8.dp), fontSize = 16.sp)
                                // A result's download: the first commit's handler (callout/ui/SearchEventHandler) opens the
                                // download dialog with the chapter's media.
                                IconButton(onClick = { handleResult(this@SearchFragment)(chapter, chapter.media.map { it.id }) }) {
                                    Icon(painterResource(R.drawable.ic_download), contentDescription = stringResource(R.string.search_result_download))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** Opens the filters, with no arguments. */
    private fun openFilters() {
        findNavController().navigate(R.id.search_filters_dialog, Bundle(), null)
    }

    /** A found chapter to a playlist: the add-to-playlist sheet, both ids as strings, with the item type "episode". */
    private fun openChapter(chapter: FullChapter) {
        val bundle = Bundle()
        bundle.putString("episode_id", chapter.episodeId.toString())
        bundle.putString("chapter_id", chapter.id.toString())
        bundle.putString("feed_item_type", "episode")
        findNavController().navigate(2131362069, bundle, null)
    }
}
