package app.tasks

import app.episodes2.FeedPlayerViewModel
import app.episodes2.RequestDownloadPermissions2
import app.playback.actions.ToggleFeedItemDownload
import kotlinx.coroutines.CoroutineScope

/** Kind 9: the menu's download asks for the episode's download (the screen checks permission and storage first). */
class ViewModelTask(
    private val viewModel: FeedPlayerViewModel,
    private val action: ToggleFeedItemDownload,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.sendEvent(RequestDownloadPermissions2(action.feedItem))
}
