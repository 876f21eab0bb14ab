package com.lansano.rap.em.app.playlists

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.ui.base.BaseFragment
import playlist.ui.PlaylistPresenter
import playlist.ui.ViewState
import app.ui.base.collectValue

/**
 * One playlist (argument `playlist_id`, the key the presenter selects the playlist by, e.g. "HISTORY"):
 * its title and its chapters. The first-commit screens for it (app/playlist/ui/PlaylistScreenKt.kt,
 * app/callout/ui/PlaylistDetailsScreen.kt) stay out; this is the smallest body over the presenter's state.
 */
class PlaylistDetailsFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val analyticsTracker: AnalyticsTracker,
) : BaseFragment<ViewState>() {
    override val viewModel by viewModels<PlaylistPresenter> { viewModelFactory }

    override fun initViews() {
        viewModel.applyTitle(requireArguments().getString("playlist_id").orEmpty())
    }

    @Composable
    override fun Content() {
        val state = viewModel.collectValue()
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            PlaylistDetails(state.value)
        }
    }
}

@Composable
private fun PlaylistDetails(state: ViewState) {
    val playlist = state.playlist ?: return
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(playlist.title, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        playlist.chapters.forEach { chapter ->
            Text(chapter.title, Modifier.padding(vertical = 8.dp), fontSize = 16.sp)
        }
    }
}
