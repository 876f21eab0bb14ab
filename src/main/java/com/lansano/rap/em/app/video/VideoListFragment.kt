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
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseFragment
import app.content2.CachedQueries
import app.content2.MappingOperation
import app.di2.ViewModelProviderFactory
import app.logging.CrashReporter
import app.rx.applySchedulers
import app.video.ui.VideoListFragmentArgs
import app.media.events.FeedPresenter
import app.media.events.ViewState
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import app.ui.base.collectValue

/**
 * One hd episode playlist of the video tab: its title and its videos. The first-commit list stream
 * (FilterRepository, FeedStateCombiner, FeedStateConsumer) and body (video/ui/PlaylistScreen2) stay out;
 * this is the smallest body over the view model's state: the hd playlist with the argument's id.
 */
class VideoListFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker
) : BaseFragment<ViewState>() {

    private val listViewModel: FeedPresenter by viewModels { viewModelFactory }
    private val args: VideoListFragmentArgs by navArgs()

    override val viewModel: FeedPresenter get() =
        listViewModel

    override fun initViews() {
        val viewModel = listViewModel
        val playlistId = args.playlistId
        viewModel.playlistId = playlistId
        val repository = viewModel.firestoreService
        val playlists = repository.observeOnConfig(CachedQueries(repository, 1))
            .map(MappingOperation.filterHdPlaylists)
        val disposable = playlists.applySchedulers(viewModel.schedulers).subscribe(
            { list ->
                @Suppress("UNCHECKED_CAST")
                val playlist = (list as List<EpisodePlaylist>).firstOrNull { it.id == playlistId }
                viewModel.setValue(
                    viewModel.value.copy(
                        isLoading = false, episodePlaylist = playlist,
                        title = playlist?.title ?: "", numberOfVideos = playlist?.items?.size ?: 0
                    )
                )
            },
            { CrashReporter.logger.e(it) }
        )
        // The subscription handle is handed to the view model's disposables.
        viewModel.disposables.add(disposable)
    }

    @Composable
    override fun Content() {
        val state = listViewModel.collectValue()
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            Videos(state.value)
        }
    }

}

@Composable
private fun Videos(state: ViewState) {
    if (state.isLoading) return
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(state.title, Modifier.padding(vertical = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        state.episodePlaylist?.items.orEmpty().forEach { Text(it.title, Modifier.padding(vertical = 4.dp), fontSize = 14.sp) }
    }
}
