package com.lansano.rap.em.app.search

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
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

/**
 * The search tab: the search terms, the way to the filters, the recent terms (the first commit's TermsScreen) before a
 * search, and the chapters found. The first-commit results list (dispatch2/SearchScreenContent kind 0) calls a list
 * content no version declares; the field and results stay the smallest body over the view model's state.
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
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                Row {
                    OutlinedTextField(
                        value = searchViewModel.searchTermsState.value,
                        onValueChange = { searchViewModel.searchTermsState.value = it },
                        modifier = Modifier.weight(1f),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = {
                            searchViewModel.submitSearch(searchViewModel.searchTermsState.value, false)
                        }),
                    )
                    IconButton(onClick = { openFilters() }) { Icon(Icons.Filled.Menu, contentDescription = null) }
                }
                val current = state.value
                // Before a search, the user's recent terms (ScreenContentLambda kind 12): a tapped term is searched
                // again (SearchCallbacks kind 11).
                if (!current.hasSearched) {
                    val onTermClicked = remember(searchViewModel) { SearchCallbacks(searchViewModel, 11) }
                    TermsScreen(Modifier.padding(horizontal = 16.dp), onTermClicked = lambdaOf(onTermClicked))
                }
                if (current.hasSearched && !current.isLoadingResults) {
                    current.searchResults.forEach { chapter ->
                        Text(chapter.title, Modifier.clickable { openChapter(chapter) }.padding(vertical = 8.dp), fontSize = 16.sp)
                    }
                }
            }
        }
    }

    /** Opens the filters, with no arguments. */
    private fun openFilters() {
        findNavController().navigate(R.id.search_filters_dialog, Bundle(), null)
    }

    /** Opens a found chapter: both ids as strings, with the item type "episode". */
    private fun openChapter(chapter: FullChapter) {
        val bundle = Bundle()
        bundle.putString("episode_id", chapter.episodeId.toString())
        bundle.putString("chapter_id", chapter.id.toString())
        bundle.putString("feed_item_type", "episode")
        findNavController().navigate(2131362069, bundle, null)
    }
}
