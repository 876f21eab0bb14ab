/*
 * Runs one of many small actions, chosen by caseId, each time the object is called with no
 * arguments. Each case casts receiver and argument to the types it expects. Several cases forward
 * a value to a callback or launch a coroutine block in a view model scope. Others compute a
 * result, such as a magnifier center, a styled layout, an item provider, a transformed text or a
 * slot path. The secondary constructors fix the case number and drop the parameters that case does
 * not use. A receiver or argument of the wrong type fails with a ClassCastException only when
 * invoked.
 */
package app.ui

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.textclassifier.TextClassification
import androidx.lifecycle.viewModelScope
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.LibraryListItem
import app.actions.ItemAction
import app.animation.SheetLaunchBlock
import app.callbacks.HandleCallbacks
import app.compat.ActivityOptionsApi34
import app.coords.Coordinates
import app.coords.LayoutKinds
import app.details.DetailsViewModel
import app.editing.EditorValue
import app.events.EventSink
import app.filters.Filter
import app.foundation.CoordinatorNode
import app.foundation.OutlineNode
import app.geometry.PackedOffset
import app.handles.HandleEvent
import app.handles.HandlePositioner
import app.hashing.ScatterSetView
import app.input.InputFieldState
import app.inspection.CompositionInspector
import app.inspection.SlotLocation
import app.layout.RangeState
import app.layout.StyledLayout
import app.lazylist.ItemContent
import app.lazylist.ItemProvider
import app.lazylist.ItemsScope
import app.loading.SelectionFilterBlock
import app.logging.LogGate
import app.menus.MenuAction
import app.navigation.BackStackEntry
import app.navigation.BackStackState
import app.node.DrawScopeNode
import app.node.NodeLookup
import app.paths.SlotPaths
import app.platform.UriOpener
import app.playlist.PlaylistScreen
import app.playlist.PlaylistViewModel
import app.ranges.IndexRange
import app.runtime.DerivedValue
import app.runtime.GroupLayout
import app.runtime.MutableValueState
import app.runtime.ReadRecorder
import app.runtime.ScopeWrapper
import app.runtime.StateDelegate
import app.selection.NamedItem
import app.selection.SelectionViewModel
import app.sheet.ValueHolder
import app.strings.Concat
import app.style.StyleBase
import app.style.StyleScope
import app.tasks.FilterLaunchBlock
import app.text.ClickableAnnotation
import app.text.StyledText
import app.text.UrlTarget
import app.textfield.SelectionHandle
import app.textfield.TransformScope
import app.textfield.TransformationChain
import app.unit.PackedIntOffset
import app.unit.PackedSize
import app.util.OffsetRounding
import app.util.TextLookup
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * caseId selects the branch in invoke. Receiver and argument are stored as given and cast only at
 * call time, so construction accepts any values.
 */
class LambdaDispatcher(val caseId: Int, val receiver: Any?, val argument: Any?) : () -> Any? {

  // Selects case 6; the entry and the logger are not kept.
  constructor(dispatcher: BackStackEntry, manager: BackStackState, logger: LogGate, fm: androidx.fragment.app.b_2) : this(6, manager, fm)
  // Selects case 4; the flag is not kept.
  constructor(manager: BackStackState, notifyEntry: BackStackEntry, destroyInstance: Boolean) : this(4, manager, notifyEntry)
  // Selects case 17; the chain is not kept.
  constructor(behavior: TransformationChain, action: ClickableAnnotation, listener: UriOpener) : this(17, action, listener)

  /**
   * Returns Unit for side-effect cases and a computed value otherwise. Each call repeats its work,
   * and only the state objects passed in carry anything between calls. Any caseId outside 0 to 28
   * falls into the final lookup branch.
   */
  override fun invoke(): Any? {
    when (caseId) {
      // Keeps the NaN default unless every step finds data: a drag position, non-empty text, a
      // dragged handle, and a text state with both layout and text.
      0 -> {
        val controller = receiver as DismissablePresenter
        val magnifier = ((argument as MutableValueState<Any?>).value as PackedSize).packedValue
        val viewport = controller.currentDragPosition()
        // Both coordinates NaN: no magnifier position.
        var center = 9205357640488583168L
        if (viewport != null) {
          val targetPos = viewport.packedValue
          val motionEvent = controller.currentText()
          if (motionEvent != null && motionEvent.text.isNotEmpty()) {
            val stateDelegate = controller.draggingHandle as StateDelegate<*>
            val touchState = stateDelegate.value as SelectionHandle?
            if (touchState != null) {
              // Cursor and selection start take the high 32 bits of the packed selection,
              // selection end the low 32 bits. For example, a selection packed from 3 and 9 gives
              // 3 for the start handle and 9 for the end handle.
              val baseOffset: Long = when (touchState) {
                SelectionHandle.Cursor, SelectionHandle.SelectionStart -> {
                  controller.editorValue().selection shr 32
                }
                SelectionHandle.SelectionEnd -> {
                  controller.editorValue().selection and 0xffffffffL
                }
              }
              val hmmm = baseOffset.toInt()
              val adapter = controller.textState
              if (adapter != null) {
                val displayedRange = adapter.layoutResult()
                if (displayedRange != null) {
                  val adapterInner = controller.textState
                  if (adapterInner != null) {
                    val inner = adapterInner.delegate.text
                    if (inner != null) {
                      val offset = controller.offsetMapping.originalToTransformed(hmmm)
                      val docLen = inner.text.length
                      // The mapped offset is clamped to [0, length], so a mapping past the end of
                      // the text still resolves to a line.
                      val adjusted = offset.coerceIn(0, docLen)
                      val y = java.lang.Float.intBitsToFloat((displayedRange.translatePosition(targetPos) shr 32).toInt())
                      val bounds = displayedRange.layout
                      val text = bounds.paragraphs
                      val line = text.lineForOffset(adjusted)
                      val lineTop = bounds.lineLeft(line)
                      val lineBottom = bounds.lineRight(line)
                      // Using min and max keeps the clamp valid whichever of lineLeft and
                      // lineRight is larger.
                      val adjustedY = y.coerceIn(min(lineTop, lineBottom), max(lineTop, lineBottom))
                      // A zero magnifier size skips the distance check. Otherwise the clamp may
                      // move the position by at most half the size's high half; a value of 100
                      // allows a shift of up to 50.
                      val doesNotOverlap = magnifier == 0L || !(abs(y - adjustedY) > (magnifier shr 32).toInt() / 2)
                      if (doesNotOverlap) {
                        val lineStart = text.lineTop(line)
                        val lineEnd = text.lineBottom(line)
                        // Midpoint between the line's top and bottom.
                        val centerX = (lineEnd - lineStart) / 2 + lineStart
                        val xBits = java.lang.Float.floatToRawIntBits(centerX).toLong()
                        val yBits = java.lang.Float.floatToRawIntBits(adjustedY).toLong()
                        // adjustedY goes into the high 32 bits and centerX into the low 32 bits;
                        // masking xBits keeps a negative float from overwriting the high half.
                        center = (yBits shl 32) or (xBits and 0xffffffffL)
                      }
                    }
                  }
                }
              }
            }
          }
        }
        return PackedOffset(center)
      }
      1 -> {
        (receiver as (Any?) -> Any?).invoke((argument as LibraryListItem.CustomPlaylistDto).id)
        return Unit
      }
      2 -> {
        (receiver as (Any?) -> Any?).invoke((argument as InputFieldState).currentSnapshot().text.toString())
        return Unit
      }
      3 -> {
        val action = receiver as (Any?) -> Any?
        val argRef = argument as MutableValueState<Any?>
        // The callback receives the empty string before the state is reset, so it runs while the
        // state still holds the old text.
        action.invoke("")
        argRef.value = ""
        return Unit
      }
      4 -> {
        val manager = receiver as BackStackState
        val entry = argument as BackStackEntry?
        synchronized(manager.lock) {
          val targetState = manager.backStack
          val liveEntries = targetState.value as Iterable<*>
          val copy = ArrayList<Any?>()
          // Keeps only the entries before the first one equal to entry. For example, [A, B, C]
          // with B becomes [A]; an entry not in the list keeps the whole list.
          for (e in liveEntries) {
            if (e == entry) break
            copy.add(e)
          }
          targetState.updateState(null, copy)
        }
        return Unit
      }
      5 -> return (receiver as TextLookup).lookup(argument as String)
      6 -> {
        val manager = receiver as BackStackState
        val fm = argument as androidx.fragment.app.b_2?
        val entries = manager.transitions.flow.value as Iterable<BackStackEntry>
        // Every transition entry is marked complete in iteration order; an empty collection does
        // nothing.
        for (entry in entries) {
          if (LogGate.isVerbose()) {
            Objects.toString(entry)
            Objects.toString(fm)
          }
          manager.markComplete(entry)
        }
        return Unit
      }
      7 -> {
        (receiver as (Any?) -> Any?).invoke(argument as ItemAction?)
        return Unit
      }
      8 -> {
        val callback = receiver as (Any?, Any?) -> Any?
        val selectionItem = argument as NamedItem
        // The id is always -1, and a null display name is sent as the empty string.
        val id = (-1L as Long)
        val name = selectionItem.displayName()
        callback.invoke(id, name ?: "")
        return Unit
      }
      9 -> {
        val vm = receiver as PlaylistViewModel
        val filter = argument as Filter
        // The block runs in viewModelScope, so it is cancelled when the view model is cleared.
        vm.viewModelScope.launch(block = FilterLaunchBlock(vm, filter, null, 13))
        return Unit
      }
      10 -> {
        val vm = receiver as DetailsViewModel
        val filter = argument as Filter
        vm.viewModelScope.launch(block = FilterLaunchBlock(vm, filter, null, 16))
        return Unit
      }
      11 -> {
        val style = receiver as StyleScope
        val base = argument as StyleBase
        return StyledLayout(style, emptyMap<Any?, Any?>(), base)
      }
      12 -> {
        val sContext = receiver as DerivedValue<*>
        val measures = argument as ItemsScope
        val inner = sContext.value as ItemContent
        // Built from the current visible range and the current content each time this case runs,
        // so nothing is reused between calls.
        val constraints = androidx.compose.foundation.lazy.layout.e_2((measures.state.visibleRange as RangeState<*>).value as IndexRange, inner)
        return ItemProvider(measures, inner, constraints)
      }
      13 -> {
        (receiver as (Any?) -> Any?).invoke((argument as LibraryListItem.DefaultPlaylistDto).type)
        return Unit
      }
      14 -> {
        // Visits every occupied slot; a control byte below 0x80 marks a full slot.
        val holder = receiver as ScatterSetView
        val group = argument as ReadRecorder
        val slots = holder.elements
        var entry = holder.metadata
        // limit is the index of the last metadata word visited; the loop covers words 0 through
        // limit.
        val limit = entry.size - 2
        outer@ for (baseIdx in 0..limit) {
          val rawControl = entry[baseIdx]
          val mask = rawControl.inv()
          // A word that passes this mask test is skipped without reading any slot, and the scan
          // ends if it is the last word.
          if (((mask shl 7) and rawControl and -9187201950435737472L) == -9187201950435737472L) {
            if (baseIdx == limit) break@outer
            continue
          }
          // count is 8 for every word before limit and 7 at limit. For baseIdx below limit, the
          // negative difference inverts to a non-negative value that shifts to 0. At limit, 0
          // inverts to -1, which shifts to 1. With limit 3, words 0 to 2 scan 8 slots and word 3
          // scans 7.
          val count = 8 - ((baseIdx - limit).inv() ushr 31)
          var probe = rawControl
          for (bit in 0 until count) {
            // Checks the low byte, then shifts right by 8, so bit index b maps to slot baseIdx
            // times 8 plus b.
            if ((probe and 0xffL.toLong()) < 128L) {
              group.recordRead(slots[(baseIdx shl 3) + bit])
            }
            probe = probe shr 8
          }
          // A count other than 8 occurs only at limit, so the scan stops after that word.
          if (count != 8) break@outer
          if (baseIdx == limit) break@outer
        }
        return Unit
      }
      15 -> {
        val snapshot = receiver as EditorValue
        val stateRef = argument as MutableValueState<Any?>
        // Writes only when selection or composition differ, so a snapshot whose text alone changed
        // is not stored.
        if (!(snapshot.selection == (stateRef.value as EditorValue).selection && snapshot.composition == (stateRef.value as EditorValue).composition)) {
          stateRef.value = snapshot
        }
        return Unit
      }
      16 -> {
        val parent = receiver as TransformationChain?
        var startParams = argument as StyledText?
        if (parent != null) {
          val applicants = parent.transforms
          // With no transforms the current text is reused. Otherwise each transform, in list
          // order, mutates one scope seeded with the current text, and the scope's final text
          // becomes the result.
          val target: StyledText? = if (applicants.isEmpty()) {
            parent.current
          } else {
            val mut = TransformScope(parent.current)
            val size = applicants.size
            for (index in 0 until size) {
              (applicants[index] as (Any?) -> Any?).invoke(mut)
            }
            mut.text
          }
          parent.current = target
          if (target != null) {
            startParams = target
          }
        }
        // Returns the transformed text when it is non-null. With a null parent or a null result,
        // the argument comes back unchanged.
        return startParams
      }
      17 -> {
        val action = receiver as ClickableAnnotation
        val listener = argument as UriOpener
        // Annotations whose target is not a UrlTarget do nothing.
        val openUrl = action.target as? UrlTarget
        if (openUrl != null) {
          try {
            val url = openUrl.url
            try {
              listener.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
              // The outer catch receives this wrapping exception, so a link with no handling
              // activity ends silently. Any other IllegalArgumentException raised in the block is
              // also swallowed.
              throw IllegalArgumentException(Concat.withSuffix('.', "Can't open ", url), e)
            }
          } catch (e: IllegalArgumentException) {
            // Links that cannot be opened are ignored.
          }
        }
        return Unit
      }
      18 -> {
        (receiver as Ref.ObjectRef<Any?>).element = (argument as () -> Any?).invoke()
        return Unit
      }
      19 -> {
        val context = receiver as HandlePositioner
        val proxy = argument as () -> Any?
        val ratio = context.positionIn(proxy.invoke() as Coordinates)
        // The position from the positioner is rounded and packed as an integer offset.
        return PackedIntOffset(OffsetRounding.round(ratio))
      }
      20 -> {
        val owner = receiver as HandleCallbacks
        val intrinsicData = argument as HandleEvent
        owner.onChange.invoke(intrinsicData)
        return Unit
      }
      21 -> {
        val runner = receiver as Context
        val classification = argument as TextClassification
        val text = classification.text
        // The text's hash becomes the request code, or 0 without text. Because Android treats the
        // request code as part of a PendingIntent's identity, different texts usually get separate
        // intents.
        val requestCode = text?.hashCode() ?: 0
        val pendingIntent = PendingIntent.getActivity(runner, requestCode, classification.intent, 201326592)
        // On API 34 and above, the send uses options from ActivityOptionsApi34 and catches
        // cancellation. On older versions send() has no catch, so a CanceledException leaves
        // invoke.
        if (Build.VERSION.SDK_INT >= 34) {
          try {
            pendingIntent.send(ActivityOptionsApi34.allowBackgroundStarts(ActivityOptions.makeBasic()).toBundle())
          } catch (e: PendingIntent.CanceledException) {
            Objects.toString(pendingIntent)
            e.toString()
          }
        } else {
          pendingIntent.send()
        }
        return Unit
      }
      22 -> {
        (receiver as (Any?) -> Any?).invoke(argument as MenuAction?)
        return Unit
      }
      23 -> {
        val scope = receiver as CoroutineScope
        val holder = argument as ValueHolder
        scope.launch(block = SheetLaunchBlock(holder, null, 1))
        return Unit
      }
      24 -> {
        (receiver as EventSink).send(argument)
        return Unit
      }
      25 -> {
        // Finds the group or slot that holds the item, then collects its path.
        val collectionComposition = receiver as CompositionInspector
        val item = argument
        val state = collectionComposition.composition
        val slots = state.slotTable
        var indices2d: SlotLocation? = null
        var collected: Collection<Any?> = emptyList()
        if (state.slotsReadable) {
          val reader = slots.openReader()
          try {
            var groupIndex = 0
            // Scans groups in index order. A matching object key records the group with a null
            // slot; otherwise each slot of the group is compared. A match means the same
            // reference, or a ScopeWrapper wrapping it.
            search@ while (groupIndex < slots.groupsSize) {
              if (reader.hasObjectKey(groupIndex)) {
                val groupSlot = reader.objectKey(groupIndex)
                val isMatch = groupSlot === item || (groupSlot as? ScopeWrapper)?.wrapped === item
                if (isMatch) {
                  indices2d = SlotLocation(groupIndex, null)
                  break
                }
              }
              val groups = reader.groups
              val groupKey = GroupLayout.slotAnchor(groups, groupIndex)
              val nextIndex = groupIndex + 1
              // The slot count is the next group's stored value at field 4 of its five-int record
              // minus this group's anchor, or the total slot count for the last group. For
              // example, anchor 10 and next value 14 give 4 slots.
              val slotCount = (if (nextIndex < reader.groupsSize) groups[nextIndex * 5 + 4] else reader.slotsSize) - groupKey
              var slot = 0
              while (slot < slotCount) {
                val candidate = reader.groupSlot(groupIndex, slot)
                val isMatchInGroup = candidate === item || (candidate as? ScopeWrapper)?.wrapped === item
                if (isMatchInGroup) {
                  indices2d = SlotLocation(groupIndex, slot)
                  break@search
                }
                slot++
              }
              groupIndex = nextIndex
            }
          } finally {
            // The reader closes even if the scan throws. The path is then read with a second,
            // fresh reader.
            reader.close()
          }

          if (indices2d != null) {
            val outerIndex = indices2d.group
            val innerIndex = indices2d.slot
            if (state.slotsReadable) {
              val r2 = slots.openReader()
              try {
                collected = SlotPaths.pathTo(r2, outerIndex, innerIndex)
              } finally {
                r2.close()
              }
            }
            // Observer scopes are appended after the path. When slots are unreadable or nothing
            // matches, the empty list is returned.
            collected = collected.plus(state.observerScopes())
          }
        }
        return collected
      }
      26 -> {
        val vm = receiver as SelectionViewModel
        val filter = argument as Filter
        vm.viewModelScope.launch(block = SelectionFilterBlock(vm, filter, null, 8))
        return Unit
      }
      27 -> {
        val vm = receiver as PlaylistScreen
        val parent = argument as PlaylistViewModel
        val repo = vm.playlist
        // With no playlist or no chapters, nothing is played.
        val chapters = repo?.getChaptersForUser(vm.currentUser()) ?: emptyList()
        if (chapters.isNotEmpty()) {
          val firstChapter = chapters.first() as FullChapter
          // Only the first media of the first chapter is passed to playMedia.
          val tag = (firstChapter.media.first() as FullMedia).id
          parent.playMedia(tag)
        }
        return Unit
      }
      28 -> {
        val modifier = receiver as OutlineNode
        val hintMod = argument as DrawScopeNode
        // Recomputes the cached outline on every call from the shape, the current size and the
        // layout direction, with the draw node passed as the third argument.
        modifier.cachedOutline = modifier.shape.createOutline(hintMod.delegate.size(), hintMod.layoutDirection, hintMod)
        return Unit
      }
      else -> {
        (receiver as Ref.ObjectRef<Any?>).element = (NodeLookup.find(argument as CoordinatorNode, LayoutKinds.default))
        return Unit
      }
    }
  }
}
