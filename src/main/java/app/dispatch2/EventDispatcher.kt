package app.dispatch2

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.media.events.FeedPresenter
import app.media.events.ShowDownloadProgressDialog
import app.media.events.ShowErrorMessage
import app.media.events.ShowShareDialog
import app.media.events.UiEvent
import app.push.CoroutineHost

/**
 * The video list's one-off events: kind 3 of app/dispatch2/CrashlyticsService.kt (an R8 group whose other kinds are
 * Firestore internals and other screens'), moved here under the name its caller, PlaylistScreen2, gives it. The
 * download permission branch (PermissionRequests and DownloadActionTask kind 3, another version's downloader) is left
 * out: nothing in the built presenter sends that event.
 */
class EventDispatcher(
    @JvmField val owner: Any?,
    @JvmField val context: Any?,
    @JvmField val onPair: Any?,
    @JvmField val onSingle: Any?,
    @JvmField val store: Any?,
    @JvmField val flag: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any {

    override fun invoke(event: Any?): Any {
        @Suppress("UNUSED_VARIABLE") val homeFeedScreenCtx = owner as CoroutineHost?
        val context = context as Context
        // This screen and search (kind 7) take a three-argument action that also receives
        // the media ids.
        @Suppress("UNCHECKED_CAST")
        val onStartRecording = onPair as (Any?, Any?, Any?) -> Any?
        @Suppress("UNCHECKED_CAST")
        val onToggleCreatorFollow = onSingle as (Any?) -> Any?
        @Suppress("UNUSED_VARIABLE") val bookmarks = store as FeedPresenter
        @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE") val feedOptionsActions = flag as MutableState<Any?>
        when (val event = event as UiEvent) {
            is ShowDownloadProgressDialog -> {
                onStartRecording.invoke(event.episodeId, event.mediaIds, event.feedItemType)
            }

            is ShowShareDialog -> {
                val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, event.shareUrl).setType("text/plain")
                context.startActivity(Intent.createChooser(send, null))
            }

            is ShowErrorMessage -> {
                onToggleCreatorFollow(event.message)
            }

            else -> {}
        }
        return Unit
    }
}
