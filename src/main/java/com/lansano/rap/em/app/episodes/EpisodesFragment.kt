package com.lansano.rap.em.app.episodes

import android.os.Bundle
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import app.content2.SessionManager
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.publicationFrequency
import app.episodes2.HomeViewModel
import app.episodes2.HomeViewState
import app.push.CoroutineHost
import app.ui.setUiState as updateSystemBars
import app.episodes2.EpisodesCarouselInfo
import app.episodes2.EpisodesListInfo
import com.lansano.rap.em.app.api.entities.FeedItem
import app.di2.ViewModelProviderFactory
import app.di.AnalyticsTracker
import app.ui.base.collectValue

/**
 * The episodes tab. It stands on BaseFragment: its first-commit base MarketingPresenter (marketing clicks, which
 * need a campaign type, a link opener and analytics event kinds found in no file) stays out, and with it the
 * `campaign` this screen gave it.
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
     * The first-commit body (episode.ui.ProgramScreens, with its detail, play, video, teacher and subscribe
     * callbacks) exists in no version; this is the smallest body over the view model's state.
     */
    @Composable
    override fun Content() {
        val state = viewModel.collectValue()
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            Sections(state.value)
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

@Composable
private fun Sections(state: HomeViewState) {
    if (state.isLoading) return
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        state.pages.forEach { page ->
            Text(page.title ?: "", Modifier.padding(vertical = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            val titles = when (page) {
                is EpisodesListInfo -> page.episodes.filterIsInstance<FeedItem>().map { it.title }
                is EpisodesCarouselInfo -> page.playlists.map { it.title }
                else -> emptyList()
            }
            titles.forEach { Text(it, Modifier.padding(vertical = 4.dp), fontSize = 14.sp) }
        }
    }
}
