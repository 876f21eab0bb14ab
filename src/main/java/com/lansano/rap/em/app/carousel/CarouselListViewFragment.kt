package com.lansano.rap.em.app.carousel

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.di.AnalyticsTracker as ViewStateService
import app.di2.ViewModelProviderFactory
import app.episode.EpisodeViewModel
import app.episode.ViewState
import app.ui.base.BaseFragment
import app.playlist.CarouselListViewFragmentArgs
import app.ui.base.collectValue

/**
 * An episode playlist shown as a carousel list: its title and its items. The first-commit body
 * (app/playlist/CarouselScreen, with the storage permission launcher and the save, share and applaud
 * callbacks) stays out; this is the smallest body over the view model's state.
 */
class CarouselListViewFragment(
    viewModelFactory: ViewModelProviderFactory,
    val viewStateService: ViewStateService
) : BaseFragment<ViewState>() {

    private val episodeViewModel: EpisodeViewModel by viewModels { viewModelFactory }

    private val navArgsLazy by navArgs<CarouselListViewFragmentArgs>()

    override val viewModel: EpisodeViewModel
        get() = episodeViewModel

    override fun initViews() {
        // The playlist id and program type come from the navigation arguments; the playlist is
        // read again rather than from the cache.
        episodeViewModel.observePlayback(
            playlistId = navArgsLazy.playlistId,
            programKey = navArgsLazy.programType,
            forceRefresh = true
        )
    }

    @Composable
    override fun Content() {
        val state = episodeViewModel.collectValue()
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            Carousel(state.value)
        }
    }
}

@Composable
private fun Carousel(state: ViewState) {
    if (state.isLoading) return
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(state.title, Modifier.padding(vertical = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        state.items.forEach { Text(it.title, Modifier.padding(vertical = 4.dp), fontSize = 14.sp) }
    }
}
