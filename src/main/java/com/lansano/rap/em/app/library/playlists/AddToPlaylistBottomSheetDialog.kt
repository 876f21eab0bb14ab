/*
 * Adds an episode, or one of its chapters, to a playlist chosen in a bottom sheet. The navigation
 * arguments give the episode id, an optional chapter id and the feed item type. Content turns them
 * into one selection and sends it to PlaylistActionHandler: kind 1 with a typed name from the
 * header, kind 0 with a playlist id from a row. The view model's event flow is collected from
 * onCreate and either closes the sheet or posts snackbars. Those snackbars go into a
 * SnackbarHostState that the fragment owns and the composed SnackbarHost reads.
 */
package com.lansano.rap.em.app.library.playlists

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.feed2.AnalyticsSources
import app.library2.Chapter
import app.library2.Dismiss
import app.library2.FeedItem
import app.library2.PlaylistsViewModel
import app.library2.ShowErrorSnackBar
import app.library2.ShowSuccessSnackBar
import app.library2.ViewState
import app.theme.appColors
import app.ui.base.BaseBottomSheetFragment
import app.ui.base.collectValue
import app.ui3.PlaylistFooter
import app.ui3.PlaylistHeader
import app.ui3.PlaylistList
import com.lansano.rap.em.app.R
import kotlinx.coroutines.launch
import playlist.ui2.AddToPlaylistBottomSheetDialogArgs
import playlist.ui2.PlaylistActionHandler

/**
 * The sheet that adds an episode, or one chapter of it, to one of the user's playlists: the first commit's playlists
 * header (whose create dialog makes a new playlist, PlaylistActionHandler kind 1) over its playlist rows (a tap adds the
 * item, kind 0), from app/ui3/CustomPlaylistUi.kt. The view model's messages show in PlaylistFooter's snackbar; its
 * Dismiss closes the sheet.
 */
class AddToPlaylistBottomSheetDialog(
    viewModelFactory: ViewModelProviderFactory,
    private val analyticsTracker: AnalyticsTracker,
) : BaseBottomSheetFragment<ViewState>() {
    /**
     * Scoped to this fragment, so the same view model and its playlists survive a configuration
     * change of the sheet.
     */
    override val viewModel by viewModels<PlaylistsViewModel> { viewModelFactory }

    /**
     * Lazy because requireArguments throws until the fragment has its arguments; the first read
     * happens in Content, after creation.
     */
    val args by lazy { AddToPlaylistBottomSheetDialogArgs.fromBundle(requireArguments()) }

    /**
     * A plain field rather than remembered state, so the collector started in onCreate and the
     * SnackbarHost in Content share one host for the fragment's life.
     */
    private val snackbars = SnackbarHostState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels this collector when the fragment is destroyed, so events after
        // that are not handled.
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    // The state-loss variant does not throw when the event arrives after the
                    // fragment's state was saved.
                    Dismiss -> dismissAllowingStateLoss()
                    is ShowErrorSnackBar -> launch { snackbars.showSnackbar(event.message) }
                    ShowSuccessSnackBar -> launch { snackbars.showSnackbar(getString(R.string.playlist_added_message)) }
                }
            }
        }
    }

    @Composable
    override fun Content() {
        val state = viewModel.collectValue().value
        // A chapter id wins: with chapterId "c1" and episodeId "e1" the selection is Chapter("c1",
        // "e1"); with no chapter id it is FeedItem("e1", source mapped from feedItemType).
        val selection = args.chapterId?.let { Chapter(it, args.episodeId) }
            ?: FeedItem(args.episodeId, AnalyticsSources.toAnalyticsSource(args.feedItemType))
        Box {
            Column(Modifier.padding(horizontal = 16.dp).verticalScroll(rememberScrollState())) {
                // The header hands back the typed text, which becomes the new playlist's name.
                PlaylistHeader(
                    onSelect = { name -> PlaylistActionHandler(state, viewModel, selection, 1)(name.text.toString()) },
                    onClick = {},
                    containerColor = appColors().background,
                )
                PlaylistList(
                    state.playlists,
                    Modifier.padding(bottom = 16.dp),
                    onSelect = { playlist -> PlaylistActionHandler(state, viewModel, selection, 0)(playlist.id) },
                    selected = state.isLoading,
                )
            }
            // Drawn last in the Box and aligned to its bottom, so messages sit over the scrolling
            // list; PlaylistFooter renders each one with 16dp padding.
            SnackbarHost(snackbars, Modifier.align(Alignment.BottomCenter)) { PlaylistFooter(it, 16.dp) }
        }
    }
}
