/*
 * Renders one of three composable pieces chosen by kind, and reads the four constructor values as
 * inputs whose types depend on that kind. Kind 0 builds a modifier for a text field's cursor. Kind
 * 1 draws an entry section, a caption and an outlined action button. Any other kind draws a pair
 * of modal actions. Every branch keeps the composer's group order, with each startGroup closed by
 * a matching endGroup, and caches its callbacks with readRemembered and storeRemembered so that
 * they are rebuilt only when one of their inputs reports a change.
 */
package app.layout

import callbacks.ComposableContent
import callbacks.NoArgAction
import callbacks.TwoArgAction
import callbacks.ValueCallback
import com.lansano.rap.em.app.api.entities.MarketingModal
import content.LabelContent
import effects.SuspendBlock
import fonts.TextWeight
import foundation.DrawCallback
import graphics.ColorValues
import graphics.SolidFill
import input.OffsetMapper
import app.codec.TextValue
import java.text.DecimalFormat
import lambdas.Lambdas
import layoutkit.Insets
import material.ButtonColorSet
import material.ButtonInsets
import material.Buttons
import material.Palette
import material.PaletteProvider
import material.Texts
import modal.ModalAction
import platform.CompositionLocals
import platform.WindowStateImpl
import profile.BannerClick
import profile.ProfileSections
import runtime.ComposeRuntime
import runtime.ComposerCompanion
import runtime.MutableStateHolder
import runtime.UiComposer
import shapes.Shapes
import shared.SharedUi
import style.TextAlignment
import text.TextSpanRange
import textinput.CursorAnimation
import textunits.TextUnits
import theme.AppTheme
import tokens.ButtonTokens
import ui.Modifier2
import ui.ModifierCompanion

/**
 * Holds four untyped values and a kind selector, and render casts the values per kind, so a value
 * of the wrong type fails with ClassCastException at render time. For kind 0 the values are a
 * SolidFill, FieldState, TextValue and OffsetMapper. For kind 1 they are a List, DecimalFormat,
 * ValueCallback and String. For any other kind they are a ValueCallback, MarketingModal,
 * ValueCallback and MutableStateHolder.
 */
class ComposeBlock(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : ComposableContent {

    /**
     * arg1 is always the UiComposer. Kind 0 reads arg0 as the modifier to extend and returns a
     * modifier, while the other kinds read arg2 as an Int and return Unit.
     */
    override fun render(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
    ): Any {
        when (kind) {
            0 -> {
                var result: Modifier2 = ModifierCompanion.instance
                val modifier = arg0 as Modifier2
                val composer = arg1 as UiComposer
                val fieldState = second as FieldState
                val fill = first as SolidFill
                val xVar = third as TextValue
                val context = xVar.selection
                composer.startGroup(-84507373)
                val booleanValue = composer.consume(CompositionLocals.cursorAnimated) as Boolean
                // The CursorAnimation is rebuilt whenever the cursorAnimated local changes value,
                // so the animation always matches the current flag.
                val gIsSelected = composer.changedBoolean(booleanValue)
                // Remember pattern: the stored value is replaced when the key changed or nothing
                // is stored yet (the empty sentinel), and otherwise the same instance is reused
                // across recompositions.
                var rememberedValue = composer.readRemembered()
                if (gIsSelected || rememberedValue == ComposerCompanion.empty) {
                    rememberedValue = CursorAnimation(booleanValue)
                    composer.storeRemembered(rememberedValue)
                }
                val mutableFloatState = rememberedValue as CursorAnimation
                // j is 0 only when the fill's color equals 16L, and a zero j turns off the cursor
                // branch below.
                val j = if (fill.color == 16L) 0 else 1
                val current01 = composer.consume(CompositionLocals.windowState) as WindowStateImpl
                // The effect and draw callback are attached only when the window is active, the
                // field has focus, the selection is collapsed and j is nonzero. If any test fails,
                // result stays ModifierCompanion.instance.
                if (current01.isActive() && fieldState.hasFocus() && TextSpanRange.isCollapsed(context) && j != 0) {
                    composer.startGroup(-707487962)
                    val a = xVar.text
                    val context01 = TextSpanRange(context)
                    val gIsReading = composer.changedInstance(mutableFloatState)
                    var rememberedValue01 = composer.readRemembered()
                    if (gIsReading || rememberedValue01 == ComposerCompanion.empty) {
                        rememberedValue01 = SuspendBlock(mutableFloatState, null, 13)
                        composer.storeRemembered(rememberedValue01)
                    }
                    // The remembered suspend block is relaunched whenever the text or the
                    // selection range changes, because those two values are the effect's keys.
                    ComposeRuntime.launchEffect(a, context01, rememberedValue01 as TwoArgAction, composer)
                    // Five inputs are tracked, so a change in the animation, offset mapper, text
                    // value, field state or fill rebuilds the DrawCallback. With no change the
                    // stored callback is reused.
                    val current0 = composer.changedInstance(mutableFloatState) or composer.changedInstance(fourth as OffsetMapper) or composer.changed(xVar) or composer.changedInstance(fieldState) or composer.changed(fill)
                    val fourthVar = fourth as OffsetMapper
                    var rememberedValue0 = composer.readRemembered()
                    if (current0 || rememberedValue0 == ComposerCompanion.empty) {
                        val callback = DrawCallback(mutableFloatState, fourthVar, xVar, fieldState, fill, 2)
                        composer.storeRemembered(callback)
                        rememberedValue0 = callback
                    }
                    result = androidx.compose.ui.draw.a_2.c(modifier, rememberedValue0 as ValueCallback)
                    composer.endGroup(false)
                } else {
                    // This empty group keeps the group layout the same on both sides of the if, so
                    // the composer can follow a switch between the branches.
                    composer.startGroup(-705473241)
                    composer.endGroup(false)
                }
                composer.endGroup(false)
                return result
            }

            1 -> {
                val format = second as DecimalFormat
                val lineDescriptions: List<Any> = first as List<Any>
                val composer = arg1 as UiComposer
                val intValue = (arg2 as Number).toInt()
                val mKey = third as ValueCallback
                val label = fourth as String
                // The body is skipped only when arg2 masked with 0x11 equals 16 and
                // composer.skipping() is true. For example, arg2 = 16 gives 16 and may skip, while
                // arg2 = 17 gives 17 and always renders.
                if ((intValue and 0x11) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A list with more than one entry uses MultipleEntries, while a list with one
                    // entry or none uses SingleEntry. Each call sits in its own group.
                    if (lineDescriptions.size > 1) {
                        composer.startGroup(1440978879)
                        ProfileSections.MultipleEntries(null, lineDescriptions, format, composer, 0)
                        composer.endGroup(false)
                    } else {
                        composer.startGroup(1441139614)
                        ProfileSections.SingleEntry(null, lineDescriptions, format, composer, 0)
                        composer.endGroup(false)
                    }
                    // The caption spans the full width at 12sp, with a 14sp line height, the
                    // standard weight and the theme text color.
                    val title = SharedUi.resourceString(2132017185, composer)
                    val small = TextUnits.sp(12)
                    val lineHeight = TextUnits.sp(14)
                    val weight = TextWeight.standard
                    val description = AppTheme.colors(composer).textColor
                    Texts.Label(title, androidx.compose.foundation.layout.c_2.c(ModifierCompanion.instance, 1.0f), description, small, null, weight, 0L, TextAlignment(3), lineHeight, 0, false, 0, 0, null, composer, 199728, 6, 129488)
                    // The button uses a 2-unit border in the theme border color, 10 units of
                    // padding on every side and a rounded shape of 8.
                    val bVar = SharedUi.borderStroke(2, AppTheme.colors(composer).borderColor)
                    val f = 10f
                    val e1 = Insets(f, f, f, f)
                    val fVar = Shapes.rounded(8)
                    val k0 = ButtonInsets.standard
                    val yVar = ColorValues.containerDefault
                    val contentColor = ColorValues.contentDefault
                    val w0 = composer.consume(PaletteProvider.local) as Palette
                    // The ButtonColorSet is computed only once per Palette and stored on it, so
                    // later renders that use the same palette reuse the stored set.
                    var uVar = w0.cachedButtonColors
                    if (uVar == null) {
                        val k = ColorValues.containerDefault
                        val l = ButtonTokens.level
                        val yVar1 = PaletteProvider.colorFor(w0, 26)
                        val sVar = ColorValues.withAlpha(0.38f, PaletteProvider.colorFor(w0, 18))
                        uVar = ButtonColorSet(k, yVar1, k, sVar)
                        w0.cachedButtonColors = uVar
                    }
                    // The stored set is copied with containerDefault as its first color and
                    // contentDefault for the other three.
                    val j0 = uVar.copy(yVar, contentColor, contentColor, contentColor)
                    val result = androidx.compose.foundation.layout.c_2.c(ModifierCompanion.instance, 1.0f)
                    composer.startGroup(-1633490746)
                    // The click action is rebuilt only when the callback or the label changes, so
                    // the button keeps the same BannerClick while those inputs stay equal.
                    val gIsReading = composer.changed(mKey) or composer.changed(label)
                    var current0 = composer.readRemembered()
                    if (gIsReading || current0 == ComposerCompanion.empty) {
                        current0 = BannerClick(mKey, label, 0)
                        composer.storeRemembered(current0)
                    }
                    val current = current0 as NoArgAction
                    composer.endGroup(false)
                    // The button content is LabelContent for the same label, wrapped as a
                    // composable lambda.
                    Buttons.ActionButton(current, result, false, fVar, j0, bVar, e1, Lambdas.composable(-1665692583, LabelContent(label, 3), composer), composer, 817889328)
                }
                return Unit
            }

            else -> {
                val composer = arg1 as UiComposer
                val intValue3 = (arg2 as Number).toInt()
                val mKey2 = third as ValueCallback
                val mKey3 = fourth as MutableStateHolder
                val mKey1 = first as ValueCallback
                val marketingModal = second as MarketingModal
                // The skip rule is the same as for kind 1: arg2 masked with 0x11 must equal 16 and
                // the composer must allow skipping.
                if ((intValue3 and 0x11) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Two actions are remembered, one per callback: first becomes ModalAction tag
                    // 1 and third becomes tag 2, and both share the modal and the state holder.
                    // Each action is rebuilt only when its own callback or the modal changes, so a
                    // new state holder alone does not rebuild it.
                    composer.startGroup(-1746271574)
                    val gIsReading1 = composer.changed(mKey1) or composer.changedInstance(marketingModal)
                    var current0 = composer.readRemembered()
                    if (gIsReading1 || current0 == ComposerCompanion.empty) {
                        current0 = ModalAction(mKey1, marketingModal, mKey3, 1)
                        composer.storeRemembered(current0)
                    }
                    val current = current0 as NoArgAction
                    composer.endGroup(false)
                    composer.startGroup(-1746271574)
                    val gIsReading2 = composer.changed(mKey2) or composer.changedInstance(marketingModal)
                    var current2 = composer.readRemembered()
                    if (gIsReading2 || current2 == ComposerCompanion.empty) {
                        current2 = ModalAction(mKey2, marketingModal, mKey3, 2)
                        composer.storeRemembered(current2)
                    }
                    val current1 = current2 as NoArgAction
                    composer.endGroup(false)
                    // Both stored actions go to MarketingModalActions together with the modal,
                    // with the tag-1 action first.
                    SharedUi.MarketingModalActions(current, current1, marketingModal, composer, 0)
                }
                return Unit
            }
        }
    }
}
