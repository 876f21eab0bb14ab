package com.lansano.rap.em.app.dashboard.spotlight

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.feed3.AdminPlaylistsViewModel
import app.feed3.AdminPlaylistsViewState
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.dashboard.featuredepisodes.AdminPlaylistsScreen

/**
 * The playlist spotlight, opened from the dashboard with no arguments. Its first-commit body (in hubs)
 * stays out; it shows the same smallest body as the featured list over [AdminPlaylistsViewModel].
 */
class PlaylistSpotlightDetailsFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val analyticsTracker: AnalyticsTracker,
) : BaseFragment<AdminPlaylistsViewState>() {
    override val viewModel by viewModels<AdminPlaylistsViewModel> { viewModelFactory }

    @Composable
    override fun Content() {
        AdminPlaylistsScreen(viewModel, onNavigateUp = { findNavController().navigateUp() })
    }
}
