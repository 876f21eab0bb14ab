/*
 * Builds a layout modifier from a text style, but only when variant is 2; every other variant
 * returns Unit. The request style is first resolved against the layout direction, and its font
 * settings are then turned into a typeface state. A TextFieldSize holder is remembered and its
 * minimum size is recomputed whenever one of its inputs differs. The holder is then wrapped in a
 * remembered LayoutLambda and passed to a_2.b. Each rememberedValue read is matched to a composer
 * slot, so the four reads must keep the same order on every composition.
 */
package app.dispatch3

import androidx.compose.ui.layout.a_2
import font.FontResolver
import font.FontResolverImpl
import font.FontWeight
import foundation.LayoutLambda
import java.util.Locale
import material.Texts
import platform.Locals
import resources.StringResources
import runtime.Composer
import runtime.Slots
import runtime.State
import text.TextStyle
import text.TextStyles
import textfield.TextFieldSize
import textfield.TextFieldSizes
import unit.Density
import unit.LayoutDirection

/**
 * request is the style the size is computed from, and variant picks the branch in invoke.
 */
public class DownloadButtonContent(
    public val request: TextStyle,
    public val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {
    public override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        // Variant 2 returns a size modifier. The labels of variants 0, 1 and the fallback, each one
        // uppercased string resource in the request style, are DownloadButtonLabel; here they return Unit.
        when (variant) {
            2 -> {
                val composer = composerArg as Composer
                // Opens a replace group that end(false) closes before the return, so the
                // remembered slots below stay grouped together.
                composer.startReplaceGroup(1582736677)
                val density = composer.consume(Locals.localDensity) as Density
                val fontResolver = composer.consume(Locals.localFontResolver) as FontResolver
                val layoutDirection = composer.consume(Locals.localLayoutDirection) as LayoutDirection
                val style = request
                // `or` evaluates both sides, so both changed calls run on every composition and
                // record their values even when the first one already reports a change.
                val styleChanged = composer.changed(style) or composer.changed(layoutDirection.ordinal)
                var resolvedValue = composer.rememberedValue()
                val empty = Slots.EMPTY
                // The style is resolved on the first composition, when the slot is EMPTY, and
                // again only when the style or direction changed.
                if (styleChanged || resolvedValue === empty) {
                    resolvedValue = TextStyles.resolveDefaults(style, layoutDirection)
                    composer.updateRememberedValue(resolvedValue)
                }
                val resolvedStyle = resolvedValue as TextStyle
                val fontChanged = composer.changed(fontResolver) or composer.changed(resolvedStyle)
                var typefaceValue = composer.rememberedValue()
                if (fontChanged || typefaceValue === empty) {
                    val spanStyle = resolvedStyle.spanStyle
                    val fontFamily = spanStyle.fontFamily
                    val declaredWeight = spanStyle.fontWeight
                    // A missing weight falls back to FontWeight.NORMAL, a missing style to 0, and
                    // a missing synthesis to 65535.
                    val fontWeight = if (declaredWeight == null) FontWeight.NORMAL else declaredWeight
                    val fontStyle = spanStyle.fontStyle
                    val fontStyleValue = if (fontStyle != null) fontStyle.value else 0
                    val fontSynthesis = spanStyle.fontSynthesis
                    val fontSynthesisValue = if (fontSynthesis != null) fontSynthesis.value else 65535
                    // The cast throws ClassCastException if the local resolver is not a
                    // FontResolverImpl.
                    typefaceValue = (fontResolver as FontResolverImpl).resolve(fontFamily, fontWeight, fontStyleValue, fontSynthesisValue)
                    composer.updateRememberedValue(typefaceValue)
                }
                // The typeface is held as a State and read through getValue, so the reads at 67
                // and 79 each see the value current at that point.
                val typeface = typefaceValue as State
                var sizeValue = composer.rememberedValue()
                // The holder is created only on the first composition. After that it is mutated in
                // place rather than replaced.
                if (sizeValue === empty) {
                    val initialTypeface = typeface.getValue()
                    val initialSize = TextFieldSize()
                    sizeValue = initialSize
                    initialSize.layoutDirection = layoutDirection
                    initialSize.density = density
                    initialSize.fontFamilyResolver = fontResolver
                    initialSize.resolvedStyle = style
                    initialSize.typeface = initialTypeface
                    initialSize.minSize = TextFieldSizes.computeMinSize(style, density, fontResolver)
                    composer.updateRememberedValue(sizeValue)
                }
                val minSizeState = sizeValue as TextFieldSize
                val currentTypeface = typeface.getValue()
                // Recompute the minimum size only when one of its inputs changed.
                if (layoutDirection != minSizeState.layoutDirection || density != minSizeState.density
                    || fontResolver != minSizeState.fontFamilyResolver || resolvedStyle != minSizeState.resolvedStyle
                    || currentTypeface != minSizeState.typeface
                ) {
                    minSizeState.layoutDirection = layoutDirection
                    minSizeState.density = density
                    minSizeState.fontFamilyResolver = fontResolver
                    minSizeState.resolvedStyle = resolvedStyle
                    minSizeState.typeface = currentTypeface
                    minSizeState.minSize = TextFieldSizes.computeMinSize(resolvedStyle, density, fontResolver)
                }
                // The holder keeps the same instance across compositions, so this is normally
                // false and the measure block built on the first pass is reused.
                val stateChanged = composer.changedInstance(minSizeState)
                var measureBlock = composer.rememberedValue()
                if (stateChanged || measureBlock === empty) {
                    // The block keeps a reference to the holder, so it sees minSize updates made
                    // later at 90 without being rebuilt.
                    measureBlock = LayoutLambda(minSizeState, 5)
                    composer.updateRememberedValue(measureBlock)
                }
                val sizedModifier = a_2.b(measureBlock as Function3<*, *, *, *>)
                composer.end(false)
                return sizedModifier
            }
        }
        // Reached for every variant other than 2.
        return Unit
    }
}
