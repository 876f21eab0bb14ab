/*
 * Builds the Compose screen for one playlist. PlaylistScreen holds the snackbar host, the dialog
 * flags and the chosen chapter, builds a PlaylistEventHandler for the presenter's state flow, and
 * feeds state from PlaylistPresenterContent into PlaylistContent. PlaylistContent lays out a
 * Scaffold whose collapsing top bar is PlaylistHeader, which picks a theme and title by playlist
 * kind and hosts the PlaylistActions overflow menu. User actions travel back up as lambdas that
 * mostly just raise a flag in PlaylistScreen, and those flags are handed to PlaylistDialogs.
 * EmptyPlaceholder is a standalone centred message for an empty list.
 */
package app.playlist.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.CustomColorsDefaults
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.FullChapter as Chapter
import com.lansano.rap.em.app.api.entities.LibraryTheme
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.getTheme
import com.lansano.rap.em.app.api.entities.orDefault
import events.track
import format.formatDuration
import app.sheet.TextLabel
import app.insets.WindowInsets2 as ScreenInsets
import kotlinx.coroutines.launch
import menu.MenuItem
import menu.title
import navigation.AppNavigator
import playlist.ui.PlaylistPresenter
import playlist.ui.ViewState
import service.ViewStateService
import ui.pxToDp
import ui.toColor
import viewstate.PlaylistPresenterContent
import viewstate.resolveColor

// ---------------------------------------------------------------------------
// Empty placeholder
// ---------------------------------------------------------------------------

@Composable
fun EmptyPlaceholder(modifier: Modifier, text: String) {
    // Picks the title and subtitle resources by comparing the given text with localized strings:
    // the favorites name (empty_queue_name) gets the favorites texts, the new-release label gets
    // the new-episodes texts, and any other text falls back to the downloads texts.
    val data = if (text == stringResource(id = R.string.empty_queue_name)) {
        Pair(R.string.placeholder_favorites_title, R.string.placeholder_favorites_text)
    } else if (text == stringResource(id = R.string.new_release_episodes)) {
        Pair(R.string.placeholder_new_episodes_text, R.string.placeholder_new_episodes_subtitle)
    } else {
        Pair(R.string.placeholder_downloads_title, R.string.placeholder_downloads_text)
    }
    val title = stringResource(id = data.first)
    val subtitle = stringResource(id = data.second)

    // Fills the available space with 16dp side padding and centres image, title and subtitle
    // vertically with 12dp gaps between them.
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative image, so it carries no content description for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.ic_media_content),
            contentDescription = null,
            modifier = Modifier,
        )
        // The title uses the primary text colour at 18sp; the subtitle below uses the secondary
        // colour at 16sp.
        Text(
            text = title,
            color = CustomColorsDefaults.currentCustomColors().textPrimary,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = subtitle,
            color = CustomColorsDefaults.currentCustomColors().textSecondary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
    }
}

// ---------------------------------------------------------------------------
// PlaylistContent (scaffold)
// ---------------------------------------------------------------------------

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistContent(
    state: ViewState,
    insets: ScreenInsets,
    snackBarHostState: SnackbarHostState,
    pageTitle: String,
    programTypeThemeMap: Map<PlaylistType, Int>,
    onPlayEpisode: () -> Unit,
    onPlayAll: (Chapter) -> Unit,
    onAddEpisodeToFavorite: (Chapter) -> Unit,
    onBackButtonClicked: () -> Unit,
    onShowDownloadProgressDialog: () -> Unit,
    onChangePlaylistNameDialogRequested: () -> Unit,
    onExportPlaylist: () -> Unit,
    onChapterPlayExclusive: () -> Unit,
    onBack: () -> Unit,
    onShowOverflow: () -> Unit,
) {
    val user = state.user
    // Collapses the top app bar as the content scrolls up and expands it again only when the
    // content is scrolled back to the top; the Scaffold wires it in through nestedScroll.
    val scrollStateHolder = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    val accentColor = resolveColor(state.accentColor)

    // A missing playlist is replaced by a default Playlist(), so the header and content always get
    // a non-null value.
    val playlist = state.playlist ?: Playlist()

    // Chapters are fetched only when state.user is present, and they are looked up for
    // state.currentUser; with no user the content gets an empty list.
    val initialSize = if (user != null) {
        playlist.getChaptersForUser(state.currentUser)
    } else {
        emptyList()
    }

    // Keyed on playlist and user. With no user this formats 0L.
    val totalDuration = remember(playlist, user) {
        formatDuration(if (user != null) playlist.getTotalDuration(user) else 0L)
    }

    // canEdit holds for CUSTOM and HISTORY playlists and canAdd only for FAVORITES; both are
    // passed on to PlaylistScreenContent.
    val sortType = state.playlistType
    val canEdit = sortType == PlaylistType.CUSTOM || sortType == PlaylistType.HISTORY
    val canAdd = sortType == PlaylistType.FAVORITES

    val colors = MaterialTheme.colorScheme

    // PlaylistHeader takes its arguments by position: state.playlistType.name becomes the string
    // key it matches, for example "HISTORY", and pageTitle becomes the title used for custom
    // playlists. innerPadding from the Scaffold is passed on to PlaylistScreenContent.
    Scaffold(
        modifier = Modifier
            .nestedScroll(
                scrollStateHolder.nestedScrollConnection
            ),
        topBar = {
            PlaylistHeader(
                Modifier,
                scrollStateHolder,
                insets,
                state.theme,
                playlist,
                state.playlistType.name,
                pageTitle,
                state.playlistType,
                onPlayEpisode,
                onBackButtonClicked,
                onShowDownloadProgressDialog,
                onChangePlaylistNameDialogRequested,
                onExportPlaylist,
                onChapterPlayExclusive,
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackBarHostState) },
        containerColor = colors.surface
    ) { innerPadding ->
        PlaylistScreenContent(
            state,
            insets,
            initialSize,
            totalDuration,
            playlist,
            onPlayAll,
            onShowOverflow,
            accentColor,
            programTypeThemeMap,
            canAdd,
            canEdit,
            onAddEpisodeToFavorite,
            onBack,
            innerPadding,
        )
    }
}

// ---------------------------------------------------------------------------
// PlaylistScreen (public entry point)
// ---------------------------------------------------------------------------

@Composable
fun PlaylistScreen(
    viewModel: PlaylistPresenter,
    viewStateService: ViewStateService,
    sortType: AppNavigator,
    onPlaylistClicked: String,
    onBackButtonClicked: () -> Unit,
    onShowDownloadProgressDialog: (Int, Int) -> Unit,
    onCloseDeletedPlaylist: () -> Unit,
) {
    val state: Context = LocalContext.current

    // Scope tied to this composition; showSnackbar suspends until the message is dismissed, so it
    // runs in a launched coroutine here instead of in the caller, and it is cancelled when the
    // screen leaves composition.
    val openPanel = rememberCoroutineScope()

    // One SnackbarHostState for the whole screen, shared by the event handler's messages and the
    // Scaffold's SnackbarHost.
    val onCopyOfWord = remember { SnackbarHostState() }

    // Shows a message in the snackbar of this screen
    val eventHandler: (String) -> Unit = remember(openPanel) {
        { message -> openPanel.launch { onCopyOfWord.showSnackbar(message) } }
    }

    // Each flag below is raised by a callback wired into PlaylistContent and then handed to
    // PlaylistDialogs; for example, the callback bound to onChangePlaylistNameDialogRequested sets
    // onZoomLevelChanged to true.
    val onZoomLevelChanged = remember { mutableStateOf(false) }

    // onCancel is shared state: PlaylistEventHandler receives it, and onExportPlaylist sets it to
    // true.
    val onCancel = remember { mutableStateOf(false) }

    val onPlaylistUpdated = remember { mutableStateOf(false) }

    val onPlaylistDeletionCancelRequested = remember { mutableStateOf(false) }

    val isPlaylistDeleteDialogVisible = remember { mutableStateOf(false) }

    // Chapter chosen through onPlayAll, null until one is chosen; it is also passed to
    // PlaylistDialogs.
    val selectedItem = remember { mutableStateOf<Chapter?>(null) }

    val viewState = viewModel.mediaStateFlow

    // The handler is rebuilt whenever any keyed input changes; onCancel needs no key because
    // remember keeps returning the same state object.
    val eventListener = remember(
        sortType,
        state,
        viewModel,
        onShowDownloadProgressDialog,
        eventHandler,
        onCloseDeletedPlaylist
    ) {
        PlaylistEventHandler(
            sortType,
            state,
            onShowDownloadProgressDialog,
            eventHandler,
            onCloseDeletedPlaylist,
            viewModel,
            onCancel,
        )
    }

    // Hands the presenter's mediaStateFlow and the event handler built above to track.
    track(viewState, eventListener)

    // PlaylistPresenterContent supplies the current view state, insets and the per-type theme map.
    // Each PlaylistContent callback is mapped here to a flag write or a presenter call; for
    // example, onBackButtonClicked sets onPlaylistDeletionCancelRequested, while onPlayEpisode
    // forwards this screen's own onBackButtonClicked.
    PlaylistPresenterContent(viewModel, viewStateService) { screenState, insets, programTypeThemeMap ->
        PlaylistContent(
            state = screenState,
            insets = insets,
            snackBarHostState = onCopyOfWord,
            pageTitle = onPlaylistClicked,
            programTypeThemeMap = programTypeThemeMap,
            onPlayEpisode = onBackButtonClicked,
            onPlayAll = { selectedItem.value = it },
            onAddEpisodeToFavorite = { isPlaylistDeleteDialogVisible.value = true },
            onBackButtonClicked = { onPlaylistDeletionCancelRequested.value = true },
            onShowDownloadProgressDialog = { onPlaylistUpdated.value = true },
            onChangePlaylistNameDialogRequested = { onZoomLevelChanged.value = true },
            onExportPlaylist = { onCancel.value = true },
            onChapterPlayExclusive = { viewModel.onChapterPlayExclusive() },
            onBack = { viewModel.onBack() },
            onShowOverflow = { viewModel.onShowOverflow() },
        )
    }
    // What the flags above open: no file read them (PlaylistScreenParts.kt).
    PlaylistDialogs(viewModel, onCancel, onPlaylistUpdated, onPlaylistDeletionCancelRequested, isPlaylistDeleteDialogVisible, selectedItem, onZoomLevelChanged)
}

// ---------------------------------------------------------------------------
// PlaylistHeader
// ---------------------------------------------------------------------------

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistHeader(
    modifier: Modifier,
    scrollBehavior: TopAppBarScrollBehavior,
    contentUiArgs: ScreenInsets,
    currentStation: LibraryTheme?,
    sessionExpiredMessage: Playlist,
    title: String,
    openPlaylist: String,
    topBarTitle: PlaylistType,
    scrollingCache: () -> Unit,
    pageTitle: () -> Unit,
    onPlayEpisode: () -> Unit,
    headerContent: () -> Unit,
    onBack: () -> Unit,
    onShowOverflow: () -> Unit,
) {
    // locale holds whether the system is in dark theme, as a Boolean, and feeds getTheme.
    val locale = isSystemInDarkTheme()

    // A null theme is replaced by orDefault(), and the per-kind playlist themes are read from the
    // result.
    val onPlaylistUpdated = currentStation.orDefault()

    // The theme selection starts as customPlaylist; the when block below overwrites it on every
    // composition according to title.
    val onPlaylistDeletionCancelRequested = remember { mutableStateOf(onPlaylistUpdated.customPlaylist) }

    // Computed only at first composition from the initial custom selection, so for a HISTORY,
    // FAVORITES or DOWNLOADS header the custom theme is used until the LaunchedEffect below has
    // run.
    val onPlaylistDeleteDialogVisible = remember {
        mutableStateOf(getTheme(onPlaylistDeletionCancelRequested.value, locale))
    }

    val onConfirmReplaceDialog = remember { mutableStateOf("") }

    // System playlists have their own theme and title; custom ones fall back to the playlist title
    when (title) {
        "HISTORY" -> {
            onPlaylistDeletionCancelRequested.value = onPlaylistUpdated.historyPlaylist
            onConfirmReplaceDialog.value = stringResource(R.string.my_history)
        }

        "FAVORITES" -> {
            onPlaylistDeletionCancelRequested.value = onPlaylistUpdated.favoritesPlaylist
            // The favorites header reuses the empty_queue_name string, the same one
            // EmptyPlaceholder compares against.
            onConfirmReplaceDialog.value = stringResource(R.string.empty_queue_name)
        }

        "DOWNLOADS" -> {
            onPlaylistDeletionCancelRequested.value = onPlaylistUpdated.downloadsPlaylist
            onConfirmReplaceDialog.value = stringResource(R.string.downloads)
        }

        else -> {
            onPlaylistDeletionCancelRequested.value = onPlaylistUpdated.customPlaylist
            // A custom playlist shows the pageTitle passed down; when pageTitle has no characters,
            // the playlist's own title is shown instead.
            onConfirmReplaceDialog.value =
                if (openPlaylist.length == 0) sessionExpiredMessage.title else openPlaylist
        }
    }

    val explicitClickedNodeState =
        onPlaylistDeleteDialogVisible.value.headerBackgroundColor
    // In dark theme the header uses the Material surface colour; otherwise it uses the selected
    // theme's headerBackgroundColor, converted with toColor().
    val backgroundColor = if (isSystemInDarkTheme()) {
        MaterialTheme.colorScheme.surface
    } else {
        explicitClickedNodeState.toColor()
    }

    val explicitClickedNodeState2 =
        onPlaylistDeleteDialogVisible.value.headerBackgroundColor
    // The title colour is surfaceVariant in dark theme and otherwise the theme's
    // headerBackgroundColor.
    val titleColor = if (isSystemInDarkTheme()) {
        MaterialTheme.colorScheme.surfaceVariant
    } else {
        explicitClickedNodeState2.toColor()
    }

    val remember_key_ = onPlaylistDeletionCancelRequested.value

    // Re-resolves the theme whenever the selected playlist theme changes, for example from
    // customPlaylist to historyPlaylist after the when block runs.
    LaunchedEffect(remember_key_) {
        onPlaylistDeleteDialogVisible.value = getTheme(onPlaylistDeletionCancelRequested.value, locale)
    }

    // The top inset arrives in pixels and is converted to dp. scrollingCache, which carries
    // PlaylistScreen's onBackButtonClicked, and the PlaylistActions menu are both handed to
    // TextLabel.
    TextLabel(
        modifier,
        scrollBehavior,
        pxToDp(contentUiArgs.top),
        backgroundColor,
        titleColor,
        onPlaylistDeleteDialogVisible.value.headerBackgroundSvg,
        onConfirmReplaceDialog.value,
        Color.Transparent,
        scrollingCache,
    ) {
        // Callbacks are re-bound by name here, so each menu action reaches a differently named
        // PlaylistContent callback. onPlaylistEditRequested gets pageTitle (PlaylistContent's
        // onBackButtonClicked), onPlaylistDeleted gets onPlayEpisode
        // (onShowDownloadProgressDialog), and onBackButtonClicked gets onShowOverflow
        // (onChapterPlayExclusive).
        PlaylistActions(
            type = topBarTitle,
            onPlaylistEditRequested = pageTitle,
            onPlaylistDeleteRequested = onBack,
            onPlaylistDeleted = onPlayEpisode,
            onPlaylistUpdated = headerContent,
            onBackButtonClicked = onShowOverflow,
        )
    }
}

// ---------------------------------------------------------------------------
// PlaylistActions
// ---------------------------------------------------------------------------

@Composable
fun PlaylistActions(
    modifier: Modifier = Modifier,
    type: PlaylistType,
    onPlaylistEditRequested: () -> Unit,
    onPlaylistDeleteRequested: () -> Unit,
    onPlaylistDeleted: () -> Unit,
    onPlaylistUpdated: () -> Unit,
    onBackButtonClicked: () -> Unit,
) {
    // The menu's open state lives only in this composable; close is shared by every entry and by
    // the dismiss request.
    val isOpen = remember { mutableStateOf(false) }
    val close: () -> Unit = { isOpen.value = false }

    // Entries that depend on the kind of playlist
    val items = when (type) {
        // FAVORITES, DOWNLOADS, HISTORY and CUSTOM each add their own entries, and any other
        // PlaylistType adds none. Every entry runs its callback first and then closes the menu.
        PlaylistType.FAVORITES -> listOf(
            MenuItem(stringResource(R.string.add_to_playlist), false) { onPlaylistDeleted(); close() }
        )
        PlaylistType.DOWNLOADS -> listOf(
            MenuItem(stringResource(R.string.delete_all_downloads), false) { onPlaylistUpdated(); close() },
            MenuItem(stringResource(R.string.lock_unlock_all_downloads), false) { onPlaylistDeleted(); close() },
        )
        PlaylistType.HISTORY -> listOf(
            MenuItem(stringResource(R.string.clear_history), false) { onPlaylistDeleted(); close() }
        )
        PlaylistType.CUSTOM -> listOf(
            MenuItem(stringResource(R.string.rename_playlist_name), false) { onPlaylistDeleteRequested(); close() },
            MenuItem(stringResource(R.string.episode_selection_title), false) { onBackButtonClicked(); close() },
        )
        else -> emptyList()
    }

    // The close entry always comes first; for example, a DOWNLOADS playlist shows three entries:
    // close, delete all downloads, and lock/unlock all downloads.
    val menuItems = listOf(
        MenuItem(stringResource(R.string.close), true) { onPlaylistEditRequested(); close() }
    ) + items

    // The DropdownMenu sits inside the IconButton's content, so it is anchored to the button;
    // tapping outside it triggers onDismissRequest, which closes it.
    IconButton(onClick = { isOpen.value = true }) {
        Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
        DropdownMenu(expanded = isOpen.value, onDismissRequest = close) {
            menuItems.forEach { item ->
                DropdownMenuItem(text = { Text(text = item.title) }, onClick = item.onClick)
            }
        }
    }
}
