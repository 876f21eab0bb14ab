/*
 * Dispatches on kind to one of several three-argument actions covering feed clicks, scroll
 * requests, lazy-list and pager providers, bring-into-view geometry, composition swapping, source
 * traces and search and mood callbacks. Each branch casts first, second and third to the types it
 * needs. Some branches return a built value such as an ItemProvider, PageContent, a rect or a
 * trace list, and the rest return Unit. The Composer constructor fixes kind 5.
 */
package app.feed.ui

import androidx.compose.foundation.lazy.layout.e_2
import callbacks.CallbackTask
import changes.ChangeList
import changes.SourceTracker
import collection.MutableVector
import com.lansano.rap.em.app.api.entities.FeedItemMedia
import com.lansano.rap.em.app.api.entities.PlaylistType
import completables.ChainedTask
import database.DbTasks
import errors.Errors
import events.SelectionEvent
import app.feed2.FeedItemDto
import focus.FocusHelper
import geometry.Bounds
import bounds.BoundsProvider
import layout.Coordinates
import lazylist.IntervalContent
import lazylist.ItemProvider
import lazylist.ItemScope
import lazylist.ListState
import logging.Logs
import moods.MoodAnalytics
import moods.MoodScreenState
import observers.CallbackObserver
import operations.DbOperation
import pager.PageContent
import playlists.PlaylistCallback
import playlist.ui.PlaylistPresenter
import playlists.PlaylistState
import relocation.ResponderNode
import runtime.Anchor
import runtime.Composer
import runtime.MovableContent
import runtime.MutableValueState
import runtime.SlotReader
import runtime.SlotWriter
import runtime.ValueState
import rx.RxSchedulers
import scrolling.ScrollAnimation
import scrolling.ScrollContentNode
import scrolling.ScrollRequest
import scrolling.ScrollSpec
import services.LoggingCallback
import services.ServiceTask
import snapshots.DerivedValue
import text.TextFieldState
import tracking.EventTracker
import traces.SourceTraces
import units.IntSizes

class SwitchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : () -> Any? {
    /**
     * Always yields kind 5, and content is never stored, so only the composer, change list and
     * reader reach invoke.
     */
    constructor(composition: Composer, applier: ChangeList, runnable: SlotReader, content: MovableContent) :
        this(composition, applier, runnable, 5)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any kind not listed, including 7 and 8, falls to the else branch.
        when (kind) {
            0 -> {
                val media = first as FeedItemMedia?
                val action = second as (FeedItemDto, Any?) -> Any?
                val item = third as FeedItemDto
                // A null media skips the action; otherwise the action gets the item and media.id.
                if (media != null) {
                    action.invoke(item, media.id)
                }
            }
            1 -> {
                val holder = first as ScrollContentNode
                val iterator = second as ScrollAnimation
                val event = third as ScrollSpec
                val queue = holder.requests
                // Resumes requests from the newest end of the vector. For example, with [A, B, C],
                // where C is visible and B is not, C is removed and resumed, the loop stops at B,
                // and A stays pending.
                while (true) {
                    val vector = queue.vector as MutableVector
                    var size = vector.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    // After the decrement, size indexes the last, newest request.
                    size--
                    val rect = (vector.content[size] as ScrollRequest).currentBounds.invoke() as Bounds?
                    // Stop at the newest request that is not fully visible yet
                    if (rect != null && !holder.isFullyVisible(holder.viewportSize, rect)) {
                        break
                    }
                    val pending = queue.vector as MutableVector
                    (pending.removeAt(pending.size - 1) as ScrollRequest).continuation.resumeWith(Result.success(Unit))
                }
                // Focus tracking stops only once the focused child's bounds are non-null and fully
                // visible.
                if (holder.trackingFocusedChild) {
                    val current = holder.focusedChildBounds()
                    if (current != null && holder.isFullyVisible(holder.viewportSize, current)) {
                        holder.trackingFocusedChild = false
                    }
                }
                // The delta is computed after the queue is drained, from the holder's current
                // state.
                iterator.value = ScrollContentNode.scrollDelta(holder, event)
            }
            2 -> {
                val state = first as ValueState<*>
                val pager = second as ListState
                val context = third as ItemScope
                val content = state.value as IntervalContent
                // The nearest range is read at call time, so the provider reflects the scroll
                // position when invoke runs.
                val scrollState = e_2((pager.scrollPosition.nearestRange as DerivedValue<*>).value as IntRange, content)
                return ItemProvider(pager, content, context, scrollState)
            }
            3 -> {
                val lazyListState = first as MutableValueState<*>
                val categoriClient = second as MutableValueState<*>
                val onClicked = third as () -> Any?
                val listState = lazyListState.value as (Any?, Any?, Any?, Any?) -> Any?
                val client = categoriClient.value as ((Any?) -> Any?)?
                val clicked = (onClicked.invoke() as Number).toInt()
                return PageContent(listState, client, clicked)
            }
            4 -> {
                val requester = first as ResponderNode
                val event = second as Coordinates
                val coordinates = third as BoundsProvider
                // A null local rect returns null without touching the content node.
                val rect = ResponderNode.localRect(requester, event, coordinates)
                return if (rect != null) {
                    val node = requester.contentNode
                    // A viewport size that compares equal to 0L means the parents are not placed
                    // yet, and illegalState is raised.
                    if (IntSizes.areEqual(node.viewportSize, 0L)) {
                        Errors.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits negates the packed offset
                    rect.translate(node.computeOffset(node.viewportSize, rect) xor 0x8000000080000000UL.toLong())
                } else {
                    null
                }
            }
            5 -> {
                val composition = first as Composer
                val applier = second as ChangeList
                val runnable = third as SlotReader
                val group = composition.changeWriter
                val previousList = group.changeList
                // Swaps in the given change list and reader, restoring the previous ones on exit
                try {
                    group.changeList = applier
                    val previousReader = composition.reader
                    val previousCounts = composition.nodeCounts
                    val previousOverrides = composition.nodeCountOverrides
                    // Node counts and overrides are cleared so the nested work starts without the
                    // outer counts; the finally block below puts them back.
                    composition.nodeCounts = null
                    composition.nodeCountOverrides = null
                    try {
                        composition.reader = runnable
                        val previousPending = group.startPending
                        try {
                            // The finally blocks unwind from the inside out: startPending first,
                            // then the reader, counts and overrides, and the change list last, so
                            // each is restored even when the body throws.
                            group.startPending = false
                            throw NullPointerException()
                        } finally {
                            group.startPending = previousPending
                        }
                    } finally {
                        composition.reader = previousReader
                        composition.nodeCounts = previousCounts
                        composition.nodeCountOverrides = previousOverrides
                    }
                } finally {
                    group.changeList = previousList
                }
            }
            6 -> {
                val nearestScrollableGroup = first as Anchor?
                val scope = second as SlotWriter
                val state = third as SourceTracker
                if (nearestScrollableGroup != null) {
                    // Advances by the anchor's index minus the current group, for example 12 - 5 =
                    // 7, so the current group becomes the anchor. A null anchor leaves the writer
                    // where it is.
                    scope.advanceBy(scope.anchorIndex(nearestScrollableGroup) - scope.currentGroup)
                }
                val startRange = scope.currentGroup
                val groups = SourceTraces.collect(scope, null, startRange, null)
                // The key comes from the last collected trace; an empty trace list gives null.
                val key = groups.lastOrNull()?.key
                var itemGroups = state.entriesFor(key)
                if (key != null && itemGroups.isNotEmpty()) {
                    val scrollableGroup = itemGroups.first()
                    val rest = itemGroups.drop(1)
                    // Only the first entry is replaced, by a copy carrying (null, key), and the
                    // rest keep their order. For example, [e1, e2, e3] becomes [e1.copy(null,
                    // key), e2, e3].
                    itemGroups = listOf(scrollableGroup.copy(null, key)) + rest
                }
                // The writer's traces come before the tracker's entries.
                return groups + itemGroups
            }
            9 -> {
                val onValueChange = first as (String) -> Any?
                val textFieldState = second as FocusHelper
                val searchQuery = third as MutableValueState<String>
                // The callback is told about the clear first, then the state is emptied, then
                // focus is released.
                onValueChange.invoke("")
                searchQuery.value = ""
                FocusHelper.release(textFieldState)
            }
            10 -> {
                val heroWatchAnalyticsService = first as MoodAnalytics
                val mood = second as MoodScreenState
                val invoke = third as () -> Any?
                val items = mood.selectedItems()
                val moodId = mood.moodId
                val tracker = heroWatchAnalyticsService.tracker
                // The event carries moodId and the selected items' values in selection order.
                val values = items.map { it.value }
                (tracker as EventTracker).track(SelectionEvent(moodId, values))
                // The callback runs only after tracking returns.
                invoke.invoke()
            }
            else -> {
                (first as () -> Any?).invoke()
                (second as (String) -> Any?).invoke("")
                (third as () -> Any?).invoke()
            }
        }
        return Unit
    }
}
