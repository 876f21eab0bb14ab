/*
 * Routes each incoming EpisodeEvent to exactly one action, testing its type in a fixed order. The
 * two permission-request events start an EpisodeEventRoute through hostScope. Those two differ
 * only in the integer passed, 0 or 1. The two Show*ProgressDialog events and ShowErrorMessage2 are
 * forwarded to the supplied callbacks, while share events go to shareText. RefreshEvent raises a
 * Compose state flag, and any other subtype throws.
 */
package app.episode.ui

import app.episodes2.EpisodeEvent
import app.episodes2.RefreshEvent
import app.episodes2.RequestChapterDownloadPermissions
import app.episodes2.RequestDownloadPermissions2
import app.episodes2.ShowChapterDownloadProgressDialog
import app.episodes2.ShowDownloadProgressDialog2
import app.episodes2.ShowErrorMessage2
import app.episodes2.ShowShareDialog2
import app.episodes2.FeedPlayerViewModel
import app.push.CoroutineHost
import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Dispatches one-time UI events.
 *
 * @property refreshingState Set to true when a refresh event arrives.
 */
class EpisodeEventHandler(
    private val hostScope: CoroutineHost,
    private val context: Context,
    private val onChapterSelected: (Any?, Any?) -> Unit,
    private val onOpenPlayer: (Any?, Any?, Any?, Any?) -> Unit,
    private val onLinkOpen: (Any?) -> Unit,
    private val store: FeedPlayerViewModel,
    private val toastState: MutableState<Boolean>,
    private val refreshingState: MutableState<Boolean>,
) : (EpisodeEvent) -> Unit {
    /**
     * Implementing (EpisodeEvent) -> Unit lets the handler be passed directly wherever an event
     * collector lambda is expected; each call runs one branch.
     */
    override fun invoke(event: EpisodeEvent) {
        if (event is RequestDownloadPermissions2) {
            // The route receives the context, the event, the store, toastState and 0; the
            // RequestChapterDownloadPermissions branch below builds the same route with 1.
            hostScope.launch(
                context,
                EpisodeEventRoute(
                    context,
                    event,
                    store,
                    toastState,
                    0,
                ),
            )
        } else if (event is ShowDownloadProgressDialog2) {
            // Only the event's episodeId and feedItemType reach onChapterSelected; no coroutine is
            // started for this case.
            onChapterSelected.invoke(
                event.episodeId,
                event.feedItemType,
            )
        } else if (event is RequestChapterDownloadPermissions) {
            hostScope.launch(
                context,
                EpisodeEventRoute(
                    context,
                    event,
                    store,
                    toastState,
                    1,
                ),
            )
        } else if (event is ShowChapterDownloadProgressDialog) {
            // Fields are passed in the callback's parameter order: chapter, mediaIds, feedItemId,
            // feedItemType.
            onOpenPlayer.invoke(
                event.chapter,
                event.mediaIds,
                event.feedItemId,
                event.feedItemType,
            )
        } else if (event is ShowErrorMessage2) {
            onLinkOpen.invoke(event.message)
        } else if (event is ShowShareDialog2) {
            shareText(context, event.shareUrl)
        } else if (event is RefreshEvent) {
            // Only ever sets the flag to true; nothing in this handler sets it back to false.
            refreshingState.value = true
        } else {
            // Any EpisodeEvent subtype without a branch above ends here, so adding a subtype
            // without handling it makes every such event throw at run time.
            throw NoWhenBranchMatchedException()
        }
    }
}
