package app.playlist.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.border
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.insets.WindowInsets2
import app.theme.appColors
import app.ui.selectionHighlight
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.LibraryTheme
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.SystemColor
import com.lansano.rap.em.app.api.entities.User
import navigation.AppNavigator
import playlist.ui.PlaylistDeleted
import playlist.ui.PlaylistPresenter
import playlist.ui.RequestDownloadPermissions
import playlist.ui.ShareContentHandler
import playlist.ui.ShowDownloadProgressDialog
import playlist.ui.ShowErrorMessage
import playlist.ui.ShowShareDialog
import playlist.ui.ViewEffect
import playlist.ui.ViewState
import ui.pxToDp

// The playlist screen's parts that no file holds (PlaylistScreenKt.kt calls them): written from their calls.

/** The header's theme: the library theme of the state. */
val ViewState.theme: LibraryTheme? get() = libraryTheme

/** The accent: the brand's primary colour of the state's system colours. */
val ViewState.accentColor: List<SystemColor>? get() = systemColors?.systemColorBrandPrimary

/** The signed-in user (PlaylistContent reads it once it has checked there is one). */
val ViewState.currentUser: User get() = requireUser()

/**
 * The playlist's chapters below its header: their count and [totalDuration] with a play button in [accentColor]
 * ([onPlay] plays the playlist from its start), then a row per chapter. A tap on a chapter selects it to play
 * ([onChapterSelected]); where the playlist can be edited ([canEdit]), its remove button asks to remove it
 * ([onRemoveRequested], which opens the screen's remove dialog, then the selection). An empty playlist shows the
 * placeholder, an error its message with a retry ([onRetry]); the rows are placeholders while the state loads.
 * [programTypeThemeMap] and [canAdd] are held: no row here shows a program's theme or adds to a playlist.
 */
@Composable
fun PlaylistScreenContent(
    state: ViewState,
    insets: WindowInsets2,
    chapters: List<FullChapter>,
    totalDuration: String,
    playlist: Playlist,
    onChapterSelected: (FullChapter) -> Unit,
    onPlay: () -> Unit,
    accentColor: Color,
    programTypeThemeMap: Map<PlaylistType, Int>,
    canAdd: Boolean,
    canEdit: Boolean,
    onRemoveRequested: (FullChapter) -> Unit,
    onRetry: () -> Unit,
    innerPadding: PaddingValues,
) {
    val error = state.error
    val loading = state.isLoading
    if (error != null) {
        Column(
            Modifier.fillMaxSize().padding(innerPadding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(error, color = appColors().primaryText)
            TextButton(onClick = onRetry) { Text(stringResource(R.string.playlist_retry), color = accentColor) }
        }
    } else if (!loading && chapters.isEmpty()) {
        val key = if (state.playlistType == PlaylistType.FAVORITES) stringResource(R.string.empty_queue_name) else playlist.title
        EmptyPlaceholder(Modifier.padding(innerPadding), key)
    } else {
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                top = innerPadding.calculateTopPadding(), bottom = innerPadding.calculateBottomPadding() + pxToDp(insets.bottom)
            ),
        ) {
            item {
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        pluralStringResource(R.plurals.playlist_summary, chapters.size, chapters.size, totalDuration),
                        Modifier.weight(1f).selectionHighlight(loading),
                        color = appColors().secondaryText,
                        fontSize = 13.sp,
                    )
                    Button(
                        onClick = onPlay,
                        enabled = !loading && chapters.isNotEmpty(),
                        colors = ButtonDefaults.buttonColors(containerColor = accentColor),
                    ) { Text(stringResource(R.string.playlist_play_all)) }
                }
            }
            items(chapters) { chapter ->
                Row(
                    Modifier.fillMaxWidth().clickable(enabled = !loading) { onChapterSelected(chapter) }
                        .padding(start = 16.dp, top = 8.dp, bottom = 8.dp, end = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        Text(
                            chapter.title, Modifier.selectionHighlight(loading),
                            color = appColors().primaryText, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                        )
                        Text(chapter.episodeTitle, Modifier.selectionHighlight(loading), color = appColors().secondaryText, fontSize = 13.sp)
                    }
                    if (canEdit) {
                        IconButton(onClick = { onRemoveRequested(chapter); onChapterSelected(chapter) }, enabled = !loading) {
                            Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.playlist_remove_chapter))
                        }
                    }
                }
            }
        }
    }
}

/**
 * The presenter's one-time effects on the playlist screen: a message in the snackbar ([showMessage]), the share sheet
 * for a link, and a deleted playlist closes the screen ([onCloseDeletedPlaylist]). The presenter emits no download
 * effect in any version (its chapter download exists in no file): those are left, and the storage-permission request
 * and [onShowDownloadProgressDialog] are only held, as is the rename dialog's flag.
 */
class PlaylistEventHandler(
    private val storagePermission: AppNavigator,
    private val context: Context,
    private val onShowDownloadProgressDialog: (Int, Int) -> Unit,
    private val showMessage: (String) -> Unit,
    private val onCloseDeletedPlaylist: () -> Unit,
    private val viewModel: PlaylistPresenter,
    private val renaming: MutableState<Boolean>,
) : (ViewEffect) -> Unit {
    override fun invoke(effect: ViewEffect) {
        when (effect) {
            is ShowErrorMessage -> showMessage(effect.message)
            is ShowShareDialog -> context.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, effect.shareUrl), null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            is PlaylistDeleted -> onCloseDeletedPlaylist()
            is ShowDownloadProgressDialog, is RequestDownloadPermissions -> Unit
        }
    }
}

/**
 * What the playlist screen's flags open (PlaylistScreen sets them and no file reads them): [share] shares the playlist's
 * link (ShareContentHandler kind 0); [clear] asks to clear the playlist and [rename] for its new name
 * (PlaylistDialogAction kinds 8 and 7); [selected] is the chapter tapped, which plays (MediaIdAction over
 * ShareContentHandler kind 1) unless [removing] asks to remove it first. [deleteDownloads], the downloads' "delete all"
 * entry, asks as [clear] does: clearing the downloads' playlist removes every download.
 */
@Composable
fun PlaylistDialogs(
    viewModel: PlaylistPresenter,
    rename: MutableState<Boolean>,
    clear: MutableState<Boolean>,
    share: MutableState<Boolean>,
    removing: MutableState<Boolean>,
    selected: MutableState<FullChapter?>,
    deleteDownloads: MutableState<Boolean>,
) {
    if (share.value) {
        LaunchedEffect(Unit) {
            viewModel.state.playlist?.let { ShareContentHandler(viewModel, 0).invoke(it.shareUrl) }
            share.value = false
        }
    }
    val chapter = selected.value
    if (chapter != null && !removing.value) {
        LaunchedEffect(chapter) {
            val media = chapter.getMediaForUser(viewModel.state.requireUser()).firstOrNull()
            MediaIdAction(media != null, ShareContentHandler(viewModel, 1), media, { }).invoke()
            selected.value = null
        }
    }
    if (chapter != null && removing.value) {
        val close = { removing.value = false; selected.value = null }
        AlertDialog(
            onDismissRequest = close,
            text = { Text(stringResource(R.string.playlist_remove_chapter_message, chapter.title)) },
            confirmButton = {
                TextButton(onClick = { viewModel.removeChapter(chapter); close() }) { Text(stringResource(R.string.playlist_remove_chapter)) }
            },
            dismissButton = { TextButton(onClick = close) { Text(stringResource(R.string.playlist_dialog_cancel)) } },
        )
    }
    val clearing = if (deleteDownloads.value) deleteDownloads else clear
    if (clearing.value) {
        AlertDialog(
            onDismissRequest = { clearing.value = false },
            text = { Text(stringResource(R.string.playlist_clear_message)) },
            confirmButton = {
                TextButton(onClick = { PlaylistDialogAction(viewModel.state, viewModel, clearing, 8).invoke() }) {
                    Text(stringResource(R.string.playlist_clear_confirm))
                }
            },
            dismissButton = { TextButton(onClick = { clearing.value = false }) { Text(stringResource(R.string.playlist_dialog_cancel)) } },
        )
    }
    if (rename.value) {
        val name = rememberTextFieldState(viewModel.state.playlist?.title.orEmpty())
        AlertDialog(
            onDismissRequest = { rename.value = false },
            title = { Text(stringResource(R.string.rename_playlist_name)) },
            text = {
                BasicTextField(
                    name,
                    Modifier.fillMaxWidth().border(1.dp, appColors().outline).padding(8.dp),
                    textStyle = TextStyle(color = appColors().primaryText, fontSize = 16.sp),
                )
            },
            confirmButton = {
                TextButton(onClick = { PlaylistDialogAction(name, viewModel, rename, 7).invoke() }) {
                    Text(stringResource(R.string.playlist_rename_confirm))
                }
            },
            dismissButton = { TextButton(onClick = { rename.value = false }) { Text(stringResource(R.string.playlist_dialog_cancel)) } },
        )
    }
}
