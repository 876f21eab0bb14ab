/*
 * Packs many unrelated two-argument callbacks into one class. The constructor stores a selector
 * and two captured values. invoke casts those values and its own two arguments to the types the
 * selected branch expects, then runs that branch. Most branches pass a Composer, with a fixed
 * flags value, to a rendering function. Others advance a float accumulator, fill a menu, create a
 * provider, track composition state or route an item tap. A kind that does not match the stored
 * value types fails with ClassCastException at the first cast.
 */
package app.callbacks

import android.content.Context
import android.graphics.drawable.Drawable
import app.artwork.ArtworkHandle
import app.codec.PackedValue
import app.codec.Ranges
import app.content.ComposableContent
import app.content.ContentTracker
import app.coroutine.TaskScope
import app.dispatch.DecayCurve
import app.dispatch.DecayCurveHolder
import app.dispatch.DispatchAdapter
import app.entities.EntityAdapterBase
import app.feed.PlayerViewModel
import app.feed2.FeedItemDto
import app.field.SelectionController
import app.functions.Action
import app.functions.TwoArgAction
import app.functions.ValueCallback
import app.images.ImageViews
import app.layout.ScopeArg
import app.loading.PainterHolder
import app.loading.ResourceLoader
import app.measure.ResultArg
import app.menu.MenuScope
import app.player.PlayerActions
import app.provider.ProviderFactory
import app.util3.ProviderHandle
import app.provider.ProviderScope
import app.requests.ResourceRequest
import app.resources.ResourceHandle
import app.runtime.ChangedFlags
import app.runtime.ComposeScopeRecomposer
import app.runtime.Composer
import app.runtime.ComposerUtils
import app.runtime.MutableState
import app.runtime.MutableValue
import app.runtime.ScaffoldKt
import app.runtime.SlotOps
import app.runtime.StateDelegate
import app.runtime.StateHolder
import app.ui.DismissablePresenter
import app.dispatch9.ResultUnwrapper
import app.sheet.SheetAdapter
import app.coroutine.SwipeOffsetState
import app.dispatch12.ViewHolderOwner
import app.ui.AnchorState
import kotlin.jvm.internal.Ref

/**
 * Each instance handles one callback, chosen by kind. Callers must pair each kind with captured
 * values of the exact types its branch casts to.
 */
class CallbackAdapter(kind: Int, first: Any?, second: Any?) : TwoArgAction {
    /**
     * Kinds 0 through 15 each have their own branch. Any other value, including a negative one,
     * falls through to the item-tap branch at the end of invoke.
     */
    @JvmField val kind: Int = kind
    @JvmField val first: Any? = first
    @JvmField val second: Any? = second

    // The third argument is ignored; the last one selects the callback.
    constructor(first: Any?, second: Any?, unused: Int, kind: Int) : this(kind, first, second)

    /**
     * Only branch 7 returns a non-Unit value, the provider it creates. Every other branch runs for
     * its side effects and returns Unit.
     */
    override operator fun invoke(arg0: Any?, arg1: Any?): Any? {
        when (kind) {
        0 -> {
            val crashlyticsService: CrashlyticsService = first as CrashlyticsService
            val itemDto: ItemDto = second as ItemDto
            val composer: Composer = arg0 as Composer
            // The incoming Int is only checked by the cast and then dropped; the call below passes
            // a fixed value from updateChangedFlags instead. A null or non-Int argument still
            // throws here.
            arg1 as Int
            crashlyticsService.Content(itemDto, composer, ComposerUtils.updateChangedFlags(1))
            return Unit
        }
        1 -> {
            val floatHolder: Ref.FloatRef = first as Ref.FloatRef
            val decayCurve: DecayCurve = second as DecayCurve
            val x = arg0 as Float
            arg1 as Float
            val value = floatHolder.element
            // Advances the accumulator by whatever the curve yields for the remaining distance.
            // For example, with element 2 and x 5 the curve gets 3; if it returned 1.5, element
            // would become 3.5.
            floatHolder.element = decayCurve.next(x - value) + value
            return Unit
        }
        2 -> {
            val anchorState: AnchorState = first as AnchorState
            val content: ComposableContent = second as ComposableContent
            val composer: Composer = arg0 as Composer
            arg1 as Int
            com.bumptech.glide.c_2.f(anchorState, content, composer, ComposerUtils.updateChangedFlags(49))
            return Unit
        }
        3 -> {
            val dismissablePresenter: DismissablePresenter = first as DismissablePresenter
            val taskScope: TaskScope = second as TaskScope
            val menuScope: MenuScope = arg0 as MenuScope
            val context: Context = arg1 as Context
            // The enabled flag is read through StateDelegate at call time, so the menu reflects
            // the presenter's current state.
            val value = (dismissablePresenter.enabledState as StateDelegate).value as Boolean
            val text = dismissablePresenter.currentText()?.text
            val packedValue = dismissablePresenter.range
            // Maps both ends of the range through the offset mapping before packing them again.
            val mappedValue: PackedValue?
            if (packedValue != null) {
                // The high 32 bits and the low 32 bits are treated as the two ends of the range.
                // Each end is transformed separately and then repacked with Ranges.pack.
                val packed = packedValue.packed
                val offsetMapping = dismissablePresenter.offsetMapping
                mappedValue = PackedValue(Ranges.pack(offsetMapping.transform((packed shr 32).toInt()), offsetMapping.transform((packed and 0xffffffffL).toInt())))
            } else {
                mappedValue = null
            }
            // The DispatchAdapter gets selector 3 and the same presenter, scope and context, so
            // menu actions run against this presenter.
            ResultUnwrapper.fill(menuScope, context, value, text, mappedValue, dismissablePresenter.menuItems, DispatchAdapter(dismissablePresenter, taskScope, context, 3))
            return Unit
        }
        4 -> {
            val resourceHandle: ResourceHandle = first as ResourceHandle
            val content2: ComposableContent = second as ComposableContent
            val composer: Composer = arg0 as Composer
            arg1 as Int
            ImageViews.Render(resourceHandle, content2, composer, ComposerUtils.updateChangedFlags(49))
            return Unit
        }
        5 -> {
            val swipeOffsetState: SwipeOffsetState = first as SwipeOffsetState
            val floatHolder2: Ref.FloatRef = second as Ref.FloatRef
            val f3 = arg0 as Float
            val f4 = arg1 as Float
            // Both axes are updated on the shared state, but only the x offset is copied into the
            // captured float, for code that reads it after the call.
            val state = swipeOffsetState.state
            state.offsetX.update(f3)
            state.offsetY.update(f4)
            floatHolder2.element = f3
            return Unit
        }
        6 -> {
            val viewHolderOwner: ViewHolderOwner = first as ViewHolderOwner
            val content3: ComposableContent = second as ComposableContent
            val composer: Composer = arg0 as Composer
            arg1 as Int
            viewHolderOwner.Content(content3, composer, ComposerUtils.updateChangedFlags(7))
            return Unit
        }
        7 -> {
            val providerHandle: ProviderHandle = first as ProviderHandle
            val providerFactory: ProviderFactory = second as ProviderFactory
            val scopeArg: ScopeArg = arg0 as ScopeArg
            val resultArg: ResultArg = arg1 as ResultArg
            // Wraps the captured handle and the incoming scope in a ProviderScope and returns
            // whatever the factory creates from it and the result's value.
            return providerFactory.create(ProviderScope(providerHandle, scopeArg), resultArg.value)
        }
        8 -> {
            val floatHolder3: Ref.FloatRef = first as Ref.FloatRef
            val decayCurveHolder: DecayCurveHolder = second as DecayCurveHolder
            val x4 = arg0 as Float
            arg1 as Float
            // Works like branch 1, except the curve is fetched from the holder on every call.
            // Replacing the holder's curve therefore affects the very next step.
            val consumed = (decayCurveHolder.curve as DecayCurve).next(x4 - floatHolder3.element)
            floatHolder3.element += consumed
            return Unit
        }
        9 -> {
            val contentTracker: ContentTracker = first as ContentTracker
            val recomposer: ComposeScopeRecomposer? = second as ComposeScopeRecomposer?
            val position = arg0 as Int
            // The second argument's runtime type picks the action. ChangedFlags are queued on the
            // tracker, while an argument of any other unmatched type, or null, is ignored.
            if (arg1 is ChangedFlags) {
                contentTracker.pending.add(arg1)
            } else if (arg1 is MutableState) {
                // States whose holder is a ScaffoldKt are left untouched. Any other state is
                // recorded at the position and then removed from the tracker.
                if (arg1.holder !is ScaffoldKt) {
                    SlotOps.record(recomposer, position, arg1)
                    contentTracker.remove(arg1)
                }
            } else if (arg1 is StateHolder) {
                // The holder is recorded before it is disposed, so the record is made while the
                // holder is still live.
                SlotOps.record(recomposer, position, arg1)
                arg1.dispose()
            }
            return Unit
        }
        10 -> {
            val sheetAdapter: SheetAdapter = first as SheetAdapter
            val content4: ComposableContent = second as ComposableContent
            val composer: Composer = arg0 as Composer
            arg1 as Int
            sheetAdapter.Content(content4, composer, ComposerUtils.updateChangedFlags(7))
            return Unit
        }
        11 -> {
            val artworkHandle: ArtworkHandle = first as ArtworkHandle
            val resourceRequest: ResourceRequest = second as ResourceRequest
            val composer: Composer = arg0 as Composer
            arg1 as Int
            ResourceLoader.Render(artworkHandle, resourceRequest, composer, ComposerUtils.updateChangedFlags(1))
            return Unit
        }
        12 -> {
            val painterHolder: PainterHolder = first as PainterHolder
            val drawable: Drawable = second as Drawable
            val composer: Composer = arg0 as Composer
            arg1 as Int
            painterHolder.Content(drawable, composer, ComposerUtils.updateChangedFlags(49))
            return Unit
        }
        13 -> {
            val playerViewModel: PlayerViewModel = first as PlayerViewModel
            val action: Action = second as Action
            val composer: Composer = arg0 as Composer
            arg1 as Int
            PlayerActions.Render(playerViewModel, action, composer, ComposerUtils.updateChangedFlags(1))
            return Unit
        }
        14 -> {
            val anchorState2: AnchorState = first as AnchorState
            val valueCallback: ValueCallback = second as ValueCallback
            val composer: Composer = arg0 as Composer
            arg1 as Int
            EntityAdapterBase.Render(anchorState2, valueCallback, composer, ComposerUtils.updateChangedFlags(1))
            return Unit
        }
        15 -> {
            val selectionController: SelectionController = first as SelectionController
            val taskScope2: TaskScope = second as TaskScope
            val menuScope2: MenuScope = arg0 as MenuScope
            val context2: Context = arg1 as Context
            // Unlike branch 3, the selection is wrapped in PackedValue as it is, with no offset
            // mapping applied.
            val l = selectionController.isEnabled()
            val d = selectionController.editorState
            val c = d.snapshot().text
            val d2 = d.snapshot().selection
            // DispatchAdapter gets selector 24 here, compared with 3 in the presenter branch.
            ResultUnwrapper.fill(menuScope2, context2, l, c, PackedValue(d2), selectionController.menuItems, DispatchAdapter(selectionController, taskScope2, context2, 24))
            return Unit
        }
        else -> {
            // Routes a feed item tap. An available item is passed, with its possibly null label,
            // to the captured action. An unavailable item only sets the captured state to true and
            // never reaches the action.
            val onItemTap: TwoArgAction = first as TwoArgAction
            val tapState: MutableValue = second as MutableValue
            val item: FeedItemDto = arg0 as FeedItemDto
            val label = arg1 as String?
            if (item.isAvailable) {
                onItemTap.invoke(item, label)
            } else {
                tapState.setValue(true)
            }
            return Unit
        }
    }
    }
}
