package com.lansano.rap.em.app.playlists

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.playlist.ui.PlaylistDeletedAction
import app.playlist.ui.PlaylistScreen
import app.push.CoroutineHost
import app.ui.base.BaseFragment
import playlist.ui.PlaylistPresenter
import playlist.ui.ViewState

/**
 * One playlist (argument `playlist_id`, the key the presenter selects the playlist by: "HISTORY", "FAVORITES",
 * "DOWNLOADS" or a playlist's title), shown by the first commit's PlaylistScreen (app/playlist/ui/PlaylistScreenKt.kt)
 * over the presenter. Its back arrow pops the screen (PlaylistDeletedAction kind 0); a deleted playlist pops it with
 * the PlaylistDeletedRequestCode result (kind 1).
 */
class PlaylistDetailsFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val analyticsTracker: AnalyticsTracker,
) : BaseFragment<ViewState>() {
    override val viewModel by viewModels<PlaylistPresenter> { viewModelFactory }

    /** The storage-permission request the screen holds (registered before the fragment starts). */
    var storagePermission: CoroutineHost? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        storagePermission = CoroutineHost(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        viewModel.applyTitle(requireArguments().getString("playlist_id").orEmpty())
    }

    @Composable
    override fun Content() {
        // No page title: a playlist's header shows its own title, the default playlists theirs.
        PlaylistScreen(
            viewModel, analyticsTracker, storagePermission!!, "", PlaylistDeletedAction(this, 0), { _, _ -> },
            PlaylistDeletedAction(this, 1),
        )
    }
}
