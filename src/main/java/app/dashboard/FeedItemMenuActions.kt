package app.dashboard

import com.lansano.rap.em.app.R
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.di2.AppComponent
import app.di2.ModuleProvider
import app.episode.ui.launch
import app.episode.ui.shareText
import app.push.CoroutineHost
import app.episodes.EpisodeActions
import app.episodes.EpisodeActionsProvider
import app.feed2.FeedItemDto
import app.home2.RequestDownloadPermissions
import app.home2.ShowDownloadProgressDialog
import app.home2.ShowErrorMessage
import app.home2.ShowShareDialog
import app.playback.actions.AddFeedItemToPlaylist
import app.playback.actions.FeedItemAction
import app.playback.actions.ShareFeedItem
import app.playback.actions.ToggleFeedItemDownload
import app.playback.actions.ToggleFeedItemFavorite
import app.playback.actions.UpdateFeedItemPlaybackStatus
import app.rx.applySchedulers
import app.theme.appColors
import app.ui.dialogs.InfoDialog
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.channels.Channel
import timber.log.Timber

/**
 * A row menu's entries on the dashboard's lists (continue listening, the featured list, the spotlight), run over the
 * episode menu [actions] as the episodes tab runs them (EpisodesActionHandler): favourite adds the item's chapters to the
 * account's favourites or takes them out, played saves them played or unplayed, share offers the link; download (with
 * access) asks for the storage check, a downloaded item's removes its download, one in progress does nothing. What the
 * screen shows comes out as [events]: the home feed's FeedUiEvents and the add to playlist, which is the screen's.
 */
class FeedItemMenuActions(val actions: EpisodeActions) : (FeedItemAction) -> Unit {
    val events = Channel<Any>(Channel.UNLIMITED)
    var user: User? = null
        private set

    /** The account's favourites (the playlist titled as the episode screen finds it), which the rows show. */
    var favorites: Playlist? by mutableStateOf(null)
        private set

    init {
        val repository = actions.firestoreService
        actions.disposables.add(
            Observable.combineLatest(repository.observeUser(), repository.observeRoot()) { user, playlists -> user to playlists }
                .applySchedulers(actions.schedulersProvider)
                .subscribe({ (user, playlists) ->
                    this.user = user
                    favorites = (playlists as List<*>).filterIsInstance<Playlist>()
                        .firstOrNull { it.title == actions.stringProvider.getString(11) }
                }, Timber::e)
        )
    }

    override fun invoke(action: FeedItemAction) {
        val user = user ?: return
        when (action) {
            is AddFeedItemToPlaylist -> events.trySend(action)
            is ToggleFeedItemFavorite -> actions.updatePlaylistEpisode(
                action.isFavorite, action.feedItem.episodeId, action.feedItem.feedItemType.key, favorites, user,
            ) { message, _ -> events.trySend(ShowErrorMessage(message as String)) }
            is UpdateFeedItemPlaybackStatus -> if (action.feedItem.hasAccess) {
                actions.trackFeedItemDownload(action.feedItem, action.isPlayed, user) { events.trySend(ShowErrorMessage(it as String)) }
            }
            is ShareFeedItem -> actions.shareFeedItem(action.feedItem) { events.trySend(ShowShareDialog(it as String)) }
            is ToggleFeedItemDownload -> if (action.feedItem.hasAccess) when (action.downloadState) {
                3 -> actions.handle(action.feedItem.episodeId, action.feedItem.feedItemType.key, EpisodeActions.Wrap(actions, 5)) {
                    events.trySend(ShowErrorMessage(it as String))
                }
                2 -> Unit
                else -> events.trySend(RequestDownloadPermissions(action.feedItem))
            }
            else -> Unit
        }
    }

    /** Downloads [feedItem]'s chapters for the account, then asks for the download's dialog. */
    fun download(feedItem: FeedItemDto) {
        val user = user ?: return
        actions.handleFeedItem(feedItem, user, {
            events.trySend(ShowDownloadProgressDialog(feedItem.episodeId, feedItem.feedItemType.key))
        }) { events.trySend(ShowErrorMessage(it as String)) }
    }
}

/**
 * Shows [menu]'s events: the add to playlist goes to [onAddToPlaylist]; a download, once [storagePermission] (when
 * given) is there, is checked against the free space as the episode screen checks it (StorageCheckAction: the item's
 * size must fit, else the not-enough-storage dialog), then downloaded, and its dialog opens through
 * [onShowDownloadProgressDialog]; a share opens the share chooser, a failure's message goes to [onShowMessage], else a
 * toast.
 */
@Composable
fun FeedItemMenuEvents(
    menu: FeedItemMenuActions,
    onAddToPlaylist: (FeedItemDto) -> Unit,
    onShowDownloadProgressDialog: (String, String) -> Unit,
    storagePermission: CoroutineHost? = null,
    onShowMessage: ((String) -> Unit)? = null,
) {
    val context = LocalContext.current
    var lowStorage by remember { mutableStateOf(false) }
    LaunchedEffect(menu) {
        for (event in menu.events) when (event) {
            is AddFeedItemToPlaylist -> onAddToPlaylist(event.feedItem)
            is RequestDownloadPermissions -> {
                val download = {
                    val freeSpace = (context.getExternalFilesDir(null) ?: context.filesDir).freeSpace
                    if (freeSpace - event.feedItem.mediaSize > 0) menu.download(event.feedItem) else lowStorage = true
                    Unit
                }
                storagePermission?.launch(context, download) ?: download()
            }
            is ShowDownloadProgressDialog -> onShowDownloadProgressDialog(event.episodeId, event.feedItemType ?: "")
            is ShowShareDialog -> shareText(context, event.shareUrl)
            is ShowErrorMessage -> onShowMessage?.invoke(event.message) ?: Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
        }
    }
    if (lowStorage) {
        InfoDialog(
            appColors().accent, stringResource(R.string.storage_insufficient_title), stringResource(R.string.storage_insufficient_message), stringResource(R.string.storage_insufficient_ok), null,
            { lowStorage = false }, { lowStorage = false },
        )
    }
}

/** A new episode menu over [this] component's providers, as the episode screens' factories take it. */
fun AppComponent.episodeActions(): EpisodeActions {
    val kind = { kind: Int -> ModuleProvider(this, kind) }
    return EpisodeActionsProvider(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4)).get() as EpisodeActions
}
