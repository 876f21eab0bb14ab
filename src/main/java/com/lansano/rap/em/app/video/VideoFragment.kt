/*
 * A fragment that requires a signed-in session and shows the video episodes screen. It exposes
 * VideoViewModel through the viewModel property and binds its state in initViews. It renders
 * EpisodesContent with that model, the analytics tracker and four handlers.
 */
package com.lansano.rap.em.app.video

import app.di.AnalyticsTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import base.AuthenticatedFragment
import base.FragmentType
import app.ui.base.StatefulViewModel
import app.content2.SessionManager
import app.di2.ViewModelProviderFactory
import display.applySystemBars
import videoui.EpisodesContent
import app.video.ui.VideoFeedItemHandler
import app.video.ui.VideoNavigationHandler
import app.media.events.VideoViewModel
import app.media.events.VideoViewState

class VideoFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker,
    private val authService: SessionManager
) : AuthenticatedFragment<VideoViewState>() {

    private val videoViewModel: VideoViewModel by viewModels { viewModelFactory }

    override val fragmentType: FragmentType = FragmentType.VIDEO

    override fun getAuthService(): SessionManager {
        return authService
    }

    override val viewModel: StatefulViewModel<*> get() {
        return videoViewModel
    }
    override fun initViews() {
        videoViewModel.bindState()
    }

    @Composable
    override fun onResultReceived() {
        // Each handler is wrapped in remember(this), so recompositions reuse the same instance
        // while the fragment stays the same. The three VideoNavigationHandler instances differ
        // only in their integer argument.
        applySystemBars(this, false, true)
        EpisodesContent(
            playlistItems = videoViewModel,
            viewStateService = viewStateService,
            navigateToPlaylist = remember(this) {
                VideoNavigationHandler(this, 0)
            },
            navigateToEpisode = remember(this) {
                VideoNavigationHandler(this, 1)
            },
            itemEventHandler = remember(this) {
                VideoFeedItemHandler(this)
            },
            showAdd = remember(this) {
                VideoNavigationHandler(this, 2)
            }
        )
    }

}
