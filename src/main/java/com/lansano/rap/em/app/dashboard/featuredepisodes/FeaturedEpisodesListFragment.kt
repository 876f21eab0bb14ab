package com.lansano.rap.em.app.dashboard.featuredepisodes

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.feed3.AdminPlaylistsViewModel
import app.feed3.AdminPlaylistsViewState
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.R

/**
 * The featured curated playlists, opened from the dashboard with no arguments. The first-commit body
 * (app/player/SpotlightListContent.kt and its hubs) stays out; this is the smallest body over
 * [AdminPlaylistsViewModel]'s state: each playlist's title and its chapters' titles.
 */
class FeaturedEpisodesListFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val analyticsTracker: AnalyticsTracker,
) : BaseFragment<AdminPlaylistsViewState>() {
    override val viewModel by viewModels<AdminPlaylistsViewModel> { viewModelFactory }

    @Composable
    override fun Content() {
        AdminPlaylistsScreen(viewModel, onNavigateUp = { findNavController().navigateUp() })
    }
}

/** A top bar whose back button calls [onNavigateUp], over the admin playlists once they have loaded. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AdminPlaylistsScreen(viewModel: AdminPlaylistsViewModel, onNavigateUp: () -> Unit) {
    val state by viewModel.stateFlow.collectAsState()
    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onNavigateUp) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.admin_playlists_navigate_up))
                        }
                    },
                )
            },
        ) { padding ->
            // While loading the state holds placeholder playlists; they are not shown.
            if (!state.isLoading) {
                Column(Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)) {
                    state.adminPlaylists.forEach { playlist ->
                        Text(playlist.title, Modifier.padding(top = 16.dp), fontSize = 22.sp, fontWeight = FontWeight.Bold)
                        playlist.chapters.forEach { chapter ->
                            Text(chapter.title, Modifier.padding(vertical = 8.dp), fontSize = 16.sp)
                        }
                    }
                }
            }
        }
    }
}
