package app.feed.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.downloads.PlayerState
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import download.DownloadEntry

// The row library's names for classes and composables that stand in the build under other names, and the card
// parts of FeedItemScreens.kt that no file holds.

/** A feed item's derived state (FeedItemStateProvider's): FeedItemData under the rows' name. */
typealias FeedItemState = FeedItemData
val FeedItemData.isCompleted: Boolean get() = isPlayed
val FeedItemData.isInProgress: Boolean get() = isStarted
val FeedItemData.downloadStatus: Int? get() = downloadState

/** What a row's menu entry asks (its entries build FeedItemActions). */
typealias MenuItemType = app.playback.actions.FeedItemAction

/** A download's entry as the cards name it. */
typealias DownloadState = DownloadEntry

/** FeedItemStateProvider under the name the cards (featuredSection) call it by. */
@Composable
fun ChapterItemDataProvider(
    feedItem: FeedItemDto,
    playbacks: Map<Long, PlayBack>,
    playerState: PlayerState,
    favorites: Playlist,
    downloads: Map<String, DownloadEntry>,
    content: @Composable (FeedItemData) -> Unit,
) = FeedItemStateProvider(feedItem, playbacks, playerState, favorites, downloads, content)

/** A card's artwork: the rows' thumbnail at the card's size ([imageHeight] in dp), placeholder while loading. */
@Composable
fun FeedItemImage(
    imageUrl: String,
    isLoading: Boolean,
    isAvailable: Boolean,
    isCompact: Boolean,
    imageWidth: Dp,
    imageHeight: Int,
    isSelected: Boolean,
    cornerRadius: Int,
) = ThumbnailImage(
    url = imageUrl, isLoading = isLoading, isAvailable = isAvailable, isLarge = !isCompact,
    imageHeight = imageHeight.dp, imageWidth = imageWidth, lockIconSize = 24.dp,
)

/** A card's duration, completion, favourite and download state: DurationStatusRow with the listening progress in percent. */
@Composable
fun ChapterStatusRow(
    modifier: Modifier,
    duration: String,
    progress: Int,
    color: Color,
    isPlayed: Boolean,
    isPlaying: Boolean,
    showCompleted: Boolean,
    isStarted: Boolean,
    isLoading: Boolean,
    isFavorite: Boolean,
    downloadState: Int?,
    downloadProgress: Float,
) = DurationStatusRow(
    modifier, duration, progress.toFloat(), color, isPlayed, isPlaying, showCompleted, isStarted, isLoading,
    isFavorite, downloadState, downloadProgress,
)
