package com.lansano.rap.em.app.episodes

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseFragment
import app.episodes2.FeedPlayerViewModel
import app.episodes2.PlayerViewState
import app.episode.ui.EpisodeScreens
import episodeui.FeedItemArgs
import app.push.CoroutineHost
import theme.ThemeColors
import app.di2.ViewModelProviderFactory
import app.di.AnalyticsTracker

open class FeedItemDetailsFragment(viewModelFactory: ViewModelProviderFactory, private val viewStateService: AnalyticsTracker) : BaseFragment<PlayerViewState>()  {

    var storagePermission: CoroutineHost? = null

    private val navArgs by navArgs<FeedItemArgs>()
    override val viewModel: FeedPlayerViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        storagePermission = CoroutineHost(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun onResultReceived() {
        EpisodeScreens(viewModel, viewStateService, storagePermission,
                onClose = { close(false) },
                onPlayAudioItem = { t, u, f -> onPlayAudioItem(t, u, f) },
                onShowDownloadRequest = { items, onConfirm -> showDownloadRequest(items, onConfirm) },
                onShareItem = { title, text, link, image -> shareItem(title, text, link, image) }
        )
    }


    override fun initViews() {

        with(viewModel) {
            navArgs.run {
                // A changed theme colour reopens the player even for the same item.
                val themeChanged = ThemeColors.toColor(viewState.episodeUiTheme.themeShortname) != systemColors.getSecondaryColorCompose()
                // Returning to the same item with an unchanged theme colour leaves the running
                // player alone rather than reopening it.
                if (feedItemId == viewModel.feedItemId && !themeChanged) return

                // Inside navArgs.run, bare names resolve to the args first, so this@with is needed
                // to write to the view model.
                this@with.feedItemId = feedItemId
                this@with.playlistTitle = playlistTitle

                // A null type in the args keeps the view model's previous feedItemType.
                feedItemType?.let {
                    this@with.feedItemType = it
                }

                // With no chapterId the start time is -1. Otherwise it is the chapterId as a Long,
                // for example 42 becomes 42L.
                openPlayer(playItemId = feedItemId, startAtTimeSec = chapterId?.toLong()
                        ?: -1, autoplay = autoplay)
            }
        }

    }

}
