/*
 * Composes the inner layout of a text field as one layout node: a box whose modifier chain sets
 * the minimum height, the line limits and the core text-field behavior. That box has a child box
 * that carries the text-layout modifier. invoke takes a composer and an Int, and either emits the
 * node or skips to the group end. Selection handles are added as extra children only when the
 * read-only, focus and showHandles checks near the end all pass.
 */
package app.layout

import androidx.compose.foundation.text.input.internal.TextFieldCoreModifier
import androidx.compose.foundation.text.input.internal.TextFieldTextLayoutModifier
import callbacks.TwoArgAction
import dimension.Dip
import foundation.ScrollAxis
import graphics.Fill
import interaction.InteractionHolder
import layoutkit.BoxLayouts
import lines.LineMode
import lines.MultiLineMode
import modifiers.ModifierChains
import node.UiNodeOps
import nodeupdate.NodeUpdates
import runtime.ComposeRuntime
import runtime.MutableStateValue
import runtime.UiComposer
import scroll.ScrollPosition
import selection.SelectionController
import sizing.MinSizeModifier
import text.TextStyleSpec
import textinput.LayoutHolder
import textinput.LayoutState
import textlayout.LayoutSelection
import ui.Alignments
import ui.ComposedModifiers
import ui.ModifierCompanion

/**
 * Captures all text-field inputs at construction. state.minHeight and scrollState.showHandles are
 * read as MutableStateValue on each invoke, so those two reflect their current values.
 */
class TextFieldContent(
    val transformation: LineMode,
    val state: LayoutState,
    val textStyle: TextStyleSpec,
    val isFocused: Boolean,
    val isEnabled: Boolean,
    val layoutHolder: LayoutHolder,
    val scrollState: SelectionController,
    val offsetMapping: Fill,
    val readOnly: Boolean,
    val filter: ScrollPosition,
    val keyboardType: ScrollAxis,
    val imeOptions: InteractionHolder,
    val selectionState: LayoutSelection,
    val singleLine: Boolean,
    val decorationBox: DecorationSpec,
) : TwoArgAction {
    override fun invoke(arg0: Any?, arg1: Any?): Any {
        val composer1 = arg0 as UiComposer
        val intValue = (arg1 as Number).toInt()
        // The body runs when shouldExecute accepts bit 0 of the Int together with whether its low
        // two bits differ from 2. For example, 2 passes (0, false) and 3 passes (1, true).
        if (composer1.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
            // Multi-line modes get no line cap (Int.MAX_VALUE), and every other LineMode is
            // limited to one line.
            val i = if (transformation is MultiLineMode) Int.MAX_VALUE else 1
            val minHeight = ((state.minHeight as MutableStateValue).value as Dip).value
            val t = androidx.compose.foundation.layout.c_2.f(ModifierCompanion.instance, minHeight, 0.0f, 2)
            // The line-limit modifier receives the cap computed above, and the minimum-size
            // modifier uses the same text style. TextFieldCoreModifier is then appended after
            // both.
            val selectionHandlePadding = ModifierChains.wrap(ComposedModifiers.composed(ComposedModifiers.composed(t, LineHeightModifier(1, i, textStyle)), MinSizeModifier(textStyle, 2)))
            val modifier2 = selectionHandlePadding.then(TextFieldCoreModifier(isFocused, isEnabled, state, layoutHolder, scrollState, offsetMapping, readOnly, filter,
                keyboardType, imeOptions, selectionState))
            val measurePolicy = BoxLayouts.measurePolicy(Alignments.boxDefault, true)
            // The compound key hash is written to the node so that the next composition can
            // compare against it.
            val hashCode = java.lang.Long.hashCode(composer1.compoundKeyHash)
            val currentCompositionLocalMap = composer1.currentLocals()
            val mod = ComposedModifiers.materialize(composer1, modifier2)
            val parent = UiNodeOps.factory
            // A new node is created while inserting. During recomposition the existing node is
            // reused, and only the setters below update it.
            composer1.startReusableNode()
            if (composer1.inserting) {
                composer1.createNode(parent)
            } else {
                composer1.useNode()
            }
            ComposeRuntime.applySetter(UiNodeOps.setMeasurePolicy, measurePolicy, composer1)
            ComposeRuntime.applySetter(UiNodeOps.setLocals, currentCompositionLocalMap, composer1)
            val keyHashSetter = UiNodeOps.setKeyHash
            // The key-hash setter runs only on insertion or when the stored value differs from the
            // current hash.
            if (composer1.inserting || composer1.readRemembered() != hashCode) {
                NodeUpdates.applyKeyHash(hashCode, composer1, hashCode, keyHashSetter)
            }
            ComposeRuntime.applySetter(UiNodeOps.setModifier, mod, composer1)
            // The single child is an empty box whose role is to carry TextFieldTextLayoutModifier
            // with the state, holder, style, singleLine flag and decoration.
            BoxLayouts.EmptyBox(TextFieldTextLayoutModifier(state, layoutHolder, textStyle, singleLine, decorationBox), composer1, 0)
            // Handles appear only when readOnly and isFocused are both true and
            // scrollState.showHandles holds true. The else branch opens an empty group so that the
            // slot layout matches in both cases.
            if (readOnly && isFocused && (scrollState.showHandles as MutableStateValue).value as Boolean) {
                composer1.startGroup(-810654004)
                SelectionHandles.Primary(scrollState, composer1, 0)
                composer1.startGroup(-810526873)
                SelectionHandles.Secondary(scrollState, composer1, 0)
                composer1.endGroup(false)
                composer1.endGroup(false)
            } else {
                composer1.startGroup(-810390690)
                composer1.endGroup(false)
            }
            // endGroup(true) balances startReusableNode and closes the node, whereas ordinary
            // groups use endGroup(false).
            composer1.endGroup(true)
        } else {
            composer1.skipToGroupEnd()
        }
        return Unit
    }
}
