/*
 * Builds a composable that draws a feed entry through FeedItemScreens.chapterItem, mixing fixed
 * layout and item arguments with values taken from a FeedItemData.
 */
package app.feed.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed2.FeedItemDto

/**
 * The date, duration, favourite, played, playing, started and download fields come from
 * feedItemData at composition time, while isHeader, isFooter, interval and onClick are captured
 * when this function is called.
 */
fun FeedItemContent(
    modifier: Modifier,
    contentPadding: PaddingValues,
    interval: Long,
    feedItem: FeedItemDto,
    isHeader: Boolean,
    isFooter: Boolean,
    onClick: (FeedItemDto) -> Unit
): @Composable (FeedItemData) -> Unit = { feedItemData ->
    FeedItemScreens.chapterItem(
        modifier = modifier,
        contentPadding = contentPadding,
        interval = interval,
        feedItem = feedItem,
        isHeader = isHeader,
        publishedDate = feedItemData.publishedDate,
        duration = feedItemData.duration,
        isFavorite = feedItemData.isFavorite,
        isPlayed = feedItemData.isPlayed,
        isPlaying = feedItemData.isPlaying,
        isStarted = feedItemData.isStarted,
        downloadState = feedItemData.downloadState,
        downloadProgress = feedItemData.downloadProgress,
        isFooter = isFooter,
        onClick = onClick
    )
}
