package com.lansano.rap.em.app.library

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.PlaylistType
import library.LibraryViewModel
import library.ViewState
import app.ui.base.collectValue

/**
 * The library tab: the user's default playlists (favorites, downloads, history) and their own playlists.
 * The first-commit body (app/library/LibraryContent.kt) stays out; this is the smallest body over the view
 * model's state.
 */
class LibraryFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val analyticsTracker: AnalyticsTracker,
    private val sessionManager: SessionManager,
) : BaseFragment<ViewState>() {
    override val viewModel by viewModels<LibraryViewModel> { viewModelFactory }

    @Composable
    override fun Content() {
        val state = viewModel.collectValue()
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            Library(state.value)
        }
    }
}

private val titles = mapOf(
    PlaylistType.FAVORITES to R.string.library_favorites,
    PlaylistType.DOWNLOADS to R.string.library_downloads,
    PlaylistType.HISTORY to R.string.library_history,
)

@Composable
private fun Library(state: ViewState) {
    if (state.isLoading) return
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        state.defaultPlaylists.forEach { playlist ->
            Text(stringResource(titles.getValue(playlist.type)), Modifier.padding(vertical = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
        state.customPlaylists.forEach { playlist ->
            Text(playlist.title, Modifier.padding(vertical = 8.dp), fontSize = 16.sp)
        }
    }
}
