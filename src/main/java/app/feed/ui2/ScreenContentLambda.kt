/*
 * Packs several unrelated callbacks into one function type: kind selects the branch, and the three
 * captured slots are read as different types in each branch. Kinds 0 and 3 fill a lazy-list scope
 * with items, and kind 1 writes per-character boxes for one paragraph into a shared float array.
 * Kind 2 builds a paged feed flow for a program type, kind 4 starts playback of an episode, and
 * the last kind makes the Y call with image.element between two paired s calls. Kind 1 advances
 * two shared Ref values on every call, so consecutive calls append after each other's output. The
 * secondary constructors fix kind and the slot order, while kinds 2 and 4 use the primary
 * constructor.
 */
package app.feed.ui2

import appconfig.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.toFeedItem
import content.FeedCache
import content.FeedLoader
import content.FeedMappers
import content.FeedRepository
import episodes.EpisodeListState
import episodes.EpisodeListViewModel
import feed.FeedType
import feedtypes.FeedTypes
import home.ContentRow
import keys.KeySelector
import kotlin.jvm.internal.Ref
import lists.ItemContentType
import lists.ItemKey
import playback.PlayerLauncher
import player.FeedItemSource
import player.PlaybackSource
import player.SimpleFeedItemSource
import progress.PlaybackProgress
import queue.QueueBuilder
import rows.ListItemContent

class ScreenContentLambda(
    private val captured: Any?,
    private val captured1: Any?,
    private val captured2: Any?,
    private val position: Long,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * For kind 1, sw is the output array, items is the next write index into it, and pad is the
     * running amount added to every box's top and bottom.
     */
    constructor(position: Long, sw: FloatArray, items: Ref.IntRef, pad: Ref.FloatRef) :
            this(sw, items, pad, position, 1)

    /**
     * For kind 5, b1 is stored in the position field and is later passed on to the Y call.
     */
    constructor(c: d2.b_2, image: Ref.ObjectRef<*>, b1: Long, e: e2.m_2) :
            this(c, image, e, b1, 5)

    /**
     * For kind 3, onItem goes into captured1 and episodes into captured2, the reverse of their
     * parameter order.
     */
    constructor(list: List<*>, episodes: List<*>, position: Long, onItem: (Any?) -> Any?) :
            this(list, onItem, episodes, position, 3)

    constructor(state: ContentRow, position: Long, onItem: (Any?) -> Any?, onSelect: (Any?) -> Any?) :
            this(state, onItem, onSelect, position, 0)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = captured as ContentRow
                val onItem = captured1 as (Any?) -> Any?
                val onSelect = captured2 as (Any?) -> Any?
                val scope = p1 as h0.g_2
                val items = state.items
                val keys = KeySelector(1)
                val size = items.size
                val key = ItemKey(6, keys, items)
                val contentType = ItemContentType(3, items)
                // As with the admin playlist row, the count, key and content type come from
                // state.items, and the content receives both callbacks.
                val content = ListItemContent(items, state, position, onItem, onSelect)
                scope.f(size, key, contentType, t1.b_2(content, 802480018, true))
                Unit
            }
            1 -> {
                val sw = captured as FloatArray
                val items = captured1 as Ref.IntRef
                val pad = captured2 as Ref.FloatRef
                val info = p1 as h3.z_2
                val startIndex = info.b
                val paragraph = info.a
                val endIndex = info.c
                // clampedStart is the larger of info.b and t0_2.g(position), and clampedEnd is the
                // smaller of info.c and t0_2.f(position). For example, info.b 10 and info.c 30
                // against 15 and 40 give 15 and 30. Both values then pass through info.d before
                // localRange is formed.
                val clampedStart = if (startIndex > h3.t0_2.g(position)) info.b else h3.t0_2.g(position)
                val clampedEnd = if (endIndex >= h3.t0_2.f(position)) h3.t0_2.f(position) else endIndex
                val localRange = h3.s_2.b(info.d(clampedStart), info.d(clampedEnd))
                var index = items.element
                val layout = paragraph.d
                val startOffset = h3.t0_2.g(localRange)
                val endOffset = h3.t0_2.f(localRange)
                val textLayout = layout.f
                val length = textLayout.text.length
                // The four checks report through n3.a_2.a with their messages. The writing below
                // expects 0 <= startOffset < endOffset <= length.
                if (startOffset < 0) {
                    n3.a_2.a("startOffset must be > 0")
                }
                if (startOffset >= length) {
                    n3.a_2.a("startOffset must be less than text length")
                }
                if (endOffset <= startOffset) {
                    n3.a_2.a("endOffset must be greater than startOffset")
                }
                if (endOffset > length) {
                    n3.a_2.a("endOffset must be smaller or equal to text length")
                }
                // Each character takes four floats, so a 5-character range needs 20 free slots
                // starting at index.
                val required = (endOffset - startOffset) * 4
                if (sw.size - index < required) {
                    n3.a_2.a("array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 4")
                }
                // Writes left, top, right and bottom of every character box in the range into sw
                var line = textLayout.getLineForOffset(startOffset)
                // endOffset is exclusive, so lastLine is taken from endOffset - 1. The loop then
                // visits every line from line through lastLine inclusive.
                val lastLine = textLayout.getLineForOffset(endOffset - 1)
                val cache = d3.g_2(layout)
                if (line <= lastLine) {
                    while (true) {
                        val lineStart = textLayout.getLineStart(line)
                        val lineEnd = layout.f(line)
                        // On each line, only offsets inside both the range and that line are
                        // visited. A range that crosses a line break therefore writes boxes from
                        // both lines, each with its own line's top and bottom.
                        var offset = Math.max(startOffset, lineStart)
                        val lineLimit = Math.min(endOffset, lineEnd)
                        val top = layout.g(line)
                        val bottom = layout.e(line)
                        val ltr = textLayout.getParagraphDirection(line) == 1
                        while (offset < lineLimit) {
                            val rtl = textLayout.isRtlCharAt(offset)
                            val left: Float
                            val right: Float
                            // The four cases cover every combination of paragraph direction and
                            // character direction. The edge at offset becomes the left side for a
                            // left-to-right character and the right side for a right-to-left one.
                            // The last argument to cache.a is true exactly when the character's
                            // direction matches the paragraph's.
                            if (ltr && !rtl) {
                                left = cache.a(offset, false, false, true)
                                right = cache.a(offset + 1, true, true, true)
                            } else if (ltr && rtl) {
                                right = cache.a(offset, false, false, false)
                                left = cache.a(offset + 1, true, true, false)
                            } else if (!ltr && rtl) {
                                right = cache.a(offset, false, false, true)
                                left = cache.a(offset + 1, true, true, true)
                            } else {
                                left = cache.a(offset, false, false, false)
                                right = cache.a(offset + 1, true, true, false)
                            }
                            sw[index] = left
                            sw[index + 1] = top
                            sw[index + 2] = right
                            sw[index + 3] = bottom
                            index += 4
                            offset++
                        }
                        if (line == lastLine) {
                            break
                        }
                        line++
                    }
                }
                // Shifts the written boxes down by the height of the preceding paragraphs
                val rangeEnd = h3.t0_2.e(localRange) * 4 + items.element
                var i = items.element
                while (i < rangeEnd) {
                    val topIndex = i + 1
                    val topValue = sw[topIndex]
                    val shift = pad.element
                    sw[topIndex] = topValue + shift
                    sw[i + 3] += shift
                    i += 4
                }
                // items now points past this call's boxes, and pad grows by paragraph.b(). The
                // next call therefore writes after these boxes and shifts by the running sum.
                items.element = rangeEnd
                val previous = pad.element
                pad.element = paragraph.b() + previous
                Unit
            }
            2 -> {
                val config = captured as ProgramTypeConfigData
                val vm = captured1 as FeedRepository
                val cache = captured2 as FeedCache
                p1 as FirestorePaths
                val programType = config.programType
                val paths = AppConfig.firestorePaths
                val simpleFeedItems = paths?.v1?.simpleFeedItems
                // The loader key joins the simpleFeedItems path and the program type with a slash,
                // so a path of feeds and a type of music give feeds/music.
                val key = (simpleFeedItems ?: "") + "/" + programType
                val map = vm.loaders
                // A loader is created only when vm.loaders has none for the key. Later calls for
                // the same key reuse that stored loader.
                if (map[key] == null) {
                    map[key] = FeedLoader(vm)
                }
                val loader = map[key]!! as FeedLoader
                val res = vm.pagedFeed(config, cache, position, key, loader)
                // The flag that FeedMappers.canLoadForward derives from the pagination state is
                // passed to combineLatest together with the filtered content and
                // FeedMappers.combineContent.
                sp.o_2.combineLatest(res.paginationState.map(FeedMappers.canLoadForward), res.filteredContentSource, FeedMappers.combineContent)
            }
            3 -> {
                val list = captured as List<*>
                val onItem = captured1 as (Any?) -> Any?
                val episodes = captured2 as List<*>
                val scope = p1 as h0.g_2
                val size = list.size
                val contentType = ItemContentType(8, list)
                val content = ListItemContent(list, position, onItem, episodes, list)
                // Two groups are registered in order, both with a null key: list through
                // ListItemContent, then episodes through RowItemContent variant 1.
                scope.f(size, null, contentType, t1.b_2(content, 2039820996, true))
                val episodeCount = episodes.size
                val episodeContentType = ItemContentType(9, episodes)
                val episodeContent = RowItemContent(episodes, episodes, position, onItem, 1)
                scope.f(episodeCount, null, episodeContentType, t1.b_2(episodeContent, 2039820996, true))
                Unit
            }
            4 -> {
                val vm = captured as EpisodeListViewModel
                val feedId = captured1 as String
                val episodeId = captured2 as String
                val ep = p1 as Episode
                val player = vm.player
                val queue = QueueBuilder.build(ep, (vm.state as EpisodeListState).currentUser())
                val feedType = FeedTypes.parse(feedId)
                // Feeds that parse as FeedType.SIMPLE get a SimpleFeedItemSource, and every other
                // type gets a FeedItemSource. Both are built from the captured episodeId, not from
                // ep.id.
                val source: PlaybackSource = when (feedType) {
                    FeedType.SIMPLE -> SimpleFeedItemSource(episodeId)
                    else -> FeedItemSource(episodeId)
                }
                val user = (vm.state as EpisodeListState).currentUser()
                val state = vm.state as EpisodeListState
                val bookmarks = state.bookmarks
                // Without saved progress for ep.id, null is passed where FeedUpdateHandler passes
                // an empty map. Here position fills the slot that FeedUpdateHandler fills with the
                // feed timestamp.
                val progress = state.progress[ep.id] as PlaybackProgress?
                val media = if (progress != null) {
                    com.bumptech.glide.d_2.r(progress, ep.toFeedItem().getMediaForUser((vm.state as EpisodeListState).currentUser()))
                } else {
                    null
                }
                PlayerLauncher.play(player, queue, source, position, user, bookmarks, media, false, null, false, null, 7104)
                Unit
            }
            else -> {
                val c = captured as d2.b_2
                val image = captured1 as Ref.ObjectRef<*>
                val b1 = position
                val e = captured2 as e2.m_2
                val scope = p1 as w2.k0_2
                scope.b()
                val dx = c.a
                val dy = c.b
                val canvasScope = scope.a
                (canvasScope.b.b as wk.c_2).s(dx, dy)
                // The s call with the negated c.a and c.b values sits in finally, so it runs even
                // if the Y call throws.
                try {
                    g2.d_2.Y(scope, image.element as e2.g_2, b1, 0L, 0.0f, e, 0, 890)
                } finally {
                    (canvasScope.b.b as wk.c_2).s(-dx, -dy)
                }
                Unit
            }
        }
    }
}
