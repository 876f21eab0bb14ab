package com.lansano.rap.em.app.library

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.library.LibraryContent
import app.library.PlaylistDeletedListener
import app.state.SelectionState
import app.theme.appColors
import app.ui.base.BaseFragment
import app.ui.base.collectValue
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.LibraryListItem
import com.lansano.rap.em.app.api.entities.MarketingItem
import com.lansano.rap.em.app.api.entities.orDefault
import compose.lowered.lambdaOf
import compose.lowered.packed
import library.LibraryViewModel
import library.ViewState

/**
 * The library tab: the user's default playlists (favorites, downloads, history), the playlists header with its create
 * dialog, the user's own playlists and the library's marketing hero and callout. Its body is the first commit's
 * lowered app/library/LibraryContent.kt, the content of a Scaffold; a row opens its playlist's details (by the key
 * the details find it by: a default playlist's type name, a playlist's title), and a deleted playlist's result shows
 * a snackbar.
 */
class LibraryFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val analyticsTracker: AnalyticsTracker,
    private val sessionManager: SessionManager,
) : BaseFragment<ViewState>() {
    override val viewModel by viewModels<LibraryViewModel> { viewModelFactory }

    /** The header's create dialog: a new playlist with the name typed. */
    private val onHeaderClick: (Any?) -> Any? = { viewModel.createPlaylist((it as SelectionState).text.toString()) }

    /** A playlist of the user's, by its title. */
    private val onSectionClick: (Any?) -> Any? = { openPlaylist((it as LibraryListItem.CustomPlaylistDto).title) }

    /** A default playlist, by its type's name. */
    private val onItemClick: (Any?) -> Any? = { openPlaylist((it as LibraryListItem.DefaultPlaylistDto).type.name) }

    /** The marketing hero or callout opens its link. */
    private val onBannerClick: (Any?) -> Any? = {
        CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse((it as MarketingItem).linkUrl))
    }

    private fun openPlaylist(key: String) =
        findNavController().navigate(R.id.action_global_playlistDetailsFragment, bundleOf("playlist_id" to key))

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        parentFragmentManager.setFragmentResultListener(
            "PlaylistDeletedRequestCode", viewLifecycleOwner, PlaylistDeletedListener(view as ComposeView)
        )
    }

    @Composable
    override fun Content() {
        val state = viewModel.collectValue().value
        val background = appColors().background
        val content = LibraryContent(
            state, background.packed(), onHeaderClick, onSectionClick, onBannerClick, state.libraryTheme.orDefault(), onItemClick
        )
        Scaffold(containerColor = background) { padding -> lambdaOf<@Composable (PaddingValues) -> Unit>(content)(padding) }
    }
}
