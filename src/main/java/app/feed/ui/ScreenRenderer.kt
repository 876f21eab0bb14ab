/*
 * Renders feed items in Jetpack Compose as episode rows, cards with a chapter carousel, and small
 * or large list rows, and builds their overflow menus. Each public wrapper (EpisodeItem,
 * FeedItemCard, FeedItemRow, SimpleFeedItemRow) first runs FeedItemStateProvider. That function
 * derives one FeedItemState from the playbacks map, the player state, the favorites playlist and
 * the downloads map. The wrapper then spreads that state's fields into a content composable that
 * holds no state of its own. The content composables share ThumbnailImage, PublishedDateRow,
 * TitleText, DurationLabel or DurationStatusRow and FeedItemMenu. While isLoading is true, text
 * turns into loading placeholders, clicks are ignored and the menu and play icons are left out.
 */
package app.feed.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed2.FeedItemDto
import app.playback.actions.feedItemPlaybackStatus
import app.playback.actions.formatDuration
import app.playback.actions.listenedDuration
import app.playback.actions.mediaPlaybackStatus
import app.playback.actions.playbacksFor
import app.playback.actions.remainingTime
import app.downloads.PlayerState
import app.theme.AppTheme
import app.theme.parseColor
import app.theme.colors
import app.theme.lockIcon
import app.theme.statusIcon
import app.theme.textSubtitle
import app.theme.progressTrack
import download.items
import download.mediaId
import download.status
import app.ui.support.ActionsDropdownMenu
import app.ui.support.DownloadProgressIndicator
import app.ui.support.MenuEntry
import app.ui.support.ProgressBar
import app.ui.support.loadingPlaceholder
import app.ui.support.parseDate
import app.util4.formatFileSize
import coil.compose.AsyncImage
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.FeedItemChapter
import com.lansano.rap.em.app.api.entities.FeedItemMedia
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.PlayBackStatus
import com.lansano.rap.em.app.api.entities.PlayerMedia
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.toString
import com.lansano.rap.em.app.core.entites.CarouselListType
import download.DownloadEntry
import download.DownloadMediaInfo as DownloadInfo
import download.getDownloadProgress
import download.getDownloadStatus
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Shows at most the first three chapters of a feed item, each through ChapterItem, inside an
 * elevated card. Below them an accent-coloured "+N" text counts the chapters that were not shown.
 * Tapping that text passes the whole feed item to onClick, but only while isAvailable is true.
 */
@Composable
fun ChapterCarousel(
    modifier: Modifier = Modifier,
    feedItem: FeedItemDto,
    chapters: List<FeedItemChapter>,
    color: Color,
    isLoading: Boolean,
    isAvailable: Boolean,
    contentPadding: PaddingValues,
    playbacks: Map<Long, PlayBack>,
    playerState: PlayerState,
    onClick: (FeedItemDto) -> Unit,
    onPlayChapterClicked: (FeedItemDto, FeedItemMedia) -> Unit
) {
    // Zero or negative when there are three chapters or fewer. For example, 5 chapters gives "+2",
    // while 3 chapters gives 0 and no counter is drawn.
    val remainingCount = chapters.size - 3
    // Because padding comes after heightIn in the chain, the 265dp minimum height includes
    // contentPadding, so the visible card itself may be shorter.
    Card(
        modifier = Modifier
            .heightIn(min = 265.dp)
            .padding(contentPadding),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // take(3) also works on shorter lists. An empty chapter list leaves the column empty
            // and shows no counter.
            chapters.take(3).forEach { chapter ->
                ChapterItem(
                    feedItem = feedItem,
                    chapter = chapter,
                    color = color,
                    isLoading = isLoading,
                    playbacks = playbacks,
                    playerState = playerState,
                    onPlayChapterClicked = onPlayChapterClicked
                )
            }
            // With enabled = false, clickable keeps the counter visible in the accent colour but
            // ignores taps.
            if (remainingCount > 0) {
                Text(
                    text = "+$remainingCount",
                    modifier = Modifier.clickable(enabled = isAvailable) { onClick(feedItem) },
                    color = color
                )
            }
        }
    }
}

/**
 * Derives the item's state through FeedItemStateProvider and passes it, field by field, to
 * EpisodeItemContent. The program-type theme is looked up only when programTypeTitle is non-null.
 * A title missing from the map also gives a null theme, and EpisodeItemContent then hides the
 * badge.
 */
@Composable
fun EpisodeItem(
    modifier: Modifier,
    contentPadding: PaddingValues,
    color: Color,
    showProgramType: Boolean = true,
    programTypeThemeMap: Map<String, AppUiTheme>,
    programTypeTitle: String?,
    feedItem: FeedItemDto,
    playbacks: Map<Long, PlayBack>,
    playerState: PlayerState,
    favorites: Playlist,
    downloads: Map<String, DownloadEntry>,
    isLoading: Boolean,
    onClick: (FeedItemDto) -> Unit,
    onMenuItemClicked: (MenuItemType) -> Unit
) {
    // The lambda runs inside FeedItemStateProvider's composition, so state is recomputed whenever
    // the playbacks, player state, favorites or downloads passed in change.
    FeedItemStateProvider(feedItem, playbacks, playerState, favorites, downloads) { state ->
        EpisodeItemContent(
            modifier = modifier,
            contentPadding = contentPadding,
            color = color,
            showProgramType = showProgramType,
            uiTheme = programTypeTitle?.let { programTypeThemeMap[it] },
            programTypeTitle = programTypeTitle,
            feedItem = feedItem,
            publishedDate = state.publishedDate,
            duration = state.duration,
            progress = state.progress,
            isFavorite = state.isFavorite,
            isCompleted = state.isCompleted,
            isPlaying = state.isPlaying,
            isInProgress = state.isInProgress,
            downloadStatus = state.downloadStatus,
            downloadProgress = state.downloadProgress,
            isLoading = isLoading,
            onClick = onClick,
            onMenuItemClicked = onMenuItemClicked
        )
    }
}

/**
 * An overflow icon that opens a dropdown of actions for one feed item. Every entry first reports a
 * MenuItemType carrying the feed item to onMenuItemClicked and then closes the menu. The favorite,
 * download and played labels follow the state values passed in.
 */
@Composable
fun FeedItemMenu(
    modifier: Modifier = Modifier,
    feedItem: FeedItemDto,
    isFavorite: Boolean,
    isCompleted: Boolean,
    downloadStatus: Int?,
    downloadProgress: Float,
    isAvailable: Boolean,
    canRemove: Boolean,
    onMenuItemClicked: (MenuItemType) -> Unit
) {
    // The open or closed flag lives in this composable through remember. It survives recomposition
    // but is reset if the composable leaves composition.
    val expanded = remember { mutableStateOf(false) }
    // Remembered without keys because it only writes to the same MutableState object, so one
    // lambda instance stays valid for the whole lifetime.
    val dismiss: () -> Unit = remember { { expanded.value = false } }
    // The label is chosen from the favorite state at composition time. The matching
    // MenuItemType.Favorite also carries that same flag.
    val favoriteLabel = if (isFavorite) {
        stringResource(2132017401)
    } else {
        stringResource(2132017397)
    }
    // Status 2 formats the rounded percentage of downloadProgress; for example, 0.456 gives 46.
    // Status 3 and every other value, including null, format feedItem.downloadSize through
    // formatFileSize into one of two size labels.
    val downloadLabel = when (downloadStatus) {
        3 -> stringResource(2132017400, formatFileSize(feedItem.downloadSize))
        2 -> stringResource(2132017396, (100 * downloadProgress).roundToInt())
        else -> stringResource(2132017395, formatFileSize(feedItem.downloadSize))
    }
    // Chooses between two played labels depending on whether all media of the item count as
    // completed.
    val playedLabel = if (isCompleted) {
        stringResource(2132017402)
    } else {
        stringResource(2132017399)
    }
    Box {
        // Keyed on isAvailable so the lambda is rebuilt when availability flips. For unavailable
        // items, tapping the icon does nothing and the menu never opens.
        val openMenu: () -> Unit = remember(isAvailable) {
            {
                if (isAvailable) {
                    expanded.value = true
                }
            }
        }
        // clickable sits before padding in the chain, so the 8dp start padding is part of the tap
        // area.
        Icon(
            painter = painterResource(2131231146),
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = openMenu)
                .padding(start = 8.dp)
                .size(16.dp),
            tint = AppTheme.colors.textSecondary
        )
        // listOfNotNull drops the removal entry when canRemove is false, leaving six entries
        // instead of seven. The add entry's flag is the inverse of canRemove.
        ActionsDropdownMenu(
            expanded = expanded.value,
            items = listOfNotNull(
                MenuEntry(
                    stringResource(2132017398),
                    !canRemove,
                    remember(onMenuItemClicked, feedItem) {
                        {
                            // The callback runs before dismiss, so the handler is invoked while
                            // the menu is still marked as expanded.
                            onMenuItemClicked(MenuItemType.AddToPlaylist(feedItem))
                            dismiss()
                        }
                    }
                ),
                if (canRemove) {
                    // Present only when the caller allows removal. FeedItemRow allows it by
                    // default; the card, episode and simple rows always pass false.
                    MenuEntry(
                        stringResource(2132017324),
                        true,
                        remember(onMenuItemClicked, feedItem) {
                            {
                                // Reports the removal request and then closes the menu, the same
                                // order every entry uses.
                                onMenuItemClicked(MenuItemType.RemoveFromPlaylist(feedItem))
                                dismiss()
                            }
                        }
                    )
                } else {
                    null
                },
                MenuEntry(
                    favoriteLabel,
                    false,
                    remember(onMenuItemClicked, isFavorite, feedItem) {
                        {
                            // isFavorite is a remember key, so the lambda never reports a stale
                            // favorite flag after the state changes.
                            onMenuItemClicked(MenuItemType.Favorite(feedItem, isFavorite))
                            dismiss()
                        }
                    }
                ),
                MenuEntry(
                    stringResource(2132017511),
                    false,
                    remember(onMenuItemClicked, feedItem) {
                        {
                            // Share does not depend on any state flag, so only the callback and
                            // the feed item key this lambda.
                            onMenuItemClicked(MenuItemType.Share(feedItem))
                            dismiss()
                        }
                    }
                ),
                MenuEntry(
                    downloadLabel,
                    false,
                    remember(onMenuItemClicked, feedItem, downloadStatus) {
                        {
                            // downloadStatus is both captured and used as a key, so the handler
                            // receives the status that was shown when the user tapped. That status
                            // may be null when nothing is downloading.
                            onMenuItemClicked(MenuItemType.Download(feedItem, downloadStatus))
                            dismiss()
                        }
                    }
                ),
                MenuEntry(
                    playedLabel,
                    true,
                    remember(onMenuItemClicked, feedItem, isCompleted) {
                        {
                            // Passes the completion flag that matches the label being shown, keyed
                            // so it updates with isCompleted.
                            onMenuItemClicked(MenuItemType.Played(feedItem, isCompleted))
                            dismiss()
                        }
                    }
                ),
                MenuEntry(
                    stringResource(2132017875),
                    false,
                    remember(onMenuItemClicked, feedItem) {
                        {
                            // Details needs only the feed item, so it is keyed like the share and
                            // add entries.
                            onMenuItemClicked(MenuItemType.Details(feedItem))
                            dismiss()
                        }
                    }
                )
            ),
            onDismissRequest = dismiss
        )
    }
}

/**
 * One chapter line with the title, a duration label with progress, and either a play icon or a
 * lock on the right. Playback state is read from the chapter's primary media.
 */
@Composable
fun ChapterItem(
    modifier: Modifier = Modifier,
    feedItem: FeedItemDto,
    chapter: FeedItemChapter,
    color: Color,
    isLoading: Boolean,
    playbacks: Map<Long, PlayBack>,
    playerState: PlayerState,
    onPlayChapterClicked: (FeedItemDto, FeedItemMedia) -> Unit
) {
    // A chapter can be opened when the whole feed item is available or when that chapter alone is
    // free.
    val isAccessible = feedItem.isAvailable || chapter.isFree
    // Picks the first media flagged as primary. If there is none, the result is null: there is no
    // playback status, progress becomes 0, and the play icon does nothing.
    val media = remember(chapter) { chapter.media.firstOrNull { it.isPrimary } }
    // Recomputed only when the media or the player state changes, not on every recomposition.
    val playbackStatus = remember(media, playerState) {
        media?.let { mediaPlaybackStatus(it, playerState) }
    }
    val isInProgress = playbackStatus == PlayBackStatus.INTERMEDIATE
    // PAUSED also counts as playing, so a paused chapter keeps the accent title colour.
    val isPlaying = playbackStatus == PlayBackStatus.PLAYING || playbackStatus == PlayBackStatus.PAUSED
    // Falls back to 0 when the chapter has no primary media.
    val progress = media?.getCurrentProgress(playbacks) ?: 0
    // An in-progress chapter shows its remaining time inside a formatted string resource, with an
    // empty argument when there is no media. Any other status shows the chapter's total duration.
    val durationText = if (playbackStatus == PlayBackStatus.INTERMEDIATE) {
        stringResource(2132017292, media?.let { remainingTime(it, playbacks) } ?: "")
    } else {
        formatDuration(chapter.getTotalDuration())
    }
    // A chapter counts as completed only if a playback exists for its media id and the media
    // duration equals highPoint converted to Long. For example, duration 1800 with highPoint 1800
    // gives true, and with 1799 gives false. No playback gives false.
    val isCompleted = remember(media, playbacks) {
        media?.let { m -> playbacks[m.id]?.let { m.duration == it.highPoint.toLong() } } ?: false
    }
    // The title takes the accent colour while the chapter is playing or paused.
    val titleColor = if (isPlaying) color else AppTheme.colors.textPrimary

    Row(
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Inaccessible chapters are drawn at 40% opacity. The weight lets the text take all the
        // width the icon leaves.
        Column(
            modifier = Modifier
                .weight(1f)
                .alpha(if (isAccessible) 1f else 0.4f)
        ) {
            Text(
                text = chapter.title,
                modifier = Modifier
                    .loadingPlaceholder(isLoading)
                    .padding(bottom = 4.dp),
                color = titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            DurationLabel(
                duration = durationText,
                progress = progress.toFloat(),
                color = color,
                isCompleted = isCompleted,
                isPlaying = isPlaying,
                showCompleted = true,
                isInProgress = isInProgress,
                isLoading = isLoading
            )
        }
        // While loading, neither the play icon nor the lock is drawn, so only the placeholder text
        // shows.
        if (!isLoading) {
            if (isAccessible) {
                // Keyed on media, callback and feed item. The guard inside skips the call when
                // there is no primary media.
                val onPlayClick: () -> Unit = remember(media, onPlayChapterClicked, feedItem) {
                    {
                        if (media != null) {
                            onPlayChapterClicked(feedItem, media)
                        }
                    }
                }
                Icon(
                    painter = painterResource(2131231145),
                    contentDescription = "Play chapter",
                    modifier = Modifier.clickable(onClick = onPlayClick),
                    tint = color
                )
            } else {
                // A lock without a click handler marks a chapter that can be neither played nor
                // opened.
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = null,
                    tint = AppTheme.colors.lockIcon
                )
            }
        }
    }
}

/**
 * The card form of a feed item: a header row plus a carousel of its chapters. If programTypeTitle
 * is missing from the theme map, a default AppUiTheme is used, so the badge is always drawn.
 * playbacks and playerState are passed on for the per-chapter state.
 */
@Composable
fun FeedItemCard(
    modifier: Modifier,
    contentPadding: PaddingValues,
    color: Color,
    programTypeThemeMap: Map<String, AppUiTheme>,
    programTypeTitle: String,
    feedItem: FeedItemDto,
    playbacks: Map<Long, PlayBack>,
    playerState: PlayerState,
    favorites: Playlist,
    downloads: Map<String, DownloadEntry>,
    isLoading: Boolean,
    onFeedItemClicked: (FeedItemDto) -> Unit,
    onMenuItemClicked: (MenuItemType) -> Unit,
    onPlayChapterClicked: (FeedItemDto, FeedItemMedia) -> Unit
) {
    FeedItemStateProvider(feedItem, playbacks, playerState, favorites, downloads) { state ->
        FeedItemCardContent(
            modifier = modifier,
            contentPadding = contentPadding,
            color = color,
            uiTheme = programTypeThemeMap[programTypeTitle] ?: AppUiTheme(),
            programTypeTitle = programTypeTitle,
            feedItem = feedItem,
            publishedDate = state.publishedDate,
            duration = state.duration,
            progress = state.progress,
            isFavorite = state.isFavorite,
            isCompleted = state.isCompleted,
            isPlaying = state.isPlaying,
            isInProgress = state.isInProgress,
            downloadStatus = state.downloadStatus,
            downloadProgress = state.downloadProgress,
            isLoading = isLoading,
            playbacks = playbacks,
            playerState = playerState,
            onClick = onFeedItemClicked,
            onMenuItemClicked = onMenuItemClicked,
            onPlayChapterClicked = onPlayChapterClicked
        )
    }
}

/**
 * Stacks a clickable header row, showing the thumbnail, date row, menu, title and duration, above
 * ChapterCarousel, with 16dp between them. The header's text column is dimmed when the item is
 * unavailable.
 */
@Composable
fun FeedItemCardContent(
    modifier: Modifier,
    contentPadding: PaddingValues,
    color: Color,
    uiTheme: AppUiTheme,
    programTypeTitle: String,
    feedItem: FeedItemDto,
    publishedDate: String,
    duration: String,
    progress: Int,
    isFavorite: Boolean,
    isCompleted: Boolean,
    isPlaying: Boolean,
    isInProgress: Boolean,
    downloadStatus: Int?,
    downloadProgress: Float,
    isLoading: Boolean,
    playbacks: Map<Long, PlayBack>,
    playerState: PlayerState,
    onClick: (FeedItemDto) -> Unit,
    onMenuItemClicked: (MenuItemType) -> Unit,
    onPlayChapterClicked: (FeedItemDto, FeedItemMedia) -> Unit
) {
    val titleColor = if (isPlaying) color else AppTheme.colors.textPrimary
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Clicks made while loading are dropped. The lambda is rebuilt only when one of its three
        // keys changes.
        val onItemClick: () -> Unit = remember(isLoading, onClick, feedItem) {
            {
                if (!isLoading) {
                    onClick(feedItem)
                }
            }
        }
        // IntrinsicSize.Min makes the row as tall as its tallest child needs, so fillMaxHeight on
        // the text column matches the thumbnail height. clickable comes before padding, so the
        // padding is tappable too.
        Row(
            modifier = Modifier
                .clickable(onClick = onItemClick)
                .height(IntrinsicSize.Min)
                .padding(contentPadding)
        ) {
            // A 60dp square thumbnail with a 24dp lock icon.
            ThumbnailImage(
                url = feedItem.imageUrl,
                isLoading = isLoading,
                isAvailable = feedItem.isAvailable,
                imageHeight = 60.dp,
                lockIconSize = 24.dp
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .alpha(if (feedItem.isAvailable) 1f else 0.4f)
                    .padding(start = 12.dp),
                verticalArrangement = Arrangement.SpaceEvenly
            ) {
                Row {
                    // The chapter count selects the plural form and also fills the format
                    // argument.
                    val chapterCount = pluralStringResource(
                        2131886080,
                        feedItem.chapterCount,
                        feedItem.chapterCount
                    )
                    // The card always shows the program-type badge and never the chapter count, so
                    // the plural string built above is not displayed here.
                    PublishedDateRow(
                        modifier = Modifier.weight(1f),
                        publishedDate = publishedDate,
                        chapterCount = chapterCount,
                        isLoading = isLoading,
                        programTypeTitle = programTypeTitle,
                        uiTheme = uiTheme,
                        showProgramType = true,
                        showChapterCount = false
                    )
                    // The menu is left out while loading. Cards never offer removal.
                    if (!isLoading) {
                        FeedItemMenu(
                            feedItem = feedItem,
                            isFavorite = isFavorite,
                            isCompleted = isCompleted,
                            downloadStatus = downloadStatus,
                            downloadProgress = downloadProgress,
                            isAvailable = feedItem.isAvailable,
                            canRemove = false,
                            onMenuItemClicked = onMenuItemClicked
                        )
                    }
                }
                // The weight gives the title all the height the date row and duration leave free,
                // and wrapContentSize centers it vertically there.
                TitleText(
                    modifier = Modifier
                        .wrapContentSize(Alignment.CenterStart)
                        .weight(1f),
                    title = feedItem.title,
                    color = titleColor,
                    isLoading = isLoading,
                    fontSize = 14.sp,
                    lineHeight = 16.sp
                )
                Text(
                    text = duration,
                    modifier = Modifier.loadingPlaceholder(isLoading),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 15.sp
                )
            }
        }
        // Receives the item's full chapter list. The "+N" counter forwards to the same onClick as
        // the header.
        ChapterCarousel(
            feedItem = feedItem,
            chapters = feedItem.chapters,
            color = color,
            isLoading = isLoading,
            isAvailable = feedItem.isAvailable,
            contentPadding = contentPadding,
            playbacks = playbacks,
            playerState = playerState,
            onClick = onClick,
            onPlayChapterClicked = onPlayChapterClicked
        )
    }
}

// Derives the playback, favorite and download state of a feed item and hands it to the content.
@Composable
fun FeedItemStateProvider(
    feedItem: FeedItemDto,
    playbacks: Map<Long, PlayBack>,
    playerState: PlayerState,
    favorites: Playlist,
    downloads: Map<String, DownloadEntry>,
    content: @Composable (FeedItemState) -> Unit
) {
    // These fields are read on every composition. The remember blocks below still key on feedItem
    // or chapters rather than on these locals.
    val listType = feedItem.listType
    val downloadKey = feedItem.downloadKey
    val totalDuration = feedItem.duration
    val mediaList = feedItem.media
    val chapters = feedItem.chapters

    // Recomputed only when the feed item or the whole playbacks map changes.
    val mediaPlaybacks = remember(feedItem, playbacks) { playbacksFor(mediaList, playbacks) }
    // The item's status is resolved from its id, its media list and the player state. PAUSED also
    // counts as playing below.
    val playbackStatus = remember(feedItem, playerState) {
        feedItemPlaybackStatus(feedItem.id, mediaList, playerState)
    }
    val isInProgress = playbackStatus == PlayBackStatus.INTERMEDIATE
    val isPlaying = playbackStatus == PlayBackStatus.PLAYING || playbackStatus == PlayBackStatus.PAUSED
    // The total listened time across the item's media, used here for the percentage.
    val listened = remember(feedItem, mediaPlaybacks) { listenedDuration(mediaList, mediaPlaybacks) }
    // Guards against dividing by zero. For example, 450.0 listened out of 1800 gives 25, and a
    // total duration of 0 always gives 0.
    val progress = if (totalDuration != 0L) {
        (listened / totalDuration * 100.0).roundToInt()
    } else {
        0
    }
    // Parses the raw published date and reformats it with the item's own date format on every
    // composition. It is not remembered.
    val publishedDate = parseDate(feedItem.publishedDate).toString(feedItem.dateFormat.formatString)
    // In progress, shows total minus listened, truncated by toLong; for example, 1800 − 450.7
    // gives 1349. listenedDuration is called again here instead of reusing listened. Otherwise the
    // full duration is shown.
    val durationText = if (playbackStatus == PlayBackStatus.INTERMEDIATE) {
        stringResource(
            2132017292,
            formatDuration(totalDuration - listenedDuration(mediaList, mediaPlaybacks).toLong())
        )
    } else {
        formatDuration(totalDuration)
    }

    // Favorite means every media id of the item appears among the media of the favorites
    // playlist's chapters. An item with no media counts as favorite, because containsAll on an
    // empty list is true.
    val isFavorite = remember(favorites, chapters) {
        val favoriteMediaIds = favorites.chapters.flatMap { chapter -> chapter.media.map { it.id } }
        favoriteMediaIds.containsAll(mediaList.map { it.id })
    }

    // For chapter-type items, the entry under downloadKey is used directly. For other items,
    // download entries are matched by episode id and their items are then narrowed to this item's
    // media ids.
    val downloadItems: List<DownloadInfo> = remember(chapters, downloads, downloadKey) {
        if (listType == CarouselListType.CHAPTER) {
            downloads[downloadKey]?.items ?: emptyList()
        } else {
            // Episode ids come from PlayerMedia entries first. Only when there are none do the
            // chapters' episode ids fill in.
            var episodeIds = mediaList.filterIsInstance<PlayerMedia>().map { it.episodeId }.distinct()
            if (episodeIds.isEmpty()) {
                episodeIds = chapters.map { it.episodeId }.distinct()
            }
            val mediaIds = mediaList.map { it.id }.toSet()
            // Download map keys are parsed with toLong here, so every key must be a numeric string
            // or a NumberFormatException is thrown.
            downloads
                .filter { episodeIds.contains(it.key.toLong()) }
                .flatMap { it.value.items }
                .filter { mediaIds.contains(it.mediaId) }
        }
    }

    // Chapter-type items take the status of the entry item whose mediaId equals the first media's
    // id. That status is null when there is no media, no entry or no match. Other types combine
    // the collected items through getDownloadStatus.
    val downloadStatus: Int? = remember(downloadItems, feedItem) {
        if (listType == CarouselListType.CHAPTER) {
            val media = mediaList.firstOrNull()
            downloads[downloadKey]?.items
                ?.firstOrNull { media != null && it.mediaId == media.id }
                ?.status
        } else {
            getDownloadStatus(downloadItems, mediaList)
        }
    }
    // Not remembered, so it is recomputed on every composition from the current item list.
    val downloadProgress = getDownloadProgress(downloadItems)

    // Completed needs a playback for every media, with its duration equal to highPoint. An empty
    // media list gives true, because all() on an empty list is true.
    val isCompleted = remember(mediaList, mediaPlaybacks) {
        mediaList.all { media ->
            val playBack = mediaPlaybacks[media.id]
            playBack != null && media.duration == playBack.highPoint.toLong()
        }
    }

    // FeedItemState is built positionally, so the argument order must match its constructor
    // parameters.
    content(
        FeedItemState(
            isFavorite,
            isCompleted,
            isPlaying,
            isInProgress,
            publishedDate,
            durationText,
            progress,
            downloadStatus,
            downloadProgress
        )
    )
}

/**
 * Loads the image at url asynchronously, cropped to the requested size with rounded corners.
 * Unavailable items are dimmed and covered with a lock icon, centered or in the top-end corner.
 * imageWidth defaults to imageHeight, so the thumbnail is square unless the caller sets a width.
 */
@Composable
fun ThumbnailImage(
    modifier: Modifier = Modifier,
    url: String,
    isLoading: Boolean,
    isAvailable: Boolean,
    isLarge: Boolean = false,
    imageHeight: Dp = 76.dp,
    imageWidth: Dp = imageHeight,
    centerLockIcon: Boolean = true,
    lockIconSize: Dp
) {
    // Only available items get a placeholder and error image, chosen by size. Unavailable items
    // get null, so only the background shows while loading or after a failure.
    val placeholder = if (isAvailable) {
        if (isLarge) {
            painterResource(2131231540)
        } else {
            painterResource(2131230853)
        }
    } else {
        null
    }
    // Large thumbnails use 8dp corners and small ones 4dp.
    val cornerRadius = if (isLarge) 8.dp else 4.dp

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // shadow with a shape clips to that shape by default when elevation is above zero, so the
        // background and the image below it are rounded as well. Alpha and the loading placeholder
        // apply inside the sized box.
        AsyncImage(
            model = url,
            contentDescription = stringResource(2132017383),
            modifier = Modifier
                .shadow(4.dp, RoundedCornerShape(cornerRadius))
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .size(imageWidth, imageHeight)
                .alpha(if (isAvailable) 1f else 0.4f)
                .loadingPlaceholder(isLoading),
            placeholder = placeholder,
            error = placeholder,
            contentScale = ContentScale.Crop
        )
        // The lock sits in the Box above the image. It is not faded, because the alpha applies
        // only to the image.
        if (!isAvailable) {
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .align(if (centerLockIcon) Alignment.Center else Alignment.TopEnd)
                    .size(lockIconSize),
                tint = AppTheme.colors.lockIcon
            )
        }
    }
}

/**
 * An episode row. A thumbnail column holds small favorite and download indicators below the image.
 * A dimmable text column holds the date row with the menu, the title, an optional subtitle and the
 * duration label. The whole row passes the feed item to onClick unless loading.
 */
@Composable
fun EpisodeItemContent(
    modifier: Modifier,
    contentPadding: PaddingValues,
    color: Color,
    showProgramType: Boolean,
    uiTheme: AppUiTheme? = null,
    programTypeTitle: String? = null,
    feedItem: FeedItemDto,
    publishedDate: String,
    duration: String,
    progress: Int,
    isFavorite: Boolean,
    isCompleted: Boolean,
    isPlaying: Boolean,
    isInProgress: Boolean,
    downloadStatus: Int?,
    downloadProgress: Float,
    isLoading: Boolean,
    showSubtitle: Boolean = true,
    showDate: Boolean = true,
    chapterCountRes: Int = 2131886080,
    onClick: (FeedItemDto) -> Unit,
    onMenuItemClicked: (MenuItemType) -> Unit
) {
    // Only status 0 marks the indicator as queued. Any non-null status except 3, including 0 and
    // 2, shows the progress indicator.
    val isQueued = downloadStatus != null && downloadStatus == 0
    val showDownloadProgress = downloadStatus != null && downloadStatus != 3
    // Taps made while loading are ignored. The lambda is keyed on loading, callback and item.
    val onItemClick: () -> Unit = remember(isLoading, onClick, feedItem) {
        {
            if (!isLoading) {
                onClick(feedItem)
            }
        }
    }

    // Intrinsic min height lets the text column's fillMaxHeight follow the thumbnail column.
    // clickable before padding makes the padding area tappable.
    Row(
        modifier = modifier
            .clickable(onClick = onItemClick)
            .height(IntrinsicSize.Min)
            .padding(contentPadding)
    ) {
        Column {
            ThumbnailImage(
                url = feedItem.imageUrl,
                isLoading = isLoading,
                isAvailable = feedItem.isAvailable,
                lockIconSize = 32.dp
            )
            // The indicator row is fixed to the default 76dp thumbnail width and centers its icons
            // under it.
            Row(
                modifier = Modifier
                    .width(76.dp)
                    .alpha(if (feedItem.isAvailable) 1f else 0.4f)
                    .padding(top = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shown only when every media of the item is in the favorites playlist.
                if (isFavorite) {
                    Icon(
                        painter = painterResource(2131231086),
                        contentDescription = null,
                        tint = AppTheme.colors.statusIcon
                    )
                }
                // Status 3 draws a static icon instead of the progress indicator.
                if (downloadStatus != null && downloadStatus == 3) {
                    Icon(
                        painter = painterResource(2131231080),
                        contentDescription = null,
                        tint = AppTheme.colors.statusIcon
                    )
                }
                if (showDownloadProgress) {
                    // The indicator reads progress through a lambda, which is remembered per
                    // progress value.
                    val currentProgress = remember(downloadProgress) { { downloadProgress } }
                    DownloadProgressIndicator(
                        Modifier.size(14.dp),
                        isQueued,
                        progress = currentProgress
                    )
                }
            }
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .alpha(if (feedItem.isAvailable) 1f else 0.4f)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row {
                // chapterCountRes lets callers swap the plural resource. The default is the same
                // one the card and row use.
                val chapterCount = pluralStringResource(
                    chapterCountRes,
                    feedItem.chapterCount,
                    feedItem.chapterCount
                )
                // The badge needs the flag, a title and a theme all present. The fallback values
                // only satisfy PublishedDateRow's non-null parameters.
                PublishedDateRow(
                    modifier = Modifier.weight(1f),
                    publishedDate = publishedDate,
                    chapterCount = chapterCount,
                    isLoading = isLoading,
                    programTypeTitle = programTypeTitle ?: "",
                    uiTheme = uiTheme ?: AppUiTheme(),
                    showProgramType = showProgramType && programTypeTitle != null && uiTheme != null,
                    showDate = showDate
                )
                if (!isLoading) {
                    FeedItemMenu(
                        feedItem = feedItem,
                        isFavorite = isFavorite,
                        isCompleted = isCompleted,
                        downloadStatus = downloadStatus,
                        downloadProgress = downloadProgress,
                        isAvailable = feedItem.isAvailable,
                        canRemove = false,
                        onMenuItemClicked = onMenuItemClicked
                    )
                }
            }
            // With the subtitle hidden, minLines 2 together with TitleText's maxLines 2 makes the
            // title always take exactly two lines.
            TitleText(
                modifier = Modifier.wrapContentHeight(),
                title = feedItem.title,
                isLoading = isLoading,
                minLines = if (showSubtitle) 1 else 2
            )
            // A null subtitle is drawn as empty text, so the line and its placeholder still take
            // space.
            if (showSubtitle) {
                Text(
                    text = feedItem.subtitle ?: "",
                    modifier = Modifier.loadingPlaceholder(isLoading),
                    color = AppTheme.colors.textSubtitle,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
            // showCompleted is true, so completed episodes show the check icon when they are not
            // playing or in progress.
            DurationLabel(
                duration = duration,
                progress = progress.toFloat(),
                color = color,
                isCompleted = isCompleted,
                isPlaying = isPlaying,
                showCompleted = true,
                isInProgress = isInProgress,
                isLoading = isLoading
            )
        }
    }
}

/**
 * A single label row made of an optional program-type badge, the upper-cased date, a separator
 * icon and the upper-cased chapter count, all in one small bold style.
 */
@Composable
fun PublishedDateRow(
    modifier: Modifier,
    publishedDate: String,
    chapterCount: String = "",
    isLoading: Boolean,
    programTypeTitle: String = "",
    uiTheme: AppUiTheme = AppUiTheme(),
    showProgramType: Boolean = false,
    showDate: Boolean = true,
    showChapterCount: Boolean = true
) {
    // One style is shared by the date and the count so both labels match in size, weight and
    // colour.
    val labelStyle = MaterialTheme.typography.titleSmall.copy(
        color = AppTheme.colors.textSecondary,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.25.sp,
        lineHeight = 14.sp
    )
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showProgramType) {
            ProgramTypeBadge(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .loadingPlaceholder(isLoading),
                programTypeTitle = programTypeTitle,
                uiTheme = uiTheme
            )
        }
        if (showDate) {
            // Locale.ROOT upper-cases the same way on every device, independent of the user's
            // language rules.
            Text(
                text = publishedDate.uppercase(Locale.ROOT),
                modifier = Modifier.loadingPlaceholder(isLoading),
                style = labelStyle
            )
        }
        // The separator appears only when the date and the count both show. While loading, alpha 0
        // hides it but keeps its space.
        if (showDate && showChapterCount) {
            Icon(
                painter = painterResource(2131231294),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .alpha(if (!isLoading) 1f else 0f),
                tint = AppTheme.colors.textSecondary
            )
        }
        // Truncated to one line with an ellipsis, so a long count never wraps the row.
        if (showChapterCount) {
            Text(
                text = chapterCount.uppercase(Locale.ROOT),
                modifier = Modifier.loadingPlaceholder(isLoading),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = labelStyle
            )
        }
    }
}

/**
 * Duration text, followed by a check icon for finished items and a progress bar while in progress.
 * The icon appears only when showCompleted is set and the item is neither playing nor in progress.
 */
@Composable
fun DurationLabel(
    modifier: Modifier = Modifier,
    duration: String,
    progress: Float,
    color: Color,
    isCompleted: Boolean,
    isPlaying: Boolean,
    showCompleted: Boolean = false,
    isInProgress: Boolean,
    isLoading: Boolean
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = duration,
            modifier = Modifier.loadingPlaceholder(isLoading),
            color = AppTheme.colors.textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 14.sp
        )
        // For example, completed, paused and showCompleted gives no icon, because PAUSED counts as
        // playing.
        if (showCompleted && isCompleted && !isPlaying && !isInProgress) {
            Icon(
                painter = painterResource(2131231297),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = color
            )
        }
        // Shown only in progress. While loading, alpha 0 hides the bar but keeps its layout space.
        // Callers pass the percentage from FeedItemState converted to Float.
        if (isInProgress) {
            ProgressBar(
                Modifier
                    .height(4.dp)
                    .alpha(if (isLoading) 0f else 1f),
                progress,
                AppTheme.colors.progressTrack,
                color
            )
        }
    }
}

/**
 * The title text is capped at two lines with an ellipsis. minLines reserves empty lines for short
 * titles. The loading placeholder is added after the caller's modifier.
 */
@Composable
fun TitleText(
    modifier: Modifier,
    title: String,
    color: Color = AppTheme.colors.textPrimary,
    isLoading: Boolean,
    minLines: Int = 1,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.SemiBold
) {
    Text(
        text = title,
        modifier = modifier.loadingPlaceholder(isLoading),
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        lineHeight = lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        minLines = minLines
    )
}

/**
 * Derives the item's state and renders it with FeedItemRowContent. canRemove defaults to true
 * here, unlike the other wrappers.
 */
@Composable
fun FeedItemRow(
    modifier: Modifier,
    contentPadding: PaddingValues,
    color: Color,
    feedItem: FeedItemDto,
    playbacks: Map<Long, PlayBack>,
    playerState: PlayerState,
    favorites: Playlist,
    downloads: Map<String, DownloadEntry>,
    isLoading: Boolean,
    isLarge: Boolean = false,
    canRemove: Boolean = true,
    onClick: (FeedItemDto) -> Unit,
    onMenuItemClicked: (MenuItemType) -> Unit
) {
    // Passes isLarge and canRemove through unchanged. Everything else comes from the derived
    // state.
    FeedItemStateProvider(feedItem, playbacks, playerState, favorites, downloads) { state ->
        FeedItemRowContent(
            modifier = modifier,
            contentPadding = contentPadding,
            color = color,
            feedItem = feedItem,
            isLarge = isLarge,
            publishedDate = state.publishedDate,
            duration = state.duration,
            progress = state.progress,
            isFavorite = state.isFavorite,
            isCompleted = state.isCompleted,
            isPlaying = state.isPlaying,
            isInProgress = state.isInProgress,
            downloadStatus = state.downloadStatus,
            downloadProgress = state.downloadProgress,
            isLoading = isLoading,
            canRemove = canRemove,
            onClick = onClick,
            onMenuItemClicked = onMenuItemClicked
        )
    }
}

/**
 * A list row with a thumbnail and a text column that holds the date row, menu, title and duration.
 * Large rows use a wide thumbnail and DurationStatusRow; small rows use a square one and
 * DurationLabel.
 */
@Composable
fun FeedItemRowContent(
    modifier: Modifier,
    contentPadding: PaddingValues,
    color: Color,
    feedItem: FeedItemDto,
    isLarge: Boolean,
    publishedDate: String,
    duration: String,
    progress: Int,
    isFavorite: Boolean,
    isCompleted: Boolean,
    isPlaying: Boolean,
    isInProgress: Boolean,
    downloadStatus: Int?,
    downloadProgress: Float,
    isLoading: Boolean,
    canRemove: Boolean,
    onClick: (FeedItemDto) -> Unit,
    onMenuItemClicked: (MenuItemType) -> Unit
) {
    val titleColor = if (isPlaying) color else AppTheme.colors.textPrimary
    // Large rows get a 144×80dp thumbnail, and small rows a 76dp square.
    val imageHeight = if (isLarge) 80.dp else 76.dp
    val imageWidth = if (isLarge) 144.dp else 76.dp
    // Same rule as the other rows: taps made while loading are dropped.
    val onItemClick: () -> Unit = remember(onClick, isLoading, feedItem) {
        {
            if (!isLoading) {
                onClick(feedItem)
            }
        }
    }

    Row(
        modifier = modifier
            .clickable(onClick = onItemClick)
            .height(IntrinsicSize.Min)
            .padding(contentPadding)
    ) {
        val chapterCountValue = feedItem.chapterCount
        // Large thumbnails put the lock in the top-end corner, and small ones center it.
        ThumbnailImage(
            url = feedItem.imageUrl,
            isLoading = isLoading,
            isAvailable = feedItem.isAvailable,
            isLarge = isLarge,
            imageHeight = imageHeight,
            imageWidth = imageWidth,
            centerLockIcon = !isLarge,
            lockIconSize = 20.dp
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .alpha(if (feedItem.isAvailable) 1f else 0.4f)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            Row {
                val chapterCount = pluralStringResource(2131886080, chapterCountValue, chapterCountValue)
                // The count shows only for two or more chapters and never for chapter-type items.
                // For example, 1 chapter hides both the count and the separator.
                val showChapterCount = chapterCountValue >= 2 && feedItem.listType != CarouselListType.CHAPTER
                PublishedDateRow(
                    modifier = Modifier.weight(1f),
                    publishedDate = publishedDate,
                    chapterCount = chapterCount,
                    isLoading = isLoading,
                    showChapterCount = showChapterCount
                )
                if (!isLoading) {
                    FeedItemMenu(
                        feedItem = feedItem,
                        isFavorite = isFavorite,
                        isCompleted = isCompleted,
                        downloadStatus = downloadStatus,
                        downloadProgress = downloadProgress,
                        isAvailable = feedItem.isAvailable,
                        canRemove = canRemove,
                        onMenuItemClicked = onMenuItemClicked
                    )
                }
            }
            // TopStart alignment keeps the title at the top of its weighted slot. Large rows use
            // the smaller type size.
            TitleText(
                modifier = Modifier
                    .wrapContentSize(Alignment.TopStart)
                    .weight(1f),
                title = feedItem.title,
                color = titleColor,
                isLoading = isLoading,
                fontSize = if (isLarge) 14.sp else 16.sp,
                lineHeight = if (isLarge) 16.sp else 18.sp
            )
            // Large rows add favorite and download indicators beside the duration. Small rows
            // leave showCompleted at its default false, so they never show the check icon.
            if (isLarge) {
                DurationStatusRow(
                    duration = duration,
                    progress = progress.toFloat(),
                    color = color,
                    isCompleted = isCompleted,
                    isPlaying = isPlaying,
                    showCompleted = true,
                    isInProgress = isInProgress,
                    isLoading = isLoading,
                    isFavorite = isFavorite,
                    downloadStatus = downloadStatus,
                    downloadProgress = downloadProgress
                )
            } else {
                DurationLabel(
                    duration = duration,
                    progress = progress.toFloat(),
                    color = color,
                    isCompleted = isCompleted,
                    isPlaying = isPlaying,
                    isInProgress = isInProgress,
                    isLoading = isLoading
                )
            }
        }
    }
}

/**
 * The same as FeedItemRow, with isLarge fixed to false and canRemove fixed to false, so the menu
 * never offers removal.
 */
@Composable
fun SimpleFeedItemRow(
    modifier: Modifier,
    contentPadding: PaddingValues,
    color: Color,
    feedItem: FeedItemDto,
    playbacks: Map<Long, PlayBack>,
    playerState: PlayerState,
    favorites: Playlist,
    downloads: Map<String, DownloadEntry>,
    isLoading: Boolean,
    onClick: (FeedItemDto) -> Unit,
    onMenuItemClicked: (MenuItemType) -> Unit
) {
    FeedItemStateProvider(feedItem, playbacks, playerState, favorites, downloads) { state ->
        FeedItemRowContent(
            modifier = modifier,
            contentPadding = contentPadding,
            color = color,
            feedItem = feedItem,
            isLarge = false,
            publishedDate = state.publishedDate,
            duration = state.duration,
            progress = state.progress,
            isFavorite = state.isFavorite,
            isCompleted = state.isCompleted,
            isPlaying = state.isPlaying,
            isInProgress = state.isInProgress,
            downloadStatus = state.downloadStatus,
            downloadProgress = state.downloadProgress,
            isLoading = isLoading,
            canRemove = false,
            onClick = onClick,
            onMenuItemClicked = onMenuItemClicked
        )
    }
}

/**
 * Draws the upper-cased program-type title as a small bordered tag. Its text, background and
 * border colours are parsed from the theme. The tag is at least 55dp wide, and the text is
 * centered in it.
 */
@Composable
fun ProgramTypeBadge(
    modifier: Modifier = Modifier,
    programTypeTitle: String,
    uiTheme: AppUiTheme
) {
    val textColor = parseColor(uiTheme.episodesItemBrandTagTextColor)
    val backgroundColor = parseColor(uiTheme.episodesItemBrandTagColor)
    val borderColor = parseColor(uiTheme.episodesItemBrandTagBorderColor)
    // widthIn sets the 55dp minimum. wrapContentWidth then lets the tag grow with its text, and
    // background and border follow that size.
    Text(
        text = programTypeTitle.uppercase(Locale.ROOT),
        modifier = modifier
            .widthIn(min = 55.dp)
            .wrapContentWidth()
            .background(backgroundColor, RoundedCornerShape(3.dp))
            .border(1.dp, borderColor, RoundedCornerShape(3.dp))
            .padding(horizontal = 8.dp),
        color = textColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.25.sp,
        textAlign = TextAlign.Center,
        lineHeight = 14.sp
    )
}

/**
 * The duration line used by large rows. The duration and check icon are grouped on the left,
 * favorite and download indicators on the right, and a progress bar sits below while in progress.
 * Its status rules match EpisodeItemContent.
 */
@Composable
fun DurationStatusRow(
    modifier: Modifier = Modifier,
    duration: String,
    progress: Float,
    color: Color,
    isCompleted: Boolean,
    isPlaying: Boolean,
    showCompleted: Boolean,
    isInProgress: Boolean,
    isLoading: Boolean,
    isFavorite: Boolean,
    downloadStatus: Int?,
    downloadProgress: Float
) {
    // Status 0 marks the indicator as queued. Any non-null status except 3 shows it.
    val isQueued = downloadStatus != null && downloadStatus == 0
    val showDownloadProgress = downloadStatus != null && downloadStatus != 3
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight pushes the favorite and download indicators to the right end.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = duration,
                    modifier = Modifier.loadingPlaceholder(isLoading),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 14.sp
                )
                // The same rule as DurationLabel, with a start padding so the icon does not touch
                // the text.
                if (showCompleted && isCompleted && !isPlaying && !isInProgress) {
                    Icon(
                        painter = painterResource(2131231297),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .size(12.dp),
                        tint = color
                    )
                }
            }
            if (isFavorite) {
                Icon(
                    painter = painterResource(2131231086),
                    contentDescription = null,
                    tint = AppTheme.colors.statusIcon
                )
            }
            if (downloadStatus != null && downloadStatus == 3) {
                Icon(
                    painter = painterResource(2131231080),
                    contentDescription = null,
                    tint = AppTheme.colors.statusIcon
                )
            }
            if (showDownloadProgress) {
                // The progress value is wrapped in a lambda, remembered per value, which the
                // indicator reads.
                val currentProgress = remember(downloadProgress) { { downloadProgress } }
                DownloadProgressIndicator(
                    Modifier.size(14.dp),
                    isQueued,
                    progress = currentProgress
                )
            }
        }
        // The bar sits under the whole row. It keeps its space while loading but is invisible.
        if (isInProgress) {
            ProgressBar(
                Modifier
                    .height(4.dp)
                    .alpha(if (isLoading) 0f else 1f),
                progress,
                AppTheme.colors.progressTrack,
                color
            )
        }
    }
}
