package app.video.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.feed2.FeedItemDto
import app.media.events.MediaViewState
import app.theme.appColors
import app.ui.placeholder.loadingPlaceholder
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.core.entites.CarouselListType
import compose.lowered.Compiled
import compose.lowered.colorOf
import compose.lowered.lambdaOf

/**
 * The video list's lazy list: variant 2 of app/dispatch2/LazyListBuilder.kt (whose other variants are the home,
 * list, carousel and episodes screens' lists, over states and item lambdas that those screens bring), moved here
 * for VideoScreenContent. [title] is the list's total duration, [timestamp] the rows' colour (packed); [extra] opens
 * an item (with the list's title), [onOpen] adds one to a playlist, [onSelect] opens a playlist item's own list.
 */
class VideoListItems(
    val source: Any,
    val title: String?,
    val timestamp: Long,
    val extra: Any,
    val onOpen: Function1<*, *>,
    val onSelect: Function1<*, *>,
    val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(scope: Any?): Any? {
        val lazyListScope = scope as LazyListScope
        val collectionState = source as MediaViewState
        val headerTitle = title as String
        @Suppress("UNCHECKED_CAST")
        val onItemAction = extra as (Any?, Any?) -> Any?
        @Suppress("UNCHECKED_CAST")
        val onItemSelect = onSelect as (Any?) -> Any?
        val header = Compiled.composableLambdaInstance(-1854045439, VideoListHeader(collectionState, headerTitle))
        lazyListScope.item(content = lambdaOf<@Composable LazyItemScope.() -> Unit>(header))
        val items = collectionState.items
        val keySelector = VideoListKeys(collectionState)
        val size = items.size
        @Suppress("UNCHECKED_CAST")
        val itemContent = VideoListRows(items, collectionState, timestamp, onItemAction, onOpen as (Any?) -> Any?, onItemSelect)
        lazyListScope.items(size, { index -> keySelector(index, items[index]) }, { items[it].itemType }) { index ->
            itemContent.Row(index)
        }
        // Every variant returns Unit.
        return Unit
    }
}

/**
 * The list's header: kind 3 of app/callbacks/ComposeLambda.kt (an R8 group whose other kinds are material internals
 * and other screens'), moved here: how many videos (bold, 18 sp) over [second], the total duration (12 sp), each a
 * placeholder while loading.
 */
class VideoListHeader(private val first: MediaViewState, private val second: String) : app.compose.ComposableContent {
    @Composable
    override fun render(scope: Any?) {
        val count = first.count
        val loading = first.loading
        Column(Modifier.padding(bottom = 8.dp)) {
            Text(
                pluralStringResource(R.plurals.collection_items_count, count, count),
                Modifier.padding(horizontal = 16.dp).loadingPlaceholder(loading),
                color = appColors().textPrimary, fontSize = 18.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold,
            )
            Text(
                second, Modifier.padding(horizontal = 16.dp).loadingPlaceholder(loading),
                color = appColors().textSecondary, fontSize = 12.sp, lineHeight = 14.sp, letterSpacing = 0.5.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * The list's item keys: kind 2 of app/dispatch/LambdaDispatcher2.kt (an R8 group of foundation internals and other
 * screens' lambdas), moved here. Two items with the same id under the same playlist get the same key; with no
 * playlist the middle part is the text "null".
 */
class VideoListKeys(private val receiver: MediaViewState) : (Any?, Any?) -> Any {
    override fun invoke(p0: Any?, p1: Any?): Any = with(receiver) {
        val item = p1 as FeedItemDto
        "${item.id}_${episodePlaylist?.id}_VideoList"
    }
}

/**
 * The list's rows, which no version declares (ListItemContent kind 2), written from their call: each video as the
 * video tile on the program's colour ([color], packed). A tap opens the item ([onItemAction], with the list's
 * title): a video plays, a playlist item opens its own list ([onSelect]); its menu's entry adds it to a playlist
 * ([onOpen]).
 */
class VideoListRows(
    private val items: List<FeedItemDto>,
    private val state: MediaViewState,
    private val color: Long,
    private val onItemAction: (Any?, Any?) -> Any?,
    private val onOpen: (Any?) -> Any?,
    private val onSelect: (Any?) -> Any?,
) {
    @Composable
    fun Row(index: Int) {
        val item = items[index]
        val tileColor = colorOf(color).let { if (it.isSpecified) it else appColors().accent }
        var menu by remember { mutableStateOf(false) }
        Box(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)
                .background(tileColor, RoundedCornerShape(8.dp))
                .clickable { if (item.itemType == CarouselListType.PLAYLIST) onSelect(item) else onItemAction(item, state.title) }
                .loadingPlaceholder(state.isLoading),
        ) {
            ConstraintLayout(Modifier.fillMaxWidth().padding(bottom = 16.dp, end = 40.dp)) {
                VideoCameraContent(this, {}, Modifier, item.title, item.artworkUrl, item.duration)
            }
            Box(Modifier.align(Alignment.TopEnd)) {
                IconButton(onClick = { menu = true }) {
                    Icon(Icons.Filled.MoreVert, stringResource(R.string.video_item_more_actions), tint = Color.White)
                }
                DropdownMenu(menu, onDismissRequest = { menu = false }) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.video_item_add_to_playlist)) },
                        onClick = { menu = false; onOpen(item) },
                    )
                }
            }
        }
    }
}
