package com.lansano.rap.em.app.dashboard.spotlight

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.dashboard.FeedItemMenuActions
import app.dashboard.episodeActions
import app.feed3.AdminPlaylistsViewModel
import app.player.FeedItemNavigator
import app.player.SpotlightNavigator
import app.feed3.AdminPlaylistsViewState
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.dashboard.featuredepisodes.AdminPlaylistsScreen

/**
 * The playlist spotlight, opened from the dashboard with no arguments. No file holds its first-commit body; it shows
 * the featured list's rows over [AdminPlaylistsViewModel], and the first commit's handlers take its taps: a row opens
 * its details with autoplay, its menu's add-to-playlist the playlists sheet (FeedItemNavigator); its other entries run
 * on the episode menu ([menu]), a download's dialog opening through SpotlightNavigator.
 */
class PlaylistSpotlightDetailsFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val analyticsTracker: AnalyticsTracker,
) : BaseFragment<AdminPlaylistsViewState>() {
    override val viewModel by viewModels<AdminPlaylistsViewModel> { viewModelFactory }
    val menu by lazy { FeedItemMenuActions(EmrapApplication.component.episodeActions()) }

    override fun onDestroy() {
        super.onDestroy()
        menu.actions.dispose()
    }

    @Composable
    override fun Content() {
        AdminPlaylistsScreen(
            viewModel,
            menu,
            onNavigateUp = { findNavController().navigateUp() },
            onOpen = FeedItemNavigator(this, 1),
            onAddToPlaylist = FeedItemNavigator(this, 0),
            onShowDownloadProgressDialog = SpotlightNavigator(this),
        )
    }
}
