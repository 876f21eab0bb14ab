package app.video.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.di.AnalyticsTracker
import app.functions.Action
import app.insets.WindowInsets2
import app.media.events.FeedPresenter
import app.media.events.MediaViewState
import app.media.events.VideoViewModel
import app.push.CoroutineHost
import app.ui.base.StatefulViewModel
import compose.lowered.Compiled
import compose.lowered.callComposable
import com.lansano.rap.em.app.video.VideoFragment
import com.lansano.rap.em.app.video.VideoListFragment

// The video screens' calls under the names and forms their callers use, pointed at the built ones.

/** The video list's body as its fragment calls it: PlaylistScreen2.PlaylistScreen with the caller's composer. */
@Composable
operator fun PlaylistScreen2.invoke(
    viewModel: FeedPresenter, viewStateService: AnalyticsTracker, shouldPlay: CoroutineHost?, onBackButtonClicked: Function0<*>,
    onEpisodePlaylistCLicked: Function1<*, *>, onAddToPlaylistClicked: Function1<*, *>,
    onShowDownloadProgressDialog: Function3<*, *, *, *>, onOpenFeedItem: Function2<*, *, *>,
) = PlaylistScreen2.PlaylistScreen(
    viewModel, viewStateService, shouldPlay!!, onBackButtonClicked, onEpisodePlaylistCLicked, onAddToPlaylistClicked,
    onShowDownloadProgressDialog, onOpenFeedItem, currentComposer, 0,
)

/**
 * PlaylistScreen2.PlaylistScreen's restart lambda: variant 0 of app/video/ui/DeferredScreenLambda.java (whose variant 1
 * restarts the carousel screen, not built), written here under the name its caller gives it.
 */
class PlaylistScreenRestartLambda(
    val viewModel: FeedPresenter, val viewStateService: AnalyticsTracker, val shouldPlay: CoroutineHost,
    val onBackButtonClicked: Function0<*>, val onEpisodePlaylistCLicked: Function1<*, *>, val onAddToPlaylistClicked: Function1<*, *>,
    val onShowDownloadProgressDialog: Function3<*, *, *, *>, val onOpenFeedItem: Function2<*, *, *>, val changed: Int,
) : (Composer, Int) -> Unit {
    // Changed flags are always built from the constant 1.
    override fun invoke(composer: Composer, flags: Int) = PlaylistScreen2.PlaylistScreen(
        viewModel, viewStateService, shouldPlay, onBackButtonClicked, onEpisodePlaylistCLicked, onAddToPlaylistClicked,
        onShowDownloadProgressDialog, onOpenFeedItem, composer, Compiled.updateChangedFlags(1),
    )
}

/**
 * PlaylistScreen2.PlaylistContent's restart lambda (app/video/ui/ScreenStateLambda.java, whose Java fields take the
 * invented Action types that the body's function values are not), written here under the name its caller gives it.
 */
class PlaylistScaffoldLambda2(
    val modifier: androidx.compose.ui.Modifier, val state: MediaViewState, val insets: WindowInsets2,
    val snackBarHostState: androidx.compose.material3.SnackbarHostState, val onBackButtonClicked: Function0<*>,
    val onOpenFeedItem: Function2<*, *, *>, val onShowPlaylist: Function1<*, *>, val onAddToPlaylistClicked: Function1<*, *>,
    val autoScrollToLastPlayedItem: Function0<*>, val flags: Int,
) : (Composer, Int) -> Unit {
    // The low bit is forced on before conversion. For example, flags 4 becomes 5, and 5 stays 5.
    override fun invoke(composer: Composer, changed: Int) = PlaylistScreen2.PlaylistContent(
        modifier, state, insets, snackBarHostState, onBackButtonClicked, onOpenFeedItem, onShowPlaylist,
        onAddToPlaylistClicked, autoScrollToLastPlayedItem, composer, Compiled.updateChangedFlags(flags or 1),
    )
}

/** The top bar's more-actions menu (MoreActionsMenuLambda) under the name HeaderContent gives it. */
fun TopBarMenuContent(onMore: () -> Any?, onDismiss: () -> Any?, expanded: MutableState<Any?>, variant: Int) =
    MoreActionsMenuLambda(action(onMore), action(onDismiss), expanded, variant)

private fun action(block: () -> Any?): Action = object : Action {
    override fun invoke(): Any? = block()
}

/** The list fragment's content in its compiled form (FeedItemNavigation's second kind). */
fun VideoListFragment.onResultReceived(changed: Int, composer: Composer) = callComposable(composer, 0) { Content() }

/** The video tab's content in its compiled form (VideoFeedItemHandler's second kind). */
fun VideoFragment.screenContent(changed: Int, composer: Composer) = callComposable(composer, 0) { Content() }

/** The video tab's view model, as its handlers read it from the fragment's lazy delegate. */
val VideoFragment.viewModelLazy: Lazy<StatefulViewModel<*>> get() = lazyOf(viewModel)

/** The video tab's current state. */
val VideoViewModel.currentState get() = value
