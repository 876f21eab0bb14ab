/*
 * Packs many two-argument callbacks into one function object holding three captured values and a
 * kind selector, and invoke always returns Unit. Kinds 0 and 10 handle pointer drag steps, and
 * kind 1 pushes one scroll step through a scroll scope. Kind 2 routes a feed item click. The other
 * kinds call a composable screen or component, passing p1 as the Composer and never reading p2.
 * The three constructors differ only in argument order, and the last one fixes kind at 10.
 */
package app.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import app.defaults.DownloadViewModel
import app.download.ShowSheet
import app.account.state.EditionsPresenter
import app.filters.FacultyFilter
import app.faculty.FacultyScreens
import app.feed2.FeedItemDto
import app.media.events.FeedPresenter
import app.library.LibraryScreens
import library.LibraryViewModel
import app.loader.LoaderScreens
import app.loader.LoaderViewModel
import app.marketing.StringResources
import app.media.events.RawEventBatchReader
import app.node.NodeUtils
import app.account.ProfileScreens
import app.routing.Navigator
import app.search.SearchScreens
import io.SearchViewModel
import app.layout.SelectionState
import app.text.PopupContent
import app.text.TextHandle
import app.tracking.PointerTracking
import app.ui.ActionRows
import app.ui.ContentLambda
import app.ui.VisibilityState
import com.lansano.rap.em.app.api.entities.MarketingModal
import com.lansano.rap.em.app.core.entites.CarouselListType
import kotlin.jvm.internal.Ref

/**
 * Every branch casts first, second and third to its own types, so a caller must supply values that
 * match the kind it chooses.
 */
class DispatchLambda3 : (Any?, Any?) -> Any? {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, marker: Int, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Used for selection handle drags: the selection state goes in first, the running drag total
     * in second and the start position in third.
     */
    constructor(second: Ref.LongRef, third: Ref.LongRef, first: SelectionState) {
        this.kind = 10
        this.second = second
        this.first = first
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val node = first as DragNode
                val previousPosition = second as Ref.LongRef
                val tracker = third as RawEventBatchReader
                val change = p1 as PointerInputChange
                val delta = p2 as Offset
                // The node's origin is re-measured in screen coordinates on every drag step.
                val currentPosition = NodeUtils.requireCoordinates(node).localToScreen(Offset.Zero)
                // If the node itself moved on screen since the last step, the shift is added to
                // nodeOffset so tracked positions follow it. For example, a previous position of
                // (10, 20) and a current one of (10, 35) add (0, 15).
                if (currentPosition != Offset(previousPosition.element)) {
                    val offsetDelta = currentPosition - Offset(previousPosition.element)
                    node.nodeOffset = node.nodeOffset + offsetDelta
                }
                // Stored packed, so the next step can compare against this position.
                previousPosition.element = currentPosition.packedValue
                PointerTracking.addPointerInputChange(tracker, change, node.nodeOffset)
                // trySend does not suspend, and its result is not checked; with no channel, no
                // delta is sent.
                node.channel?.trySend(DragDelta(delta.packedValue))
            }

            1 -> {
                val consumed = first as Ref.FloatRef
                val logic = second as ScrollLogic
                val scope = third as ScrollingScope
                val value = p1 as Float
                // Requests only what p1 adds beyond the amount consumed so far; for example, a
                // consumed total of 30 and a value of 50 request 20 on the logic's axis.
                val delta = logic.reverseIfNeeded(logic.toOffset(value - consumed.element))
                val scrollLogic = scope.logic
                val consumedNow = logic.reverseIfNeeded(
                    logic.toFloat(scrollLogic.dispatchScroll(scrollLogic.scrollScope, delta, 1))
                )
                // The total grows by what the scroll actually consumed, which can be less than the
                // amount requested.
                consumed.element += consumedNow
            }

            2 -> {
                val presenter = first as FeedPresenter
                val onOpen = second as (Any?, Any?) -> Any?
                val showLocked = third as MutableState<Boolean>
                val feedItem = p1 as FeedItemDto
                val source = p2 as String

                // Locked items only raise showLocked. Accessible chapter items go to the
                // presenter, and every other accessible item calls onOpen with its id and the
                // source string.
                if (feedItem.isAccessible) {
                    if (feedItem.listType == CarouselListType.CHAPTER) {
                        presenter.openChapter(feedItem)
                    } else
                        onOpen(feedItem.itemId, source)
                } else
                    showLocked.value = true
            }

            3 -> {
                val viewModel = first as DownloadViewModel
                val ids = second as LongArray
                val onDismiss = third as () -> Unit
                // In the composable kinds, p1 is the Composer passed through to the call.
                val composer = p1 as Composer
                ShowSheet.DownloadSheet(viewModel, ids, onDismiss, composer, updateChangedFlags(1))
            }

            4 -> {
                val modifier = first as Modifier
                val onFirst = second as () -> Unit
                val onSecond = third as () -> Unit
                val composer = p1 as Composer
                ActionRows.ActionRow(modifier, onFirst, onSecond, composer, updateChangedFlags(1))
            }

            5 -> {
                val viewModel = first as LoaderViewModel
                val navigator = second as Navigator
                val onBack = third as () -> Unit
                val composer = p1 as Composer
                LoaderScreens.LoaderScreen(viewModel, navigator, onBack, composer, updateChangedFlags(1))
            }

            6 -> {
                val viewModel = first as LibraryViewModel

                val navigator = second as Navigator
                val onSelect = third as (Any?) -> Any?
                val composer = p1 as Composer
                LibraryScreens.LibraryScreen(viewModel, navigator, onSelect, composer, updateChangedFlags(1))
            }

            7 -> {
                val modifier = first as Modifier
                val visibility = second as VisibilityState
                val content = third as ContentLambda
                val composer = p1 as Composer
                PopupContent.AnimatedPopup(modifier, visibility, content, composer, updateChangedFlags(385))
            }

            8 -> {
                val onConfirm = first as () -> Unit
                val onDismiss = second as () -> Unit
                val modal = third as MarketingModal
                val composer = p1 as Composer
                StringResources.MarketingDialog(onConfirm, onDismiss, modal, composer, updateChangedFlags(1))
            }

            9 -> {
                val presenter = first as EditionsPresenter
                val navigator = second as Navigator
                val onBack = third as () -> Unit
                val composer = p1 as Composer
                ProfileScreens.EditionsScreen(presenter, navigator, onBack, composer, updateChangedFlags(1))
            }

            10 -> {

                val dragTotal = second as Ref.LongRef
                val selection = first as SelectionState
                val startPosition: Ref.LongRef = third as Ref.LongRef
                val change = p1 as PointerInputChange
                val delta = p2 as Offset
                // Each delta is added to the packed running total, kept as an Offset.
                dragTotal.element = (Offset(dragTotal.element) + delta).packedValue
                val total = dragTotal.element
                // The cursor handle is placed at the start position plus the whole accumulated
                // drag. For example, a start of (100, 40) and deltas of (5, 0) and (3, 0) place it
                // at (108, 40).
                selection.setDragPosition(TextHandle.Cursor, Offset(startPosition.element) + Offset(total))
                // The pointer change is consumed and haptic feedback runs only when applyValue
                // reports true; with no haptics object, only the consume happens.
                if (selection.applyValue(selection.currentValue())) {
                    change.consume()
                    val haptics = selection.hapticFeedback
                    haptics?.perform(9)
                }
            }

            11 -> {
                val modifier = first as Modifier
                val filter = second as FacultyFilter
                val onSelect = third as (Any?) -> Any?
                val composer = p1 as Composer
                FacultyScreens.FacultyFilterScreen(modifier, filter, onSelect, composer, updateChangedFlags(1))
            }

            12 -> {
                val modifier = first as Modifier
                val viewModel = second as SearchViewModel
                val onSelect = third as (Any?) -> Any?
                val composer = p1 as Composer
                SearchScreens.SearchScreen(modifier, viewModel, onSelect, composer, updateChangedFlags(7))
            }

            else -> {
                val modifier = first as Modifier
                val query = second as String
                val onSelect = third as (Any?) -> Any?
                val composer = p1 as Composer
                SearchScreens.SearchQueryScreen(modifier, query, onSelect, composer, updateChangedFlags(1))
            }
        }
        // Every kind, including the composable ones, yields Unit.
        return Unit
    }
}
