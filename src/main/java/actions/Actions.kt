package actions

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.episode.EpisodeViewModel
import app.episode.RequestDownloadPermissions
import app.episode.ShowDownloadProgressDialog
import app.episode.ShowErrorMessage
import app.episode.ShowShareDialog
import app.insets.WindowInsets2
import compose.lowered.callComposable
import download.DownloadActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The carousel list's lambdas (app/playlist/CarouselScreen.kt) that no file holds, written from their calls.

/**
 * Kind 11: the carousel list's view events. A message shows as a snackbar, a download's progress opens the
 * download dialog, a share opens the system's share sheet, and a download that needs the storage permission asks
 * for it first (then starts it).
 */
class ScreenEventHandler(
    private val downloadActions: DownloadActions?,
    private val context: Context,
    private val onShowDownloadProgressDialog: (String, String) -> Unit,
    private val showSnackbar: (Any?) -> Unit,
    private val viewModel: EpisodeViewModel,
    private val showMoreOptionsForFeedItem: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (event) {
            is ShowErrorMessage -> showSnackbar(event.message)
            is ShowDownloadProgressDialog -> {
                showMoreOptionsForFeedItem.value = false
                onShowDownloadProgressDialog(event.episodeId, event.feedItemType)
            }
            is ShowShareDialog -> context.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.shareUrl), null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            is RequestDownloadPermissions -> {
                val host = downloadActions
                if (host == null) {
                    viewModel.download(event.feedItem)
                } else {
                    host.onGranted = { viewModel.download(event.feedItem) }
                    host.resultLauncher.launch(host.permission)
                }
            }
        }
    }
}

/** Kind 6: the screen's snackbar host, above the bottom inset. */
class SnackbarHostContent(
    private val hostState: SnackbarHostState,
    private val insets: WindowInsets2,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = callComposable(composer, 0) {
        val bottom = with(LocalDensity.current) { insets.bottom.toDp() }
        SnackbarHost(hostState, Modifier.padding(bottom = bottom))
    }
}

/** Kind 8: shows its message as a snackbar, in [scope]. */
class SnackbarMessageAction(
    private val scope: CoroutineScope,
    private val hostState: SnackbarHostState,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        scope.launch { hostState.showSnackbar(message as String) }
    }
}

/** Kind 29: a lazy list's key of the item at an index, by [itemKey]. */
class IndexedKey(private val kind: Int, private val itemKey: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = itemKey(items[index])
}

/** Kind 13: a lazy list's content type of the item at an index, its class. */
class IndexedContentType(private val kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.javaClass
}
