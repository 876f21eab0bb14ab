package com.lansano.rap.em.app.episodes

import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.content2.SessionManager
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.publicationFrequency
import app.episodes2.HomeViewModel
import app.episodes2.HomeViewState
import app.push.CoroutineHost
import app.ui.setUiState as updateSystemBars
import app.di2.ViewModelProviderFactory
import app.di.AnalyticsTracker
import app.episode.ui.EpisodesCallback
import app.episode.ui.EpisodesFragmentCallback
import app.episode.ui.ProgramScreens
import com.lansano.rap.em.app.api.entities.MarketingItem
import compose.lowered.callComposable

/**
 * The episodes tab. It stands on BaseFragment, not on its first-commit base MarketingPresenter: the `campaign` this
 * screen gave it is a ContentType, which is no Campaign.
 */
class EpisodesFragment(viewModelFactory: ViewModelProviderFactory,
                       private val viewStateService: AnalyticsTracker,
                       private val authService: SessionManager) : BaseFragment<HomeViewState>() {
    var storagePermission: CoroutineHost? = null
    val linkConfig: SessionManager
        get() = authService
    override val viewModel: HomeViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the permission host already exists for anything the
        // base class does during creation and for the composable screens that receive it.
        storagePermission = CoroutineHost(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        super.onCreate(savedInstanceState)
    }

    /**
     * The first commit's body: ProgramScreens.HomeScreen (the program tabs and their lists, EpisodesScreenBody and its
     * parts). Its callbacks, in ProgramDetailSheet's order: a selected program type sets the system bars
     * (EpisodesFragmentCallback kind 0), the app config's effect does too, add to playlist (kind 1), the download
     * dialog, an item's details with autoplay (kind 3), a carousel's list (EpisodesCallback kind 0), an item played
     * from its media (EpisodesCallback kind 1), a marketing item (EpisodesFragmentCallback kind 2).
     */
    @Composable
    override fun Content() = ProgramScreens.HomeScreen(
        viewModel, viewStateService, storagePermission,
        EpisodesFragmentCallback(this, 0),
        { navigateByPublicationFrequency() },
        EpisodesFragmentCallback(this, 1),
        { episodeId, mediaIds, feedItemType -> showDownloadProgressDialog(episodeId, mediaIds, feedItemType) },
        EpisodesFragmentCallback(this, 3),
        { playlistId, programType -> EpisodesCallback(this, 0, 0).invoke(playlistId, programType) },
        { item, mediaId -> EpisodesCallback(this, 1, 0).invoke(item, mediaId) },
        EpisodesFragmentCallback(this, 2),
        currentComposer, 0
    )

    /** Content() as its restart lambda (EpisodesCallback kind 2) calls it. */
    fun onResultReceived(changed: Int, composer: Composer?) = callComposable(composer!!, changed) { Content() }

    /** The download dialog of an episode's media (given as their ids). */
    private fun showDownloadProgressDialog(episodeId: Any?, mediaIds: Any?, feedItemType: Any?) {
        val ids = (mediaIds as List<*>).map { it.toString().toLong() }.toLongArray()
        findNavController().navigate(
            2131362073,
            bundleOf("episode_id" to episodeId, "media_ids" to ids, "feed_item_type" to feedItemType)
        )
    }

    /**
     * A marketing item's tap opens its link (without MarketingPresenter's campaign analytics, see above).
     */
    fun handleMarketingClick(marketingItem: MarketingItem, programType: String) {
        if (marketingItem.linkUrl.isNotEmpty()) {
            CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(marketingItem.linkUrl))
        }
    }

    // Sets the system bar style that fits the selected program type's publication frequency.
    fun navigateByPublicationFrequency() {
        val selectedType = viewModel.value.selectedProgramType
        val programTypeConfig = viewModel.value.appConfig.getProgramTypeConfig(selectedType)
        // With no config for the selected program type, the system bars are left unchanged.
        if (programTypeConfig != null) {
            // Dark theme takes precedence over publication frequency.
            if (isDarkTheme()) {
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
            val preferences = homeViewModel.preferenceStore
            // The view model seeds its state from preferences and refreshes only once, so a
            // recreated view keeps the current selection and does not reload. A logged-out session
            // skips this entirely.
            if (!homeViewModel.isInitialized) {
                homeViewModel.isInitialized = true
                homeViewModel.updateValue(
                    homeViewModel.value.copy(
                        selectedProgramType = preferences.selectedEpisodeTypeName ?: "",
                        isSelectedProgramTypeCarousel = preferences.isSelectedProgramTypeCarousel
                    )
                )
                homeViewModel.observeState(true)
            }
        }
    }
}
