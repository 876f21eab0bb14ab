package com.lansano.rap.em.app.episodes

import android.os.Bundle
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
import app.episodes2.FeedPlayerViewModel
import app.episodes2.PlayerViewState
import app.episode.ui.FeedItemDetailsFragmentArgs as FeedItemArgs
import app.push.CoroutineHost
import app.di2.ViewModelProviderFactory
import app.di.AnalyticsTracker
import app.ui.base.collectValue

open class FeedItemDetailsFragment(viewModelFactory: ViewModelProviderFactory, private val viewStateService: AnalyticsTracker) : BaseFragment<PlayerViewState>()  {

    var storagePermission: CoroutineHost? = null

    private val navArgs by navArgs<FeedItemArgs>()
    override val viewModel: FeedPlayerViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        storagePermission = CoroutineHost(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        super.onCreate(savedInstanceState)
    }

    /**
     * The first-commit body (EpisodeScreens, with its close, play, download and share callbacks) exists in no
     * version; this is the smallest body over the view model's state.
     */
    @Composable
    override fun Content() {
        val state = viewModel.collectValue()
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            FeedItem(state.value)
        }
    }


    override fun initViews() {

        with(viewModel) {
            navArgs.run {
                // A changed theme (the app's light or dark mode) reopens the player even for the same item.
                val themeChanged = value.episodeUiTheme.themeShortname != preferenceStore.uiMode.value
                // Returning to the same item with an unchanged theme leaves the running
                // player alone rather than reopening it.
                if (feedItemId == viewModel.feedItemId && !themeChanged) return

                // Inside navArgs.run, bare names resolve to the args first, so this@with is needed
                // to write to the view model.
                this@with.feedItemId = feedItemId
                this@with.mediaTitle = playlistTitle

                // A null type in the args keeps the view model's previous feedItemType.
                feedItemType?.let {
                    this@with.feedItemType = it
                }

                // With no chapterId the start time is -1. Otherwise it is the chapterId as a Long,
                // for example 42 becomes 42L.
                loadEpisodes(mediaId = feedItemId, start = chapterId?.toLong()
                        ?: -1, openFullscreen = autoplay)
            }
        }

    }

}

@Composable
private fun FeedItem(state: PlayerViewState) {
    val episode = state.episode
    if (state.isLoading || episode == null) return
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(episode.title, Modifier.padding(vertical = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        episode.chapters.forEach { Text(it.title, Modifier.padding(vertical = 4.dp), fontSize = 14.sp) }
    }
}
