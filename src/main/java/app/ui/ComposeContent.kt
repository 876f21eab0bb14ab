/*
 * Provides one three-argument composable body per kind value, fixed in the constructor, so a
 * single class can serve as content or modifier lambda for several call sites. Each call receives
 * a per-kind argument, the active composer and an integer of changed flags, then dispatches on
 * kind. Kinds 0, 2 and 3 build a modifier or holder from remembered values and return it. The
 * other kinds emit dropdown items, text, icons, a tooltip or wrapped content, and return Unit.
 * Where a branch checks flags, unchanged input lets the composer jump to the group end instead of
 * emitting again.
 */
package app.ui

import android.app.RemoteAction
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.PaddingModifiers
import androidx.compose.foundation.layout.SizeModifiers
import androidx.compose.runtime.SnapshotStates
import basics.Unit
import com.lansano.rap.em.app.api.entities.MarketingModal
import composables.ComposableContent
import composables.ComposableLambdas
import content.ActionContent
import effects.MagnifierFactory
import fonts.FontWeightValue
import functions.Action
import functions.ThreeArgFunction
import functions.ValueCallback
import graphics.ColorValue
import app.ui.support.UiHelpers
import icons.IconContent
import icons.Swatches
import app.ui3.MenuItem2
import layout.ButtonScope
import layout.CallbackHolder
import layout.DropdownScope
import layout.InnerPadding
import layout.StyleHolder
import layout.ThemeStyle
import material.DropdownItems
import material.Palette
import material.PaletteLocals
import material.TextWidgets
import material.TooltipScope
import material.Widgets
import menus.MenuItemContent
import modifiers.ComposedModifiers
import modifiers.EmptyModifier
import modifiers.UiModifier
import palette.ColorHolder
import platform.CompositionLocals
import runtime.ComposerDefaults
import runtime.ComposerImpl
import runtime.MutableValue
import styling.StyleUtils
import text.TextStyleSpec
import app.theme.CustomColorsDefaults
import transitions.VisibilityScope
import units.PackedSize
import units.ScreenDensity

/**
 * Composable lambda shared by several call sites; [kind] selects the body that runs.
 */
class ComposeContent(
    @JvmField val data: Any?,
    @JvmField val kind: Int,
) : ThreeArgFunction {

    /**
     * The first argument's type depends on kind, the second is the composer and the third is the
     * changed-flag integer. Both these arguments and data must match the types each branch casts
     * them to, or the cast throws ClassCastException.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val icons = IconContent.INSTANCE
        val empty = ComposerDefaults.EMPTY
        val done = Unit.INSTANCE
        return when (kind) {
            0 -> {
                val modifier = o1 as UiModifier
                val composer = o2 as ComposerImpl
                (o3 as Number).toInt()
                val anchor = data as AnchorState
                // Opens a group so that the three remembered slots below are read and written in
                // the same order on every composition. Inserting or reordering rememberedValue
                // calls inside the group would change which stored object each call gets back.
                composer.startGroup(1980580247)
                val density = composer.consume(CompositionLocals.density) as ScreenDensity
                var remembered = composer.rememberedValue()
                // The size state is created once with a zero packed size and then reused, so the
                // reader and the updater share one state object across compositions.
                if (remembered === empty) {
                    remembered = SnapshotStates.mutableStateOf(PackedSize(0L))
                    composer.updateRememberedValue(remembered)
                }
                val sizeState = remembered as MutableValue
                val anchorChanged = composer.changedInstance(anchor)
                var provider = composer.rememberedValue()
                // The reader is rebuilt whenever a different anchor instance arrives, so it never
                // keeps an earlier anchor. It also captures the shared size state.
                if (anchorChanged || provider === empty) {
                    provider = StateReader(0, anchor, sizeState)
                    composer.updateRememberedValue(provider)
                }
                val action = provider as Action
                val densityChanged = composer.changed(density)
                var updater = composer.rememberedValue()
                // Rebuilt when the density changes, so the updater always holds the current
                // density alongside the same size state.
                if (densityChanged || updater === empty) {
                    updater = SizeUpdater(density, sizeState, 0)
                    composer.updateRememberedValue(updater)
                }
                val callback = updater as ValueCallback
                val converter = MagnifierDefaults.converter
                // Wraps the incoming modifier in a composed modifier built from the reader and the
                // updater. This modifier is the value kind 0 returns.
                val result = ComposedModifiers.composed(modifier, MagnifierFactory(action, callback, 1))
                composer.endGroup(false)
                result
            }
            1 -> {
                val scope = o1 as DropdownScope
                val composer = o2 as ComposerImpl
                val changedFlags = (o3 as Number).toInt()
                // The body is skipped only when bit 4 is set, bit 0 is clear and the composer is
                // skipping. For example, flags 16 mask to 16 and may skip, while flags 17 mask to
                // 17 and always run.
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits one dropdown item per list entry, in list order, and passes each
                    // item's click handler straight through.
                    for (item in data as List<MenuItem2>) {
                        DropdownItems.DropdownItem(
                            ComposableLambdas.lambda(-168042864, MenuItemContent(item, 2), composer),
                            item.onClick, null, false, null, null, composer, 6,
                        )
                        // The group is opened for every item, even when no divider is drawn, so
                        // the group structure stays the same whichever items show dividers.
                        composer.startGroup(-2059514066)
                        if (item.showBottomDivider) {
                            // The divider color is read from the current custom colors at
                            // composition time.
                            Widgets.Divider(null, 0.0f, CustomColorsDefaults.current(composer).divider, composer, 0, 3)
                        }
                        composer.endGroup(false)
                    }
                }
                done
            }
            2 -> {
                val modifier = o1 as UiModifier
                val composer = o2 as ComposerImpl
                (o3 as Number).toInt()
                composer.startGroup(-1608161351)
                val callback = data as ValueCallback
                // The holder is recreated only when the callback differs from the one seen in the
                // last composition. Otherwise the same stored holder instance is returned.
                val changed = composer.changed(callback)
                var holder = composer.rememberedValue()
                if (changed || holder === empty) {
                    holder = CallbackHolder(callback)
                    composer.updateRememberedValue(holder)
                }
                val result = holder as CallbackHolder
                composer.endGroup(false)
                result
            }
            3 -> {
                val modifier = o1 as UiModifier
                val composer = o2 as ComposerImpl
                (o3 as Number).toInt()
                composer.startGroup(-1415685722)
                val style = data as ThemeStyle
                // Uses the same remember pattern as kind 2, but keyed on the style.
                val changed = composer.changed(style)
                var holder = composer.rememberedValue()
                if (changed || holder === empty) {
                    holder = StyleHolder(style)
                    composer.updateRememberedValue(holder)
                }
                val result = holder as StyleHolder
                composer.endGroup(false)
                result
            }
            4 -> {
                val scope = o1 as VisibilityScope
                val composer = o2 as ComposerImpl
                (o3 as Number).toInt()
                // A null state value shows as an empty label instead of failing.
                val value = (data as MutableValue).getValue() as String?
                val text = value ?: ""
                // Text size is 14 and line height 16, both packed by packIntSp. The label uses the
                // strong weight and the palette text color from the composition local.
                val fontSize = UiHelpers.packIntSp(14)
                val lineHeight = UiHelpers.packIntSp(16)
                val weight = FontWeightValue.strong
                val color = (composer.consume(PaletteLocals.LOCAL) as Palette).textColor
                // The modifier fills the full width, then adds symmetric padding of 16 and
                // single-side padding of 8.
                TextWidgets.Text(
                    text,
                    PaddingModifiers.paddingSides(
                        PaddingModifiers.paddingSymmetric(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 16.0f, 0.0f, 2),
                        0.0f, 8.0f, 0.0f, 0.0f, 13,
                    ),
                    color, fontSize, null, weight, 0L, null, lineHeight, 0, false, 0, 0,
                    null, composer, 199728, 6, 130000,
                )
                done
            }
            5 -> {
                val scope = o1 as ButtonScope
                val composer = o2 as ComposerImpl
                val changedFlags = (o3 as Number).toInt()
                val modal = data as MarketingModal
                // Uses the same skip rule as kind 1, applied before the modal's fields are read.
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val buttonTitle = modal.buttonTitle
                    // The text color is parsed from the modal's hex string. It is combined into
                    // one style object with a font loaded from a resource and a size of 12.
                    val textColor = StyleUtils.colorFromHex(modal.buttonTextColor, 0L, composer, 1)
                    val fontFamily = StyleUtils.fontFamily(UiHelpers.font(2131296258, null, 14))
                    val fontSize = UiHelpers.packIntSp(12)
                    TextWidgets.Text(
                        buttonTitle, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        TextStyleSpec(textColor, fontSize, null, fontFamily, 0L, 0, 0, 0L, 16777180), composer, 0, 0, 65534,
                    )
                }
                done
            }
            6 -> {
                val color = (o1 as ColorValue).value
                val composer = o2 as ComposerImpl
                var changedFlags = (o3 as Number).toInt()
                // When neither bit 1 nor bit 2 is set, the composer is asked about the color: 2 is
                // added if it is unchanged, 4 if it changed. For example, incoming 16 with an
                // unchanged color becomes 18.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (!composer.changedLong(color)) 2 else 4
                }
                // With 18, masking by 0x13 gives 18, so the second argument is false and the
                // swatch may be skipped. With 20 (changed color) it gives 16 and the swatch runs.
                // The swatch gets the flags shifted left by 3 and masked to bits 4 to 6, so 20
                // becomes 32 and 18 becomes 16.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    Swatches.ColorSwatch((data as ColorHolder).item, color, composer, changedFlags shl 3 and 0x70)
                } else {
                    composer.skipToGroupEnd()
                }
                done
            }
            7 -> {
                val color = (o1 as ColorValue).value
                val composer = o2 as ComposerImpl
                val changedFlags = (o3 as Number).toInt()
                // Passes bit 0, plus whether the masked flags differ from 16, to shouldExecute.
                // The icon is drawn from the Drawable only when that call returns true.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    icons.DrawableIcon(data as Drawable, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                done
            }
            8 -> {
                val color = (o1 as ColorValue).value
                val composer = o2 as ComposerImpl
                val changedFlags = (o3 as Number).toInt()
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // Same rule as kind 7, but the icon comes from the remote action's icon
                    // property.
                    icons.RemoteIcon((data as RemoteAction).icon, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                done
            }
            9 -> {
                val scope = o1 as TooltipScope
                val composer = o2 as ComposerImpl
                val changedFlags = (o3 as Number).toInt()
                // Keeps only bits 1 to 3 of the incoming flags and adds a fixed flag constant. The
                // tooltip body is a composable lambda built around the action.
                Widgets.Tooltip(
                    scope, null, 0L, null, 0L, 0L, 0.0f, 0.0f,
                    ComposableLambdas.lambda(-396766361, ActionContent(4, data as Action), composer),
                    composer, changedFlags and 0xe or 0x6000000,
                )
                done
            }
            else -> {
                val padding = o1 as InnerPadding
                val composer = o2 as ComposerImpl
                var changedFlags = (o3 as Number).toInt()
                // Fills in the flags the same way as kind 6, but compares the padding object: 2 is
                // added when it is unchanged, 4 when it changed.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (!composer.changed(padding)) 2 else 4
                }
                // Skips when the masked flags equal 18, that is, padding unchanged, bit 4 set and
                // bit 0 clear. Otherwise the padding and bits 1 to 3 of the flags are forwarded to
                // the wrapped content.
                if ((changedFlags and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (data as ComposableContent).invoke(padding, composer, changedFlags and 0xe)
                }
                done
            }
        }
    }
}
