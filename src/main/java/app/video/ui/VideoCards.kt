package app.video.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed2.FeedItemDto
import app.playback.actions.formatDuration
import app.theme.appColors
import app.ui.placeholder.loadingPlaceholder
import coil.compose.AsyncImage
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.PlayBack
import compose.lowered.callComposable
import compose.lowered.colorOf

// The video tab's cards and section header, which no version declares, written from their calls in the tab's
// lowered rows (the playlists' rows and the continue-watching section).

/** The video tab's cards in their compiled forms, as the lowered rows call them. */
object EpisodeCards {
    /**
     * EpisodeCard(modifier, width, accent, item, playbacks, playerState, playlist, downloads, isLoading, showProgress,
     * onClick): a video's card (see [VideoCard]). `default` bits 0 modifier, 1 width.
     */
    @JvmStatic fun EpisodeCard(
        modifier: Modifier?, width: Any?, accentColor: Long, feedItem: FeedItemDto, playbacks: Map<*, *>, playerState: Any?,
        playlist: Any?, downloads: Map<*, *>, isLoading: Boolean, showProgress: Boolean, onClick: Function1<*, *>,
        composer: Composer, changed: Int, default: Int,
    ) = callComposable(composer, 0) {
        @Suppress("UNCHECKED_CAST")
        VideoCard(modifier ?: Modifier, colorOf(accentColor), feedItem, playbacks, isLoading, showProgress, onClick as (Any?) -> Any?)
    }

    /** PlaylistCard(modifier, width, item, isLoading, onClick): a playlist item's card, its title and how many videos it holds. */
    @JvmStatic fun PlaylistCard(
        modifier: Modifier?, width: Any?, feedItem: FeedItemDto, isLoading: Boolean, onClick: Function1<*, *>, composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        @Suppress("UNCHECKED_CAST")
        val click = onClick as (Any?) -> Any?
        Column(
            (modifier ?: Modifier).width(240.dp).clip(RoundedCornerShape(8.dp)).background(appColors().accent)
                .clickable { click(feedItem) }.padding(12.dp).loadingPlaceholder(isLoading),
        ) {
            Text(feedItem.title, color = Color.White, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text(pluralStringResource(R.plurals.collection_items_count, feedItem.chapterCount, feedItem.chapterCount), color = Color.White, fontSize = 12.sp)
        }
    }
}

/** The continue-watching section's card in its compiled form, as the lowered section calls it. */
object EpisodeItems {
    /**
     * episodeItem(modifier, width, accent, item, playbacks, downloads, playlist, favorites, isLoading, showProgress,
     * onClick): a video's card with its progress (see [VideoCard]). `default` bits 0 modifier, 1 width.
     */
    @JvmStatic fun episodeItem(
        modifier: Modifier?, width: Any?, accentColor: Long, episode: FeedItemDto, playbacks: Map<*, *>, downloads: Map<*, *>,
        playlist: Any?, favorites: Any?, isLoading: Boolean, showProgress: Boolean, onClick: Function1<*, *>,
        composer: Composer, changed: Int, default: Int,
    ) = callComposable(composer, 0) {
        @Suppress("UNCHECKED_CAST")
        VideoCard(modifier ?: Modifier, colorOf(accentColor), episode, playbacks, isLoading, showProgress, onClick as (Any?) -> Any?)
    }
}

/**
 * A video's card: its artwork (a plain block until it loads) with a play mark, a line of how much of it was watched
 * (in [accent], when [showProgress]), its title and length. A tap hands the item to [onClick].
 */
@Composable
fun VideoCard(modifier: Modifier, accent: Color, item: FeedItemDto, playbacks: Map<*, *>, isLoading: Boolean, showProgress: Boolean, onClick: (Any?) -> Any?) {
    val color = if (accent.isSpecified) accent else appColors().accent
    val watched = item.media.mapNotNull { media -> playbacks[media.id] as? PlayBack }
        .maxOfOrNull { if (it.duration > 0) (it.currentPoint / it.duration).toFloat() else 0f } ?: 0f
    Column(modifier.width(240.dp).clickable { onClick(item) }.loadingPlaceholder(isLoading)) {
        Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp)).background(appColors().outline)) {
            AsyncImage(item.artworkUrl, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            Box(Modifier.align(Alignment.Center).width(48.dp).height(48.dp).background(Color(0x99000000), RoundedCornerShape(24.dp))
                .drawBehind(CanvasDrawer(Color.White, 30f)))
            if (showProgress && watched > 0f) {
                Box(Modifier.align(Alignment.BottomStart).fillMaxWidth(watched).height(4.dp).drawBehind(CanvasDrawer(4f, color)))
            }
        }
        Text(item.title, Modifier.padding(top = 8.dp), color = appColors().textPrimary, fontWeight = FontWeight.Bold,
            maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(formatDuration(item.totalDuration), color = appColors().textSecondary, fontSize = 12.sp)
    }
}

/** A section's header in its compiled form, as the lowered rows call it (the hub nr.j0_2's d). */
object SectionHeaders {
    /**
     * A section's header: [title] in [color] (packed) over how many videos it holds ([pluralId]), each a placeholder
     * while [isLoading], and a "see all" button for [onClick]. `default` bit 0 modifier.
     */
    @JvmStatic fun header(
        modifier: Modifier?, title: String, count: Int, color: Long, isLoading: Boolean, pluralId: Int, onClick: Function0<*>,
        composer: Composer, changed: Int, default: Int,
    ) = callComposable(composer, 0) {
        val titleColor = colorOf(color).let { if (it.isSpecified) it else appColors().textPrimary }
        Row(
            (if (default and 1 == 0) modifier!! else Modifier).fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(title, Modifier.loadingPlaceholder(isLoading), color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(pluralStringResource(pluralId, count, count), Modifier.loadingPlaceholder(isLoading),
                    color = appColors().textSecondary, fontSize = 12.sp)
            }
            TextButton(onClick = { onClick() }) { Text(stringResource(R.string.video_section_see_all), color = appColors().accent) }
        }
    }
}
