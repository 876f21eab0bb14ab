/*
 * Calls app.playlist.renderContent again from its captured arguments when Compose recomposes that
 * call's scope. The modifier, view state, insets, snackbar host, theme map and the five nullable
 * callbacks are all held unchanged between runs.
 */
package recompose

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.episode.ViewState
import app.feed2.FeedItemDto
import app.insets.WindowInsets2
import app.playlist.renderContent

/** renderContent's restart lambda: renders it again with the same arguments. */
class RecomposeContent(
    private val modifier: Modifier?,
    private val state: ViewState,
    private val insets: WindowInsets2,
    private val snackBarHostState: SnackbarHostState,
    private val programTypeThemeMap: Map<String, Int?>,
    private val onBackButtonClicked: (() -> Unit)?,
    private val onOpenFeedItem: ((FeedItemDto, String) -> Unit)?,
    private val onAddToPlaylistClicked: ((FeedItemDto) -> Unit)?,
    private val onTopBarAction: (() -> Unit)?,
    private val onRetryClicked: (() -> Unit)?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming int is ignored. The stored changed flags get bit 0, Compose's force bit, so the
     * rerun is not skipped, and they pass through l1.b_2.u before use.
     */
    override fun invoke(composer: Composer, force: Int) = renderContent(
        modifier, state, insets, snackBarHostState, programTypeThemeMap, onBackButtonClicked, onOpenFeedItem,
        onAddToPlaylistClicked, onTopBarAction, onRetryClicked, composer, l1.b_2.u(changed or 1),
    )
}
