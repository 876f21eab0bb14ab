/*
 * A composable lambda with two modes, chosen by which constructor built it. Type 1 emits a box
 * layout node aligned top-start that hosts a content lambda followed by an overlay, and it wires
 * both to remembered callbacks built from the shared state. Type 2 draws one toggle row for an
 * option item: selected comes from the state, checked comes from the item, and the click is a
 * remembered ActionLambda around onClick. The fields target, payload and extra hold different
 * types in each mode, so the casts in invoke hold only for the branch matching type.
 */
package app.dispatch3

import androidx.compose.ui.layout.a_2
import callbacks.ActionLambda
import com.bumptech.glide.c_2
import content.ContentItem
import dialog.DialogActionsContent
import foundation.StateUpdateLambda
import lambda.ComposableLambda
import lambda.ComposableLambdas
import layout.BoxPolicies
import material.MaterialLocals
import node.UiNodeSetters
import options.OptionItem
import overlay.OverlayContent
import rows.ToggleRows
import runtime.Composables
import runtime.Composer
import runtime.MutableState
import runtime.Slots
import text.TextStyle
import textfield.StateLambda
import theme.DialogTheme
import ui.Alignments
import ui.Modifier
import ui.ModifierMaterializer
import util.ComposeNodes

public class DownloadProgressDialogContent : Function2<Any?, Any?, Any?> {
    /**
     * Only 1 selects the node branch. Every other value, which the second constructor sets to 2,
     * takes the toggle row branch.
     */
    public val type: Int

    public val state: MutableState

    public val target: Any

    public val payload: Any

    public val extra: Any

    public override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (this.type) {
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // The body runs unless the composer allows skipping. In that case skipToGroupEnd
                // keeps the output from the previous composition.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val modifier = this.target as Modifier
                    var placedCallback = composer.rememberedValue()
                    val state = this.state
                    val empty = Slots.EMPTY
                    // The callback is built only on the first composition, so it keeps the state
                    // instance captured at that point.
                    if (placedCallback === empty) {
                        placedCallback = StateUpdateLambda(state, 10)
                        composer.updateRememberedValue(placedCallback)
                    }
                    val placedModifier = a_2.d(modifier, placedCallback as Function1<*, *>)
                    val content = this.payload as ComposableLambda
                    val overlay = this.extra as OverlayContent
                    val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, true)
                    // The key hash, the locals and the materialized modifier are all read before
                    // the node starts, and they are applied to it by the setters below.
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.getCurrentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, placedModifier)
                    val factory = UiNodeSetters.nodeFactory
                    // Emit the layout node that hosts the content and the overlay.
                    composer.startReusableNode()
                    // While inserting, a new node is created from the factory. Otherwise the node
                    // already in this slot is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Composables.applySetter(UiNodeSetters.setMeasurePolicy, measurePolicy, composer)
                    Composables.applySetter(UiNodeSetters.setLocals, locals, composer)
                    val setKeyHash = UiNodeSetters.setKeyHash
                    // The key hash is set on insert, or when the value in the slot differs from
                    // the current hash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeNodes.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Composables.applySetter(UiNodeSetters.setModifier, materialized, composer)
                    // Called between the node's start and end, so anything the content emits
                    // becomes a child of this node.
                    content.invoke(composer, Integer.valueOf(0))
                    var dismissAction = composer.rememberedValue()
                    if (dismissAction === empty) {
                        dismissAction = StateLambda(state, 4)
                        composer.updateRememberedValue(dismissAction)
                    }
                    // The overlay is emitted after the content inside the same node, and it
                    // receives a dismiss callback that is built once from the same state.
                    overlay.render(dismissAction as Function0<*>, composer, 6)
                    // Closes the node opened by startReusableNode. It must pair with that call.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val onClick = this.target as Function0<*>
                // The row is skipped only when the flags equal 2 and the composer is skipping.
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The state must hold a Boolean here; any other value throws
                    // ClassCastException.
                    val selected = this.state.getValue() as Boolean
                    val icon = c_2.G()
                    val item = this.payload as OptionItem
                    val title = item.title
                    val checked = item.checked
                    val endAlignment = Alignments.endAlignment
                    val centerAlignment = Alignments.centerAlignment
                    val row = this.extra as ContentItem
                    composer.startReplaceGroup(5004770)
                    val clickChanged = composer.changed(onClick)
                    var clickAction = composer.rememberedValue()
                    // The click wrapper is rebuilt when onClick changes, so the row never calls a
                    // stale callback.
                    if (clickChanged || clickAction === Slots.EMPTY) {
                        clickAction = ActionLambda(13, onClick)
                        composer.updateRememberedValue(clickAction)
                    }
                    val rememberedClick = clickAction as Function0<*>
                    // Closes the replace group opened at 254 before the row is drawn outside it.
                    composer.end(false)
                    ToggleRows.toggleRow(row, null, selected, checked, true, rememberedClick, null, icon, title, 0, 28, centerAlignment, endAlignment, composer, 24576, 438, 578)
                }
                return Unit
            }
        }
    }

    /**
     * Builds the toggle row mode, type 2.
     */
    public constructor(payload: OptionItem, extra: ContentItem, target: Function0<*>, state: MutableState) {
        this.type = 2
        this.payload = payload
        this.extra = extra
        this.target = target
        this.state = state
    }

    /**
     * Builds the node-and-overlay mode, type 1.
     */
    public constructor(target: Modifier, state: MutableState, payload: ComposableLambda, extra: OverlayContent) {
        this.type = 1
        this.target = target
        this.state = state
        this.payload = payload
        this.extra = extra
    }
}
