package com.lansano.rap.em.app.carousel

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.di.ViewStateService
import ja.configureSystemBars
import app.di2.ViewModelProviderFactory
import app.episode.EpisodeViewModel
import app.episode.ViewState
import app.ui.base.BaseFragment
import app.ui.base.BaseViewModel
import app.push.RequestPermissionLauncher
import app.playlist.CarouselListViewFragmentArgs
import app.playlist.CarouselScreen

class CarouselListViewFragment(
    viewModelFactory: ViewModelProviderFactory,
    val viewStateService: ViewStateService
) : BaseFragment<ViewState>() {
    /**
     * Stays null below Android 13 (TIRAMISU), so CarouselScreen receives null there.
     */
    var storagePermissionRequest: RequestPermissionLauncher? = null

    private val episodeViewModel: EpisodeViewModel by viewModels { viewModelFactory }

    private val navArgsLazy by navArgs<CarouselListViewFragmentArgs>()

    override val viewModel: BaseViewModel
        get() = episodeViewModel

    override fun initViews() {
        // The playlist id and program type come from the navigation arguments, and only videos are
        // shown.
        episodeViewModel.observePlayback(
            playlistId = navArgsLazy.playlistId,
            programType = navArgsLazy.programType,
            showVideoOnly = true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissionRequest = RequestPermissionLauncher(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun Content() {
        configureSystemBars(this, false, true)
        // Callback order is back, save, share, storage permission, applaud. The save and applaud
        // callbacks ignore their extra arguments. The permission request passes an empty result
        // handler.
        CarouselScreen(
            episodeViewModel,
            viewStateService,
            storagePermissionRequest,
            { onBackPressed() },
            { video, _ -> episodeViewModel.onSaveVideo(video) },
            { video -> episodeViewModel.shareVideo(video) },
            { requireStoragePermission { } },
            { _, _ -> episodeViewModel.onApplaudEpisode() }
        )
    }
}
