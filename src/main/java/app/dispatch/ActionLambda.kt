/*
 * Packs five unrelated one-argument callbacks into a single function object that holds five
 * captured values and a kind selector. invoke casts the captured slots to the types its kind
 * expects, runs one behaviour and returns its result. Kind 0 applies a pending drag event to
 * scroll bookkeeping. Kind 1 restores navigation entries onto a back stack, kind 2 draws a text
 * cursor, kind 3 fills a text input request, and every other kind clears focus and starts a
 * search. A slot holding a value of the wrong type makes the matching cast throw
 * ClassCastException.
 */
package app.dispatch

import android.os.Bundle
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.focus.FocusController
import app.input.InputOptions
import app.input.PositionMapping
import app.input.TextValue
import app.navigation.Entry
import app.navigator.NavBackStack
import app.node.NodeUtils
import app.platform.Locals
import app.platform.PlatformViewConfiguration
import app.search.state.SearchState
import app.search.state.SearchStateTask
import app.text.CursorDefaults
import app.text.TextFieldStateHolder
import app.textinput.CursorAnimation
import app.textinput.InputRequest
import app.textinput.InputSessionHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round

/**
 * The five slots have no fixed meaning; each branch of invoke reads them as its own types, so
 * callers must fill them in the order that kind expects.
 */
class ActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Reorders its arguments into the slots the kind 1 branch reads (entries first, handled last)
     * and fixes kind at 1.
     */
    constructor(
        handled: Ref.BooleanRef,
        entries: ArrayList<*>,
        nextIndex: Ref.IntRef,
        backStack: NavBackStack,
        args: Bundle
    ) : this(entries, nextIndex, backStack, args, handled, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any kind that is not 0 to 3, negatives included, falls into the search branch.
        return when (kind) {
            0 -> {
                val node = first as DragEventNode
                val latest = second as Ref.ObjectRef<DragEventData>
                val consumed = third as Ref.FloatRef
                val logic = fourth as ScrollLogic
                val changed = fifth as Ref.BooleanRef
                val value = p1 as Float
                // When nextEvent yields null, no captured state changes and the branch returns
                // false.
                val event = DragEventNode.nextEvent(node.events)
                if (event != null) {
                    node.handleEvent(event)
                    // The merged event is kept in latest, so deltas accumulate across calls rather
                    // than replacing each other.
                    val merged = latest.element.merge(event)
                    latest.element = merged
                    // consumed becomes the single-axis component of the total merged delta, not of
                    // this event alone.
                    consumed.element = logic.toFloat(logic.singleAxisOffset(merged.delta))
                    // changed is true only when the new consumed total differs from the incoming
                    // value p1 by more than a negligible amount.
                    changed.element = !FloatTolerance.isNegligible(consumed.element - value)
                }

                event != null
            }

            1 -> {
                val handled = fifth as Ref.BooleanRef

                val entries = first as ArrayList<Entry>
                val nextIndex = second as Ref.IntRef
                val backStack = third as NavBackStack
                val args = fourth as Bundle


                val entry = p1 as Entry
                // handled is set before the lookup, so it is true even when the entry is not in
                // the list.
                handled.element = true
                val indexOf = entries.indexOf(entry)
                // Hands over every entry from nextIndex up to and including this one, then
                // advances nextIndex past it. For example, nextIndex 2 and the entry at index 4
                // give subList(2, 5), which holds indices 2, 3 and 4, and nextIndex becomes 5. The
                // sublist is a view backed by entries, and subList throws if nextIndex is already
                // past end.
                val restored: List<Entry> = if (indexOf != -1) {
                    val end = indexOf + 1
                    val subList = entries.subList(nextIndex.element, end)
                    nextIndex.element = end
                    subList
                } else {
                    // An entry not in the list restores nothing and leaves nextIndex unchanged.
                    emptyList()
                }
                backStack.addEntry(entry.destination, args, entry, restored)
                Unit
            }

            2 -> {
                val cursorAnimation = first as CursorAnimation
                val positionMapping = second as PositionMapping
                val textValue = third as TextValue
                val state = fourth as TextFieldStateHolder
                val brush = fifth as Brush
                val drawScope = p1 as ContentDrawScope
                // Content is drawn first so the cursor line lands on top of the text.
                drawScope.drawContent()
                val alpha = cursorAnimation.alpha.value
                // At zero alpha nothing is drawn beyond the content.
                if (alpha != 0.0f) {
                    // the upper 32 bits of the selection hold its start
                    val transformed = positionMapping.toTransformed((textValue.selection shr 32).toInt())
                    val layoutResult = state.layoutResult()
                    val bounds: Rect = if (layoutResult != null) {
                        layoutResult.value.getCursorRect(transformed)
                    } else {
                        // Without a layout result the cursor rect is empty, so any line is drawn
                        // at the top-left with zero height.
                        Rect(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The thickness is floored to whole pixels with a minimum of 1; for example,
                    // 2.6px becomes 2 and 0.4px becomes 1.
                    var cursorWidth = floor(with(drawScope) { CursorDefaults.thickness.toPx() })
                    if (cursorWidth < 1.0f) {
                        cursorWidth = 1.0f
                    }
                    val halfWidth = cursorWidth / 2
                    var centerX = bounds.left + halfWidth
                    val maxX = drawScope.size.width - halfWidth
                    // Clamps the line's centre so the whole stroke stays inside the drawing width.
                    // For example, with a width of 100, a cursor of 2px and bounds.left at 99.5,
                    // the centre is 100.5, which is cut to 99. The lower clamp runs last, so it
                    // wins when the area is narrower than the cursor.
                    if (centerX > maxX) {
                        centerX = maxX
                    }
                    if (centerX < halfWidth) {
                        centerX = halfWidth
                    }
                    // odd widths sit on a half pixel so the line stays sharp
                    val cursorX =
                        if (cursorWidth.toInt() % 2 == 1) floor(centerX) + 0.5f else round(centerX)
                    drawScope.drawLine(
                        brush,
                        Offset(cursorX, bounds.top),
                        Offset(cursorX, bounds.bottom),
                        strokeWidth = cursorWidth,
                        alpha = alpha
                    )
                }
                Unit
            }

            3 -> {
                val textValue = first as TextValue
                val sessionHolder = second as InputSessionHolder
                val options = third as InputOptions
                val onEdit = fourth as CallbackLambda
                val onAction = fifth as (Any?) -> Any?
                val request = p1 as InputRequest
                // With no node in the session holder, the layout state, selection manager and view
                // configuration on the request are all set to null.
                val node = sessionHolder.node
                request.value = textValue


                request.options = options
                request.onEdit = onEdit
                request.onAction = onAction
                request.layoutState = node?.layoutState
                request.selectionManager = node?.selectionManager
                request.viewConfiguration = if (node != null) {
                    // The view configuration comes from the composition local resolved at the
                    // node.
                    NodeUtils.currentValueOf(node, Locals.viewConfiguration) as PlatformViewConfiguration
                } else {
                    null
                }
                Unit
            }

            else -> {
                val focus = first as FocusController
                val onSearch = second as (Any?) -> Any?
                val query = third as String
                val scope = fourth as CoroutineScope
                val searchState = fifth as SearchState

                // Focus is cleared before the query is reported; launch returns without waiting
                // for SearchStateTask to finish.
                FocusController.clear(focus)
                onSearch(query)
                scope.launch(block = SearchStateTask(searchState, null))
                Unit
            }
        }
    }
}
