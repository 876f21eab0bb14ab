package app.episode.ui

import com.lansano.rap.em.app.R
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import app.di.AnalyticsTracker
import app.downloads.PlayerState
import app.episodes2.FeedPlayerViewModel
import app.episodes2.PlayerViewState
import app.feed2.FeedItemDto
import app.insets.WindowInsets2
import app.playback.actions.AddFeedItemToPlaylist
import app.playback.actions.FeedItemAction
import app.playback.actions.OpenFeedItem
import app.playback.actions.ShareFeedItem
import app.playback.actions.ToggleFeedItemDownload
import app.playback.actions.ToggleFeedItemFavorite
import app.playback.actions.UpdateFeedItemPlaybackStatus
import app.push.CoroutineHost
import app.theme.dialogColor
import app.ui.ViewStateScreen
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.SystemColors
import compose.lowered.colorOf

// The episode screen's names (EpisodeScreens, EpisodeEventHandler, EpisodeActionHandler, PlaybackActionHandler) that
// no file holds, written from their calls.

/**
 * An entry of the episode's menu (ChapterActions), named as another version named them: by their labels, Play (2132017398)
 * adds the episode to a playlist, AddToPlaylist and RemoveFromPlaylist (the favourites' labels) favourite it or take it
 * out, MarkCompleted asks for the played state it carries, Report (the details' label) opens nothing more here.
 */
sealed class EpisodeMenuAction {
    abstract val item: FeedItemDto
    data class Play(override val item: FeedItemDto) : EpisodeMenuAction()
    data class AddToPlaylist(override val item: FeedItemDto) : EpisodeMenuAction()
    data class RemoveFromPlaylist(override val item: FeedItemDto) : EpisodeMenuAction()
    data class Share(override val item: FeedItemDto) : EpisodeMenuAction()
    data class Download(override val item: FeedItemDto, val downloadStatus: Int?) : EpisodeMenuAction()
    data class MarkCompleted(override val item: FeedItemDto, val completed: Boolean) : EpisodeMenuAction()
    data class Report(override val item: FeedItemDto) : EpisodeMenuAction()

    /** The feed-item action EpisodeActionHandler takes for it. */
    fun toFeedItemAction(): FeedItemAction = when (this) {
        is Play -> AddFeedItemToPlaylist(item)
        is AddToPlaylist -> ToggleFeedItemFavorite(false, item)
        is RemoveFromPlaylist -> ToggleFeedItemFavorite(true, item)
        is Share -> ShareFeedItem(item)
        is Download -> ToggleFeedItemDownload(item, downloadStatus)
        is MarkCompleted -> UpdateFeedItemPlaybackStatus(item, !completed)
        is Report -> OpenFeedItem(item)
    }
}

/** The view model's one-time events, as EpisodeEventHandler names their type. */
typealias EpisodeEvent = app.episodes2.UiEvent

/** The storage check before a download (StorageCheckAction), as EpisodeEventHandler names it. */
typealias EpisodeEventRoute = StorageCheckAction

/** The episode screen's helpers under the holder it calls them by. */
object EpisodeHelpers {
    /** The state, the screen's insets and the artwork's placeholder for [content] (app.ui.ViewStateScreen). */
    @Composable
    fun addResultListener(
        viewModel: FeedPlayerViewModel, viewStateService: AnalyticsTracker,
        content: @Composable (PlayerViewState, WindowInsets2, Painter) -> Unit,
    ) {
        val placeholder = painterResource(R.drawable.player_artwork_placeholder)
        ViewStateScreen(viewModel, viewStateService) { state, insets -> content(state, insets, placeholder) }
    }

    /** The dialogs' colour: the brand's for the light or dark mode (app.theme.dialogColor). */
    @Composable
    fun resolveColor(systemColors: SystemColors?): Color = colorOf(dialogColor(systemColors, androidx.compose.runtime.currentComposer))
}

/** The screen's insets come in pixels already. */
fun Int.roundToPx(): Int = this

/**
 * Runs [action] once the storage permission is there: at once where the app needs none for its own files (Android 10 and
 * later) or holds it, else after the user grants it.
 */
fun CoroutineHost.launch(context: Context, action: () -> Any?) {
    if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
        action()
    } else {
        onGranted = action
        resultLauncher.launch(permission)
    }
}

/** Opens the system's share sheet with [text]. */
fun shareText(context: Context, text: String) {
    context.startActivity(
        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/** The failed playlist change's callback (kinds 1 and 2: the favourites go back, the message shows) is PlaybackActionHandler's. */
typealias ViewModelCallback = PlaybackActionHandler

/**
 * The reference to the view model's showErrorMessage that the episode screen's handler passes as its error callback
 * (app/intents/ReferenceDispatcher.kt, an R8 group of function references and library internals, stays out).
 */
class ReferenceDispatcher(
    arity: Int, private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(message: Any?): Any? {
        (receiver as FeedPlayerViewModel).showErrorMessage(message as String)
        return Unit
    }
}

/** The player's state, which the chapter actions' analytics read, under their name. */
val PlayerViewState.history: PlayerState get() = playerState

/** The chapter's primary media. */
val FullChapter.primaryMedia: FullMedia? get() = getPrimaryMedia()

/** Whether the chapter is free, as PlaybackActionHandler asks. */
fun FullChapter.isFree(): Boolean = isFree
