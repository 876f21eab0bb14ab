/*
 * Fills a lazy list scope with rows for one of several screens, choosing the branch by an integer
 * variant fixed at construction. Each constructor stores its screen's state, header data,
 * timestamp and callbacks in the same untyped fields, and invoke casts them back to the types its
 * branch expects. Three branches first add one header entry through h0.g_2.e and then add one
 * entry per item with lazyListScope.f, giving it the item count, a per-index key function, a
 * per-index content-type function and the row content. The home branch adds three fixed sections
 * before its per-section rows, and the carousel branch has no header.
 */
package app.dispatch2

import actions.SectionKeySelector

import android.content.Context

import carousel.CarouselState

import carouselui.CarouselItem

import com.lansano.rap.em.app.api.entities.Episode

import episodes.EpisodeScreenData

import handlers.StateKeySelector

import headers.SectionBlock
import headers.TitleHeader

import home.HomeCollectionState
import home.HomeState

import homeui.ContinueWatchingItem
import homeui.HomeHeaderItem
import homeui.HomeSectionItem
import homeui.HomeSectionType

import listscreen.ListState

import selectors.CarouselKeySelector

import tq.b0_2

/**
 * A field's meaning depends on variant, so each field only holds the type that its own branch
 * casts to; any other type would throw a ClassCastException inside invoke.
 */
class LazyListBuilder : hr.k {
    // Selects which list this lambda fills: 0 list screen, 1 home, 2 home collection, 3 carousel row, 4 episodes.
    val variant: Int
    val source: Any
    val title: Any
    val timestamp: Long
    val extra: Any
    val onOpen: hr.k
    val onSelect: tq.e_2

    /**
     * This is the only constructor that takes variant from the caller and the only one whose title
     * is a String, which branches 0 and 2 require. The variant passed must match the other
     * arguments too: branch 0 casts extra to Map while branch 2 casts it to hr.n_2.
     */
    constructor(
        source: Any,
        title: String,
        timestamp: Long,
        extra: Any,
        onOpen: hr.k,
        onSelect: hr.k,
        variant: Int,
    ) {
        this.variant = variant
        this.source = source
        this.title = title
        this.timestamp = timestamp
        this.extra = extra
        this.onOpen = onOpen
        this.onSelect = onSelect
    }

    /**
     * Fixes variant 1 (home): title carries the Android Context that the callout section needs,
     * and extra carries the continue-watching callback.
     */
    constructor(
        source: HomeState,
        onOpen: hr.k,
        onSelect: hr.k,
        title: Context,
        extra: hr.k,
        timestamp: Long,
    ) {
        this.variant = 1
        this.source = source
        this.onOpen = onOpen
        this.onSelect = onSelect
        this.title = title
        this.extra = extra
        this.timestamp = timestamp
    }

    /**
     * Fixes variant 4 (episodes): source is the episode list, title the screen data and extra the
     * current Episode.
     */
    constructor(
        source: List<*>,
        title: EpisodeScreenData,
        extra: Episode,
        timestamp: Long,
        onSelect: hr.n_2,
        onOpen: hr.k,
    ) {
        this.variant = 4
        this.source = source
        this.title = title
        this.extra = extra
        this.timestamp = timestamp
        this.onSelect = onSelect
        this.onOpen = onOpen
    }

    /**
     * Fixes variant 3 (carousel row): extra is the theme map, and title carries the item-action
     * callback rather than any text.
     */
    constructor(
        source: CarouselState,
        timestamp: Long,
        extra: Map<*, *>,
        onOpen: hr.k,
        onSelect: hr.k,
        title: hr.n_2,
    ) {
        this.variant = 3
        this.source = source
        this.timestamp = timestamp
        this.extra = extra
        this.onOpen = onOpen
        this.onSelect = onSelect
        this.title = title
    }

    /**
     * Takes the lazy list scope as its argument, adds the entries for the stored variant and
     * returns b0_2.a; an argument of any other type fails the first cast.
     */
    override fun invoke(scope: Any?): Any {
        val lazyListScope = scope as h0.g_2
        when (variant) {
            0 -> {
                val listState = source as ListState
                val headerTitle = title as String
                val themes = extra as Map<*, *>
                val onItemSelect = onSelect as hr.k
                // The header is added as a single entry with a null content type, before the
                // per-item entries, and is built from the same state and title the rows use.
                val header = TitleHeader(2, listState, headerTitle)
                h0.g_2.e(lazyListScope, null, t1.b_2(header, -651261008, true), 3)
                val items = listState.items
                // Keys and content types are both computed per index over the same items list, and
                // size is read from that list, so all three agree on the row count.
                val keySelector = ItemKeySelector(0)
                val size = items.size
                val keys = IndexedItemFunction(0, keySelector, items)
                val contentTypes = IndexedContentType(0, items)
                val itemContent = ListItemContent(items, listState, timestamp, themes, onOpen, onItemSelect, 0)
                lazyListScope.f(size, keys, contentTypes, t1.b_2(itemContent, 2039820996, true))
            }

            1 -> {
                val homeState = source as HomeState
                val onItemSelect = onSelect as hr.k
                val context = title as Context
                val onContinue = extra as hr.k
                // Three fixed entries come in this order: header, callout, continue watching. Each
                // uses a HomeSectionType as its content type and a trailing 1, where the titled
                // headers in the other branches pass null and 3.
                val headerType = HomeSectionType.HEADER
                val open = onOpen
                val headerItem = HomeHeaderItem(homeState, open, onItemSelect)
                h0.g_2.e(lazyListScope, headerType, t1.b_2(headerItem, 652694509, true), 1)
                val calloutType = HomeSectionType.CALLOUT
                val callout = SectionBlock(homeState, context, open, 2)
                h0.g_2.e(lazyListScope, calloutType, t1.b_2(callout, -990400092, true), 1)
                val continueType = HomeSectionType.CONTINUE_WATCHING
                val time = timestamp
                val continueItem = ContinueWatchingItem(homeState, onContinue, time, onItemSelect)
                h0.g_2.e(lazyListScope, continueType, t1.b_2(continueItem, 1098924837, true), 1)
                val sections = homeState.sections
                // Two SectionKeySelector instances with different numbers supply the section key
                // and the section content type, both read per index from homeState.sections.
                val keySelector = SectionKeySelector(17)
                val typeSelector = SectionKeySelector(18)
                val size = sections.size
                val keys = IndexedItemFunction(2, keySelector, sections)
                val contentTypes = IndexedItemFunction(3, typeSelector, sections)
                // Every section row receives the same onContinue callback and timestamp as the
                // continue-watching entry above it.
                val sectionItem = HomeSectionItem(sections, homeState, onContinue, time, onItemSelect)
                lazyListScope.f(size, keys, contentTypes, t1.b_2(sectionItem, 802480018, true))
            }

            2 -> {
                val collectionState = source as HomeCollectionState
                val headerTitle = title as String
                val onItemAction = extra as hr.n_2
                val onItemSelect = onSelect as hr.k
                val header = TitleHeader(3, collectionState, headerTitle)
                h0.g_2.e(lazyListScope, null, t1.b_2(header, -1854045439, true), 3)
                val items = collectionState.items
                // Unlike the list screen, the keys here come from a selector that holds the
                // collection state itself.
                val keySelector = StateKeySelector(collectionState, 2)
                val size = items.size
                val keys = IndexedItemFunction(4, keySelector, items)
                val contentTypes = IndexedContentType(2, items)
                // In this position the item-action callback takes the place of the theme map that
                // the list-screen branch passes.
                val itemContent = ListItemContent(items, collectionState, timestamp, onItemAction, onOpen, onItemSelect, 2)
                lazyListScope.f(size, keys, contentTypes, t1.b_2(itemContent, 2039820996, true))
            }

            3 -> {
                val carouselState = source as CarouselState
                val themes = extra as Map<*, *>
                val onItemSelect = onSelect as hr.k
                val onItemAction = title as hr.n_2
                val items = carouselState.items
                val keySelector = CarouselKeySelector(2)
                val size = items.size
                val keys = IndexedItemFunction(7, keySelector, items)
                val contentTypes = IndexedContentType(4, items)
                val itemContent = CarouselItem(items, carouselState, timestamp, themes, onOpen, onItemSelect, onItemAction)
                lazyListScope.f(size, keys, contentTypes, t1.b_2(itemContent, 802480018, true))
            }

            else -> {
                // Any variant other than 0 to 3 lands here, so an unrecognised number is treated
                // as the episodes layout and only its casts decide whether it runs.
                val items = source as List<*>
                val screenData = title as EpisodeScreenData
                val episode = extra as Episode
                val onItemAction = onSelect as hr.n_2
                val header = SectionBlock(items, screenData, episode, 3)
                h0.g_2.e(lazyListScope, null, t1.b_2(header, -1624288114, true), 3)
                val keySelector = ItemKeySelector(10)
                val size = items.size
                val keys = IndexedItemFunction(13, keySelector, items)
                val contentTypes = IndexedContentType(7, items)
                val itemContent = ListItemContent(items, screenData, timestamp, onItemAction, onOpen, items, 3)
                lazyListScope.f(size, keys, contentTypes, t1.b_2(itemContent, 2039820996, true))
            }
        }
        // Every branch reaches this same return value.
        return b0_2.a
    }
}
