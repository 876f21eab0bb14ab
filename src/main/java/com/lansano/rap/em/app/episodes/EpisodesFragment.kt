package com.lansano.rap.em.app.episodes

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.content2.SessionManager
import base.ContentType
import app.ui.base.MarketingPresenter
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.publicationFrequency
import app.episodes2.HomeViewModel
import app.episodes2.HomeViewState
import app.episode.ui.ProgramScreens
import app.push.CoroutineHost
import systembars.updateSystemBars
import app.di2.ViewModelProviderFactory
import app.di.AnalyticsTracker

class EpisodesFragment(viewModelFactory: ViewModelProviderFactory,
                       private val viewStateService: AnalyticsTracker,
                       private val authService: SessionManager) : MarketingPresenter<HomeViewState>() {
    var storagePermission: CoroutineHost? = null
    override val campaign = ContentType.AUDIO
    override val linkConfig: SessionManager
        get() = authService
    override val viewModel: HomeViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the permission host already exists for anything the
        // base class does during creation and for the composable screens that receive it.
        storagePermission = CoroutineHost(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        super.onCreate(savedInstanceState)
    }

    /**
     * Both detail callbacks share onOpenEpisodeDetails: the flag is false for a normal open and
     * true for the "more from this episode" entry. Each direct navigation first sets the system
     * bars.
     */
    @Composable
    override fun onResultReceived() = ProgramScreens(viewModel, viewStateService, storagePermission,
            openEpisodeDetails = { onOpenEpisodeDetails(it, false) },
            onShowAllLatestEpisode = { onShowAllLatestEpisode() },
            openMoreFromThisEpisode = { onOpenEpisodeDetails(it, true) },
            onPlayAudioItem = { t, u, f -> onPlayAudioItem(t, u, f) },
            viewMaximizedYoutubeVideo = {
                navigateByPublicationFrequency()
                findNavController().navigate(DailyListDirections.viewYoutubeVideo(it))
            },
            openEnhancedEpisodeDetails = { item, title ->
                navigateByPublicationFrequency()
                findNavController().navigate(DailyListDirections.openEnhancedEpisodeDetails(item.contentId.toInt(), item, title))
            },
            onSubscribe = { item, subscribe -> viewModel.onSubscribe(item, subscribe) },
            openTeacherDetails = {
                navigateByPublicationFrequency()
                findNavController().navigate(DailyListDirections.openTeacherDetails(it))
            }
            )

    // Sets the system bar style that fits the selected program type's publication frequency.
    fun navigateByPublicationFrequency() {
        val selectedType = viewModel.viewState.selectedProgramType
        val programTypeConfig = viewModel.viewState.appConfig.getProgramTypeConfig(selectedType)
        // With no config for the selected program type, the system bars are left unchanged.
        if (programTypeConfig != null) {
            // Dark theme takes precedence over publication frequency.
            if (isDarkTheme) {
                updateSystemBars(false, true)
                return
            }
            if (programTypeConfig.publicationFrequency() == ProgramTypeConfigData.PublicationFrequency.OCCASIONAL) {
                updateSystemBars(true, true)
                return
            }
            updateSystemBars(false, true)
        }
    }


    override fun initViews() {
        if (authService.isLoggedIn()) {
            val homeViewModel = viewModel
            val preferences = homeViewModel.preferences
            // The view model seeds its state from preferences and refreshes only once, so a
            // recreated view keeps the current selection and does not reload. A logged-out session
            // skips this entirely.
            if (!homeViewModel.isInitialized) {
                homeViewModel.isInitialized = true
                homeViewModel.updateViewState(
                    homeViewModel.viewState.copy(
                        selectedProgramType = preferences.selectedProgramType,
                        isSelectedProgramTypeCarousel = preferences.isSelectedProgramTypeCarousel
                    )
                )
                homeViewModel.refresh(true)
            }
        }
    }
}
