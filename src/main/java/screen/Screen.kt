/*
 * Supplies the carousel screen's Compose callbacks. RecomposeScreen calls renderScreen again with
 * its stored arguments. ScreenContent turns each ViewState and the insets into a renderContent
 * call, adding a program-theme map and sharePlaylist as the top-bar action. TopBarContent draws a
 * Material3 TopAppBar with a back button, the title and an optional overflow menu whose open state
 * it reads from menuExpanded.
 */
package screen

import com.lansano.rap.em.app.R
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import app.di.AnalyticsTracker
import app.episode.EpisodeViewModel
import app.episode.ViewState
import app.feed2.FeedItemDto
import app.insets.WindowInsets2
import app.playlist.renderContent
import app.playlist.renderScreen
import app.theme.parseColor
import com.lansano.rap.em.app.api.entities.AppUiTheme
import compose.lowered.callComposable
import download.DownloadActions

// The carousel list's composable lambdas (app/playlist/CarouselScreen.kt) that no file holds, written from their
// calls: the screen's restart lambda, its state content and its top bar.

/** renderScreen's restart lambda: renders it again with the same arguments. */
class RecomposeScreen(
    private val viewModel: EpisodeViewModel,
    private val viewStateService: AnalyticsTracker,
    private val downloadActions: DownloadActions?,
    private val onBackButtonClicked: () -> Unit,
    private val onShowDownloadProgressDialog: (String, String) -> Unit,
    private val onAddToPlaylistClicked: (FeedItemDto) -> Unit,
    private val onRetryClicked: () -> Unit,
    private val onOpenFeedItem: (FeedItemDto, String) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming int is ignored. The stored flags get bit 0, the force bit, and pass through
     * l1.b_2.u, while a null downloadActions is forwarded unchanged.
     */
    override fun invoke(composer: Composer, force: Int) = renderScreen(
        viewModel, viewStateService, downloadActions, onBackButtonClicked, onShowDownloadProgressDialog,
        onAddToPlaylistClicked, onRetryClicked, onOpenFeedItem, composer, l1.b_2.u(changed or 1),
    )
}

/**
 * The carousel list for one state and the screen's insets: renderContent with the programs' themes and, as the top
 * bar's action, the share of the episode playlist.
 */
class ScreenContent(
    private val viewModel: EpisodeViewModel,
    private val snackBarHostState: SnackbarHostState,
    private val onBackButtonClicked: () -> Unit,
    private val onOpenFeedItem: (FeedItemDto, String) -> Unit,
    private val onAddToPlaylistClicked: (FeedItemDto) -> Unit,
    private val onRetryClicked: () -> Unit,
    private val showDownloadProgressDialog: MutableState<Any?>,
    private val showMoreOptionsForFeedItem: MutableState<Any?>,
) : (ViewState, WindowInsets2, Composer, Int) -> Unit {
    /**
     * The changed flags are not read; every call reaches renderContent with a null modifier and 0
     * flags.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: ViewState, insets: WindowInsets2, composer: Composer, changed: Int) {
        // The theme map is rebuilt on each call from the preference store's current uiMode. The
        // cast checks only that the value is a Map, so entries of other types would fail later,
        // when read.
        val themes = state.appConfig.getUiThemeMapFromConfig(viewModel.preferenceStore.uiMode.value) as Map<String, Int?>
        // Binding viewModel::sharePlaylist into the onTopBarAction slot is what connects the top
        // bar's share entry to the view model.
        renderContent(
            null, state, insets, snackBarHostState, themes, onBackButtonClicked, onOpenFeedItem, onAddToPlaylistClicked,
            viewModel::sharePlaylist, onRetryClicked, composer, 0,
        )
    }
}

/**
 * Kind 1: the carousel list's top bar, in the program's playlist header colour, below the status bar: back, the
 * playlist's title, and a menu whose entry (share) is [onTopBarAction]. The menu is left out of the program's own
 * list ([matchesProgramType]).
 */
@OptIn(ExperimentalMaterial3Api::class)
class TopBarContent(
    private val insets: WindowInsets2,
    private val uiTheme: AppUiTheme,
    private val state: ViewState,
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val onBackButtonClicked: (() -> Unit)?,
    private val matchesProgramType: Boolean,
    private val menuExpanded: MutableState<Any?>,
    private val onTopBarAction: (() -> Unit)?,
    private val toggleMenu: () -> Unit,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * callComposable runs the bar in the supplied composer with 0 flags; the changed argument is
     * not consulted.
     */
    override fun invoke(composer: Composer, changed: Int) = callComposable(composer, 0) {
        // insets.top is treated as pixels; at density 3, for example, 72 px becomes 24 dp of top
        // padding.
        val top = with(LocalDensity.current) { insets.top.toDp() }
        val header = parseColor(uiTheme.playlistDetailsHeaderColor)
        // If parseColor gives Color.Unspecified, the bar keeps Material's default colours.
        // Otherwise the header colour fills it both at rest and when scrolled, so scrolling does
        // not change its background.
        TopAppBar(
            title = { Text(state.title) },
            modifier = Modifier.padding(top = top),
            navigationIcon = {
                IconButton(onClick = { onBackButtonClicked?.invoke() }) {
                    // A null onBackButtonClicked leaves the button tappable but inert, and the
                    // icon has no content description.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
            actions = {
                if (!matchesProgramType) {
                    // When matchesProgramType is true the actions slot stays empty. Otherwise the
                    // bar never writes menuExpanded itself: opening and dismissing both go through
                    // toggleMenu.
                    IconButton(onClick = toggleMenu) { Icon(Icons.Filled.MoreVert, contentDescription = null) }
                    // menuExpanded holds Any?, so a null or non-Boolean value makes this cast
                    // throw.
                    DropdownMenu(expanded = menuExpanded.value as Boolean, onDismissRequest = toggleMenu) {
                        // Choosing share calls toggleMenu first to close the menu, then
                        // onTopBarAction when one was given.
                        DropdownMenuItem(text = { Text(stringResource(R.string.menu_share)) }, onClick = {
                            toggleMenu()
                            onTopBarAction?.invoke()
                        })
                    }
                }
            },
            colors = if (header == Color.Unspecified) TopAppBarDefaults.topAppBarColors()
            else TopAppBarDefaults.topAppBarColors(containerColor = header, scrolledContainerColor = header),
            scrollBehavior = scrollBehavior,
        )
    }
}
