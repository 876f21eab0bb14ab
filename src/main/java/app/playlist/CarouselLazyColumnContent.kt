/*
 * Builds the carousel's lazy list in a fixed order: one header item from HeaderContent, then
 * feedItems.size items. The keys, content types and item bodies all index into the same feedItems
 * list, so they stay aligned. An empty list still yields the header.
 */
package app.playlist

import h0.f
import actions.IndexedContentType
import actions.IndexedKey
import app.episode.ViewState
import feed.FeedItem
import h0.g_2
import keys.FeedItemKey
import shared.HeaderContent
import t1.b_2

/** Fills the carousel's lazy column: a header item followed by one item per feed item. */
internal class CarouselLazyColumnContent(
    private val uiState: ViewState,
    private val totalDuration: String,
    private val accentColor: Long,
    private val showHeader: Boolean,
    private val programTypeThemeMap: Map<String, Int?>,
    private val onOpenFeedItem: ((FeedItem, String) -> Unit)?,
    private val onAddToPlaylistClicked: ((FeedItem) -> Unit)?,
) : (Any?) -> Any {
    /**
     * arg must be a LazyListScope, or the cast fails.
     */
    override fun invoke(arg: Any?): Any {
        val listScope = arg as androidx.compose.foundation.lazy.LazyListScope
        val state = uiState
        val header = HeaderContent(11, state, totalDuration)
        g_2.e(listScope, null, b_2(header, 739127700, true), 3)
        val feedItems = state.feedItems
        val itemKey = FeedItemKey(27)
        val size = feedItems.size
        val key = IndexedKey(29, itemKey, feedItems)
        val contentType = IndexedContentType(13, feedItems)
        val itemContent = CarouselItemContent(
            feedItems,
            state,
            accentColor,
            showHeader,
            programTypeThemeMap,
            onOpenFeedItem,
            onAddToPlaylistClicked,
        )
        // CarouselItemContent captures every callback and the accent colour, so each item renders
        // with the values this instance was built with.
        listScope.f(size, key, contentType, b_2(itemContent, 2039820996, true))
        return Unit
    }
}
