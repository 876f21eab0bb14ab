/*
 * Draws the text of a button: one string resource, uppercased with the root locale so the device
 * language does not change the casing, in the label color and the theme's label typography. The
 * three untyped arguments are the button scope, the composer and the change flags.
 */
package app.account

import align.TextAlignValue
import app.codec.TextAppearance
import app.codec.TextOptions
import app.runtime.UiComposer
import app.sheet.TextLabel
import app.sheet.TypeScale
import app.sheet.TypeScaleLocal
import app.ui.support.UiHelpers
import graphics.UiColors
import layout.ButtonRowScope
import resources.StringResources
import style.Shape
import java.util.Locale

object ButtonLabel : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val `$this$Button` = o as ButtonRowScope
        val `$composer` = o1 as UiComposer
        val changed = (o2 as Number).toInt()
        // Nothing to redraw when the inputs are unchanged and the composer may skip
        if ((changed and 0x11) == 16 && `$composer`.isSkipping()) {
            `$composer`.skipToGroupEnd()
        } else {
            val text = StringResources.resolveString(2132017196, `$composer`).uppercase(Locale.ROOT)
            val color = UiColors.labelColor
            val centerHorizontally = Shape.labelWeight
            val fontSize = UiHelpers.spFromInt(12)
            val textSize = UiHelpers.spFromDouble(0.5)
            val typography = (`$composer`.consume(TypeScaleLocal.local) as TypeScale).labelStyle
            TextLabel.render(
                text, null, color, fontSize, null, centerHorizontally,
                textSize, TextAlignValue(3), 0L, 0,
                false, 0, 0, TextAppearance.copyOf(
                    typography, 0L, 0L, null, null, 0L, 0L, TextOptions(),
                    null, 16252927
                ), `$composer`, 12782976, 0, 64850
            )
        }
        // Unit is returned on both paths because the caller expects an Any? result.
        return Unit
    }
}
