/*
 * Lays out feed cards in Compose. featuredSection gets a feed item's playback, favourite and
 * download values from ChapterItemDataProvider and passes them to chapterCard, which draws an
 * image above a title and a bottom-aligned status area. collectionCard is a simpler card with a
 * cover placeholder, a title and a count that is always shown. Both cards ignore taps while
 * loading, fade their text column to 40% opacity when the item is unavailable, and use an
 * intrinsic minimum height so their inner columns have a bounded height to fill.
 */
package app.feed.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lansano.rap.em.app.api.entities.PlayBackStatus
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.core.entites.CarouselListType

import common.CoverPlaceholder
import app.ui.support.loadingPlaceholder
import app.feed2.FeedItemDto
import app.downloads.PlayerState
import theme.appColors

/**
 * Renders one item as a chapter card from the shared playback, player, favourites and download
 * state. The Color named horizontalContentPadding becomes the card's accent color, and
 * isFullFeatured is passed on as isCompact, so true gives the 195 dp layout.
 */
@Composable
fun featuredSection(
    modifier2: Modifier = Modifier,
    innerPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    horizontalContentPadding: Color,
    feedItem: FeedItemDto,
    playbacks: Map<Long, PlayBack>,
    playerState: PlayerState,
    favorites: Playlist,
    downloads: Map<String, DownloadState>,
    isLoading: Boolean,
    isFullFeatured: Boolean,
    onClick: (FeedItemDto) -> Unit,
) {
    // Only the duration, progress, the favourite, played, playing and started flags, and the
    // download fields of the provided data reach the card.
    ChapterItemDataProvider(feedItem, playbacks, playerState, favorites, downloads) { data ->
        chapterCard(
            modifier2,
            innerPadding,
            horizontalContentPadding,
            feedItem,
            isFullFeatured,
            data.duration,
            data.progress,
            data.isFavorite,
            data.isPlayed,
            data.isPlaying,
            data.isStarted,
            data.downloadState,
            data.downloadProgress,
            isLoading,
            onClick,
        )
    }
}

/**
 * Draws one chapter tile from values the caller has already worked out, so this function only
 * picks sizes, colors and which rows appear.
 */
@Composable
fun chapterCard(
    modifier: Modifier,
    contentPadding: PaddingValues,
    color: Color,
    item: FeedItemDto,
    isCompact: Boolean,
    duration: String,
    progress: Int,
    isFavorite: Boolean,
    isPlayed: Boolean,
    isPlaying: Boolean,
    isStarted: Boolean,
    downloadState: Int?,
    downloadProgress: Float,
    isLoading: Boolean,
    onClick: (FeedItemDto) -> Unit,
) {
    // The accent color marks the title of the item that is playing; other titles use the theme's
    // primary text color.
    val titleColor = if (isPlaying) color else appColors().textPrimary
    // The item count is only shown for lists of several entries that are not chapters
    val showCount = item.count >= 2 && item.listType != CarouselListType.CHAPTER
    // Card width in dp: compact cards are 195 wide and others 245, and the image scales with it
    // (96×166 versus 140×140).
    val width = if (isCompact) 195 else 245
    // The card stays clickable in every state, but taps are dropped while it is loading. The
    // intrinsic minimum height gives the inner column's fillMaxHeight a bounded height to fill.
    Column(
        modifier = modifier
            .clickable { if (!isLoading) onClick(item) }
            .width(width.dp)
            .height(IntrinsicSize.Min)
            .padding(contentPadding)
    ) {
        // Width is passed as Dp but height as a plain Int, so a resize has to change each value in
        // its own unit.
        FeedItemImage(
            imageUrl = item.cardImage,
            isLoading = isLoading,
            isAvailable = item.isAvailable,
            isCompact = isCompact,
            imageWidth = (if (isCompact) 96 else 140).dp,
            imageHeight = if (isCompact) 166 else 140,
            isSelected = false,
            cornerRadius = 24,
        )
        // SpaceBetween together with fillMaxHeight keeps the title at the top and pushes the count
        // and status rows to the bottom. The 0.4 alpha fades only this text area, while the image
        // learns about availability through isAvailable.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .alpha(if (item.isAvailable) 1.0f else 0.4f),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // Titles wrap to at most three lines and end in an ellipsis; minLines = 1 keeps one
            // line of height even when the title is empty.
            Text(
                text = item.title,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .loadingPlaceholder(isLoading),
                color = titleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                minLines = 1,
            )
            Column {
                if (showCount) {
                    // A count of 5 on a non-chapter list gets the plural form for 5, uppercased; a
                    // count of 1, or a chapter list, skips this row.
                    Text(
                        text = pluralStringResource(2131886080, item.count, item.count).uppercase(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .align(Alignment.End)
                            .loadingPlaceholder(isLoading),
                        color = appColors().textSecondary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.25.sp,
                        lineHeight = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // These arguments are positional, so their order must match ChapterStatusRow's
                // parameter list.
                ChapterStatusRow(
                    Modifier.align(Alignment.End),
                    duration,
                    progress,
                    color,
                    isPlayed,
                    isPlaying,
                    true,
                    isStarted,
                    isLoading,
                    isFavorite,
                    downloadState,
                    downloadProgress,
                )
            }
        }
    }
}

/**
 * Draws a card for a grouped feed item: a cover placeholder, the title and a count line, with no
 * playback or download status.
 */
@Composable
fun collectionCard(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    item: FeedItemDto,
    isLoading: Boolean,
    onClick: (FeedItemDto) -> Unit,
) {
    // Unlike chapterCard, the width follows the content instead of a fixed value.
    Column(
        modifier = modifier
            .clickable { if (!isLoading) onClick(item) }
            .wrapContentWidth()
            .height(IntrinsicSize.Min)
            .padding(contentPadding)
    ) {
        // The first argument is null here; loading and availability are passed on, together with
        // the same 96 and 166 that the compact chapter image uses.
        CoverPlaceholder(null, isLoading, item.isAvailable, 96, 166)
        // There is no fillMaxHeight or SpaceBetween here, so the count line sits directly under
        // the title.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (item.isAvailable) 1.0f else 0.4f)
        ) {
            Text(
                text = item.title,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .loadingPlaceholder(isLoading),
                color = appColors().textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                minLines = 1,
            )
            // The count is shown for every collection, even 0 or 1, and item.count picks the
            // plural form.
            Text(
                text = pluralStringResource(2131886090, item.count, item.count).uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.End)
                    .loadingPlaceholder(isLoading),
                color = appColors().textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.25.sp,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
