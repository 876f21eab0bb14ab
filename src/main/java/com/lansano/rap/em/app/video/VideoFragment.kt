package com.lansano.rap.em.app.video

import app.di.AnalyticsTracker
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
import app.ui.base.BaseFragment
import app.content2.SessionManager
import app.di2.ViewModelProviderFactory
import app.media.events.VideoViewModel
import app.media.events.VideoViewState
import app.ui.base.collectValue

/**
 * The video tab: the hd program's playlists and their episodes. The first-commit body (videoui.EpisodesContent)
 * is missing; this is the smallest body over the view model's state.
 */
class VideoFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker,
    private val authService: SessionManager
) : BaseFragment<VideoViewState>() {

    private val videoViewModel: VideoViewModel by viewModels { viewModelFactory }

    fun getAuthService(): SessionManager {
        return authService
    }

    override val viewModel: VideoViewModel get() = videoViewModel

    override fun initViews() {
        videoViewModel.bindState()
    }

    @Composable
    override fun Content() {
        val state = videoViewModel.collectValue()
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            Episodes(state.value)
        }
    }

}

@Composable
private fun Episodes(state: VideoViewState) {
    if (state.isLoading) return
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        state.videoPlaylists.forEach { playlist ->
            Text(playlist.title, Modifier.padding(vertical = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            playlist.items.forEach { Text(it.title, Modifier.padding(vertical = 4.dp), fontSize = 14.sp) }
        }
    }
}
