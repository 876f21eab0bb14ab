package com.lansano.rap.em.app.library.playlists

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.feed2.AnalyticsSources
import app.library2.Chapter
import app.library2.Dismiss
import app.library2.FeedItem
import app.library2.PlaylistsViewModel
import app.library2.ViewState
import app.ui.base.BaseBottomSheetFragment
import kotlinx.coroutines.launch
import playlist.ui2.AddToPlaylistBottomSheetDialogArgs
import playlist.ui2.PlaylistActionHandler
import app.ui.base.collectValue

/**
 * The sheet that adds an episode, or one chapter of it, to one of the user's playlists. The first-commit
 * body (LambdaDispatcher2 kind 20) stays out; this is the smallest body over the view model's state: the
 * user's playlists, and a tap adds the item through [PlaylistActionHandler].
 */
class AddToPlaylistBottomSheetDialog(
    viewModelFactory: ViewModelProviderFactory,
    private val analyticsTracker: AnalyticsTracker,
) : BaseBottomSheetFragment<ViewState>() {
    override val viewModel by viewModels<PlaylistsViewModel> { viewModelFactory }

    val args by lazy { AddToPlaylistBottomSheetDialogArgs.fromBundle(requireArguments()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { viewModel.eventFlow.collect { if (it == Dismiss) dismissAllowingStateLoss() } }
    }

    @Composable
    override fun Content() {
        val state = viewModel.collectValue()
        val selection = args.chapterId?.let { Chapter(it, args.episodeId) }
            ?: FeedItem(args.episodeId, AnalyticsSources.toAnalyticsSource(args.feedItemType))
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            Column(Modifier.padding(16.dp)) {
                state.value.playlists.forEach { playlist ->
                    Text(
                        playlist.title,
                        Modifier.fillMaxWidth().clickable {
                            PlaylistActionHandler(state.value, viewModel, selection, 0)(playlist.id)
                        }.padding(vertical = 12.dp),
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }
}
