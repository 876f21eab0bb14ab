package com.lansano.rap.em.app.dashboard.featuredepisodes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import app.dashboard.FeedItemMenuActions
import app.dashboard.FeedItemMenuEvents
import app.dashboard.episodeActions
import app.dispatch2.FeaturedEpisodesActionHandler
import app.dispatch2.FeedItemNavigationHandler
import app.downloads.PlayerState
import app.feed.ui.SimpleFeedItemRow
import app.feed2.FeedItemDto
import app.feed2.fromAdminPlaylist
import app.playback.actions.AddFeedItemToPlaylist
import app.playback.actions.OpenFeedItem
import app.theme.appColors
import com.lansano.rap.em.app.api.entities.Playlist
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.feed3.AdminPlaylistsViewModel
import app.feed3.AdminPlaylistsViewState
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.core.EmrapApplication

/**
 * The featured curated playlists, opened from the dashboard with no arguments. No file holds its first-commit body
 * (app/player/SpotlightListContent.kt's list is another version's, over names no file declares); it shows each
 * playlist as a row of the row library (app/feed/ui/ScreenRenderer.kt) over [AdminPlaylistsViewModel]'s state, and the
 * first commit's handlers take its taps: a row opens its details with autoplay and its menu's add-to-playlist opens
 * the playlists sheet (FeedItemNavigationHandler); its other entries run on the episode menu ([menu]), a download's
 * dialog opening through FeaturedEpisodesActionHandler.
 */
class FeaturedEpisodesListFragment(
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
            onOpen = { FeedItemNavigationHandler(this, 1)(it) },
            onAddToPlaylist = { FeedItemNavigationHandler(this, 0)(it) },
            onShowDownloadProgressDialog = { episodeId, feedItemType -> FeaturedEpisodesActionHandler(this)(episodeId, feedItemType) },
        )
    }
}

/**
 * A top bar whose back button calls [onNavigateUp], over the admin playlists once they have loaded, each a row that
 * [onOpen]s its item; its menu's add-to-playlist goes to [onAddToPlaylist], its other entries to [menu], whose download
 * dialog opens through [onShowDownloadProgressDialog].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AdminPlaylistsScreen(
    viewModel: AdminPlaylistsViewModel,
    menu: FeedItemMenuActions,
    onNavigateUp: () -> Unit,
    onOpen: (FeedItemDto) -> Unit,
    onAddToPlaylist: (FeedItemDto) -> Unit,
    onShowDownloadProgressDialog: (String, String) -> Unit,
) {
    val state by viewModel.stateFlow.collectAsState()
    FeedItemMenuEvents(menu, onAddToPlaylist, onShowDownloadProgressDialog)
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
            Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
                state.adminPlaylists.forEach { playlist ->
                    val item = playlist.fromAdminPlaylist(state.user)
                    SimpleFeedItemRow(
                        modifier = Modifier,
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                        color = appColors().accent,
                        feedItem = item,
                        playbacks = emptyMap(),
                        playerState = PlayerState(),
                        favorites = menu.favorites ?: Playlist(),
                        downloads = emptyMap(),
                        isLoading = false,
                        onClick = onOpen,
                        onMenuItemClicked = { action ->
                            when (action) {
                                is AddFeedItemToPlaylist -> onAddToPlaylist(item)
                                is OpenFeedItem -> onOpen(item)
                                else -> menu(action)
                            }
                        },
                    )
                }
            }
        }
    }
}
