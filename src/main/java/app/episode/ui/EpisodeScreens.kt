/*
 * Builds the Compose screens for an episode's details. EpisodeRoute connects a FeedPlayerViewModel
 * to the UI. It sends the model's events to an EpisodeEventHandler, keeps two dialog flags and
 * renders EpisodeScaffold with each state it is given. EpisodeScaffold turns PlayerViewState into
 * display values such as the publish date, colours, download flags and visible chapters, hands
 * them to EpisodeDetailsContent and can show one of two info dialogs. ChapterList works out
 * playlist, download and completion state for a feed item and feeds it into ChapterActions, whose
 * overflow menu reports each choice as an EpisodeMenuAction.
 */
package app.episode.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import download.DownloadUtils
import app.di.AnalyticsTracker
import app.episodes2.FeedPlayerViewModel
import app.episodes2.PlayerViewState
import app.feed2.FeedItemDto
import app.flow.collectFlowEffect
import app.insets.WindowInsets2
import app.playback.actions.PlaybackHelpers
import app.push.CoroutineHost
import app.theme.CustomColorsDefaults
import app.ui.components.PrimaryButton
import app.ui.dialogs.InfoDialog
import app.episode.ui.EpisodeHelpers as UiHelpers
import app.ui.text.rememberExpandableTextState
import app.ui3.ActionsDropdownMenu
import app.ui3.MenuItem2
import app.util.FormatUtils
import app.core.HashHelper
import app.util.TimeUtils
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItemChapter
import com.lansano.rap.em.app.api.entities.FeedItemMedia
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.toString
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Computes every label from the flags on each composition. Every menu entry calls onAction first
 * and then dismiss, so the menu closes after any choice.
 */
@Composable
fun ChapterActions(
    modifier: Modifier = Modifier,
    item: FeedItemDto,
    isInPlaylist: Boolean,
    isCompleted: Boolean,
    downloadStatus: Int?,
    progress: Float,
    isEnabled: Boolean,
    onAction: (EpisodeMenuAction) -> Unit,
) {
    val downloadSize = item.downloadSize
    val expanded = remember { mutableStateOf(false) }
    // Remembered once, so the same lambda closes the menu from each entry and from the menu's own
    // dismiss request.
    val dismiss: () -> Unit = remember { { expanded.value = false } }

    val playlistText =
        if (isInPlaylist) {
            stringResource(2132017401)
        } else {
            stringResource(2132017397)
        }
    // Status 3: downloaded, status 2: downloading, otherwise not downloaded yet
    val downloadText =
        if (downloadStatus == 3) {
            stringResource(2132017400, FormatUtils.formatSize(downloadSize))
        } else if (downloadStatus == 2) {
            // progress is scaled to a whole percent, for example 0.456 becomes 45.6 and rounds to
            // 46.
            stringResource(2132017396, (100 * progress).roundToInt())
        } else {
            stringResource(2132017395, FormatUtils.formatSize(downloadSize))
        }
    val completedText =
        if (isCompleted) {
            stringResource(2132017402)
        } else {
            stringResource(2132017399)
        }

    Box(modifier) {
        // When isEnabled is false, a tap does nothing and the menu never opens.
        IconButton(onClick = { if (isEnabled) expanded.value = true }) {
            Icon(Icons.Default.MoreVert, contentDescription = null)
        }
        val isMenuExpanded = expanded.value
        val items = listOf(
            MenuItem2(stringResource(2132017398), {
                onAction(EpisodeMenuAction.Play(item))
                dismiss()
            }, true),
            MenuItem2(playlistText, {
                onAction(
                    if (isInPlaylist) {
                        EpisodeMenuAction.RemoveFromPlaylist(item)
                    } else {
                        EpisodeMenuAction.AddToPlaylist(item)
                    }
                )
                dismiss()
            }, false),
            MenuItem2(stringResource(2132017511), {
                onAction(EpisodeMenuAction.Share(item))
                dismiss()
            }, false),
            MenuItem2(downloadText, {
                // Passes the same downloadStatus that chose the label, so the receiver sees the
                // state the user saw.
                onAction(EpisodeMenuAction.Download(item, downloadStatus))
                dismiss()
            }, false),
            MenuItem2(completedText, {
                // Sends the inverted flag, so a completed item requests false and an open item
                // requests true.
                onAction(EpisodeMenuAction.MarkCompleted(item, !isCompleted))
                dismiss()
            }, true),
            MenuItem2(stringResource(2132017875), {
                onAction(EpisodeMenuAction.Report(item))
                dismiss()
            }, false),
        )
        ActionsDropdownMenu(
            expanded = isMenuExpanded,
            items = items,
            onDismissRequest = dismiss
        )
    }
}

/**
 * Full-screen surface with a back button at the top start and a centred retry button, each wired
 * straight to its callback.
 */
@Composable
fun ErrorContent(
    modifier: Modifier,
    onRetryClicked: () -> Unit,
    onBackButtonClicked: () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxSize()
            .background(
                color = MaterialTheme.colorScheme.surface
            )
    ) {
        IconButton(
            onClick = onBackButtonClicked,
            modifier = Modifier.align(Alignment.TopStart).padding(top = 4.dp)
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        PrimaryButton(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(2132017322),
            onClick = onRetryClicked
        )
    }
}

/**
 * Derives display values from state and passes them to EpisodeDetailsContent. The dialog flags and
 * their callbacks come from EpisodeRoute.
 */
@Composable
fun EpisodeScaffold(
    state: PlayerViewState,
    insets: WindowInsets2,
    snackBarHostState: SnackbarHostState,
    bg: Painter,
    isLoading: Boolean,
    onRetryClick: () -> Unit,
    onDismissError: Boolean,
    onAddPlaylist: () -> Unit,
    onChapterSelected: () -> Unit,
    onBack: (EpisodeMenuAction) -> Unit,
    onDownload: (FullChapter, Boolean) -> Unit,
    onShowDownloadProgress: (FullChapter) -> Unit,
    onShowChapterProgress: () -> Unit,
) {
    val downloadStatus = state.downloadStatus
    val listState = rememberLazyListState()
    val descriptionState = rememberExpandableTextState()
    val bottomSheetState = remember { mutableStateOf(IntSize(0, 0)) }
    val density = LocalDensity.current
    val episode = state.episode
    // The publish date is formatted only when the episode and its dateFormat pattern both exist,
    // otherwise it becomes an empty string.
    val episodeDescription =
        if (episode != null) {
            episode.dateFormat?.formatString
        } else {
            null
        }
    val episodeDescription2 =
        if (episode != null && episodeDescription != null) {
            TimeUtils.parseDate(episode.publishDate).toString(episodeDescription)
        } else {
            null
        } ?: ""
    val episodeDescription3 = UiHelpers.resolveColor(state.systemColors)
    // With no episode, null is compared with "none", so hasProgramType is true.
    val hasProgramType = episode?.programType != "none"
    // Dark theme always uses white. Light theme parses programTypeConfig.seriesColor and gives
    // null when it is absent, which falls back to the custom accent colour on the next line.
    val seriesColor: Color? =
        if (isSystemInDarkTheme()) {
            Color.White
        } else {
            val seriesColorString = state.programTypeConfig?.seriesColor
            if (seriesColorString != null) {
                HashHelper.parse(seriesColorString)
            } else {
                null
            }
        }
    val chapter = seriesColor ?: compose.lowered.colorOf(CustomColorsDefaults.currentCustomColors(androidx.compose.runtime.currentComposer).uiAccent)
    val isDownloaded = downloadStatus == 3
    // Status 0 is treated as downloading, the same as status 2.
    val isDownloading = downloadStatus == 2 || downloadStatus == 0
    // Chapters are filtered for the current user, and the list is empty when there is no episode.
    val chapterList =
        if (episode != null) {
            episode.getChaptersForUser(state.requireUser())
        } else {
            null
        } ?: emptyList()

    // Collapses the header once the list has scrolled past it
    val isHeaderCollapsed = remember {
        derivedStateOf {
            // Example: a measured height of 600 px with a 96 px top inset gives 504, so the header
            // collapses once the first item scrolls past 504 px or a later item is first. Until
            // headerSize is written, the height is 0, so headerHeight is -96 and even offset 0
            // counts as collapsed.
            val headerHeight = bottomSheetState.value.height - with(density) { insets.top.roundToPx() }
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > headerHeight
        }
    }

    // Resets the expandable description whenever the title or description changes, so new text
    // starts collapsed.
    LaunchedEffect(episode?.description, episode?.title) {
        descriptionState.collapse()
    }

    // Zero content insets stop Scaffold from adding system padding. The passed WindowInsets2 and
    // paddingValues are handed to the content instead.
    Scaffold(
        snackbarHost = { SnackbarHost(snackBarHostState) },
        contentWindowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp)
    ) { paddingValues ->
        EpisodeDetailsContent(
            paddingValues = paddingValues,
            state = state,
            insets = insets,
            episode = episode,
            listState = listState,
            descriptionState = descriptionState,
            isHeaderCollapsed = isHeaderCollapsed,
            density = density,
            headerSize = bottomSheetState,
            background = bg,
            hasProgramType = hasProgramType,
            publishDate = episodeDescription2,
            seriesColor = chapter,
            accentColor = episodeDescription3,
            isDownloaded = isDownloaded,
            isDownloading = isDownloading,
            chapters = chapterList,
            onChapterSelected = onChapterSelected,
            onMenuAction = onBack,
            onDownload = onDownload,
            onShowDownloadProgress = onShowDownloadProgress,
            onShowChapterProgress = onShowChapterProgress
        )
    }

    // The two dialogs never show together, and isLoading wins. Each dialog uses one callback for
    // both confirm and dismiss, and EpisodeRoute makes that callback clear the flag behind the
    // dialog.
    if (isLoading) {
        InfoDialog(
            color = episodeDescription3,
            title = stringResource(2132017370),
            message = stringResource(2132017356),
            confirmText = stringResource(2132017369),
            dismissText = null,
            onConfirm = onRetryClick,
            onDismissRequest = onRetryClick
        )
    } else if (onDismissError) {
        InfoDialog(
            color = episodeDescription3,
            message = stringResource(2132017887),
            confirmText = stringResource(2132017888),
            dismissText = null,
            onConfirm = onAddPlaylist,
            onDismissRequest = onAddPlaylist
        )
    }
}

/**
 * Owns the two dialog flags and the snackbar host, which stay across recompositions, and builds
 * the event handler from them.
 */
@Composable
fun EpisodeRoute(
    viewModel: FeedPlayerViewModel,
    viewStateService: AnalyticsTracker,
    s: CoroutineHost,
    onBackButtonClicked: () -> Unit,
    onAddToPlaylistClicked: (String, String?, String) -> Unit,
    onShowDownloadProgressDialog: (Any?, Any?) -> Unit,
    onShowChapterDownloadProgressDialog: (Any?, Any?, Any?, Any?) -> Unit,
) {
    // Holds the current Context and is passed to the event handler.
    val className = LocalContext.current
    val scope = rememberCoroutineScope()
    val showPlaylistErrorDialog = androidx.compose.runtime.remember { mutableStateOf(false) }
    val playlistNotFound = androidx.compose.runtime.remember { mutableStateOf(false) }

    val snackbarHostState = androidx.compose.runtime.remember { SnackbarHostState() }
    // Launches in the composition's scope, so showSnackbar returns at once and pending snackbars
    // are cancelled when the route leaves composition.
    val showSnackbar: (String) -> Unit = androidx.compose.runtime.remember(scope) {
        { message ->
            scope.launch { snackbarHostState.showSnackbar(message) }
        }
    }
    val eventsFlow = viewModel.events

    // Rebuilt when any key changes. It receives both flag states, which EpisodeScaffold reads and
    // resets.
    val onEvent = androidx.compose.runtime.remember(
        s, className, viewModel, onShowDownloadProgressDialog, onShowChapterDownloadProgressDialog,
        showSnackbar
    ) {
        // The snackbar callback casts its argument to String before showing it.
        EpisodeEventHandler(s, className, onShowDownloadProgressDialog, onShowChapterDownloadProgressDialog, { showSnackbar(it as String) }, viewModel, showPlaylistErrorDialog, playlistNotFound)
    }
    eventsFlow.collectFlowEffect(onEvent)

    // Renders EpisodeScaffold for each state, insets and background the helper supplies. The flag
    // states are read here so that changes recompose the scaffold.
    UiHelpers.addResultListener(viewModel, viewStateService) { state: PlayerViewState, insets: WindowInsets2, bg: Painter ->
        EpisodeScaffold(
            state = state,
            insets = insets,
            snackBarHostState = snackbarHostState,
            bg = bg,
            isLoading = showPlaylistErrorDialog.value,
            onRetryClick = { showPlaylistErrorDialog.value = false },
            onDismissError = playlistNotFound.value,
            onAddPlaylist = { playlistNotFound.value = false },
            onChapterSelected = onBackButtonClicked,
            onBack = { viewModel.onMenuAction(it, onAddToPlaylistClicked) },
            onDownload = { chapter, selected ->
                state.episode?.let { onAddToPlaylistClicked(it.id, chapter.id.toString(), viewModel.feedItemType) }
            },
            onShowDownloadProgress = viewModel::onChapterClicked,
            onShowChapterProgress = viewModel::reload
        )
    }
}

/**
 * Derives the inputs for ChapterActions from the item, the user's access, the playbacks, the
 * playlist and the downloads.
 */
@Composable
fun ChapterList(
    item: FeedItemDto,
    user: User,
    map: Map<Long, PlayBack>,
    isFree: Boolean,
    playlist: Playlist,
    downloads: List<FeedItemMedia>,
    onChapterSelected: (EpisodeMenuAction) -> Unit,
) {
    val filteredChapters = ArrayList<FeedItemChapter>()
    item.chapters.iterator().forEach {
        // Non-free chapters are kept only for an active user. Their media of the user's edition
        // alone feed the download, playback and completion checks below.
        if (it.isFree || user.isActive) {
            filteredChapters.add(it)
        }
    }

    // Collects the user's media from every chapter that was kept.
    val allMedia = ArrayList<FeedItemMedia>()
    filteredChapters.iterator().forEach {
        allMedia.addAll(it.getMediaForUser(user))
    }

    // The menu is enabled when isFree is set or any kept chapter is free. For example, a paid item
    // viewed by an inactive user keeps no chapters, so the menu stays disabled.
    val allFree =
        if (isFree || filteredChapters.any { it.isFree }) {
            true
        } else {
            false
        }

    // The result is looked up by media id in the completion check below.
    val filteredPlaybacks = androidx.compose.runtime.remember(item, map, allMedia) {
        PlaybackHelpers.filterEnabledKeys(allMedia, map)
    }
    val inPlaylist =
        androidx.compose.runtime.remember(playlist, filteredChapters) {
            // True when every kept chapter id is in the playlist. With no kept chapters,
            // containsAll on an empty list gives true.
            playlist.chapters.map { it.id }.containsAll(filteredChapters.map { it.id })
        }
    val playedCount =
        androidx.compose.runtime.remember(downloads, item, allMedia) {
            // This status becomes ChapterActions' downloadStatus and chooses its download label.
            DownloadUtils.getDownloadStatus(downloads, allMedia)
        }
    val progress = DownloadUtils.getDownloadProgress(downloads)
    // Completed when every media item has been played up to its full duration
    val completed =
        androidx.compose.runtime.remember(allMedia, filteredPlaybacks) {
            // Example: durations 300 and 120 with high points 300 and 100 give false. Media
            // without a playback entry count as not played, and an empty media list yields true.
            allMedia.all { m ->
                filteredPlaybacks[m.id]?.let { pair ->
                    m.duration == pair.highPoint.toLong()
                } == true
            }
        }

    ChapterActions(
        item = item,
        isInPlaylist = inPlaylist,
        isCompleted = completed,
        downloadStatus = playedCount,
        progress = progress,
        isEnabled = allFree,
        onAction = onChapterSelected
    )
}
