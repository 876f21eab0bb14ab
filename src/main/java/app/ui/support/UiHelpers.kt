/*
 * Static helpers used across the app, grouped into a few families. JSON animation properties are
 * parsed into keyframe lists and tagged animatable values. Android theme attributes are looked up.
 * Packed text-unit longs (raw float bits low, unit type high) are built, checked, turned into
 * pixels and applied as text spans. Composable label badges and pulsing loading dots are emitted.
 * Coroutine continuations are wrapped, and protobuf extensions, visibilities and member kinds are
 * read. Nearly every helper is a stateless static function. The composable helpers follow the
 * composer's restart-group order: start the group, compute dirty bits, skip or emit nodes, then
 * attach a restart block.
 */
package app.ui.support

import activity.BackDispatcher
import activity.BackOwner
import android.content.Context
import android.graphics.Color
import android.os.LocaleList
import android.os.UserManager
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.core.viewtree.R
import animatable.AnimatableFloatValue
import animatable.AnimatableValue
import animation.Animations
import animation.RepeatMode
import badges.DotsRestart
import badges.LabelColor
import badges.LabelRestart
import borders.BorderModifiers
import box.BoxPolicies
import color.ColorConversions
import color.ColorProducer
import color.ColorValue
import com.google.android.gms.common.api.internal.i0_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import composition.Composition
import continuation.BaseContinuation
import continuation.InterceptableContinuation
import descriptor.DescriptorVisibility
import descriptors.Visibilities
import effects.FlowCollectBlock
import flow.EventFlow
import font.FontWeight
import font.FontVariationSettings
import font.ResourceFont
import geometry.Rect
import gradient.GradientColor
import intl.LocaleListValue
import java.io.Serializable
import java.util.Arrays
import java.util.Locale
import json.BufferedJsonReader
import json.JsonReader
import keyframe.Keyframe
import keyhash.CompositeKeyHashes
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import lifecycle.Lifecycle
import locals.LifecycleLocals
import logging.Logger
import material.Typography
import material.TypographyLocals
import node.NodeSetters
import numbers.Rounding
import owner.LifecycleOwner
import parser.KeyframesParser
import parser.ValueParsers
import parsing.GradientColorParser
import proto.ProtoMemberKind
import proto.ProtoVisibility
import protobuf.ExtendableMessage
import protobuf.GeneratedExtension
import restart.FlowEffectRestart
import app.nav.bridge.NavBackCallback
import results.ResultEntry
import runtime.ComposeFunctions
import runtime.ComposerConstants
import runtime.ComposerImpl
import selection.SelectionAnchor
import shape.ShapeAppearance
import shape.ShapeDrawable
import shapes.Shapes
import sheet.SheetBackgroundCallback
import sheet.SheetDialog
import sheet.SheetFragment
import style.CueStyle
import text.BasicTexts
import text.StepAutoSize
import textstyle.PlatformTextStyle
import textstyle.TextStyle
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier
import ui.Modifier
import unit.Density
import unit.TextUnitType
import unit.TextUnits
import unit.UnitChecks
import util.DisplayUtils
import wrapping.ContextCompletion
import wrapping.ContextCoroutine
import wrapping.RestrictedCompletion
import wrapping.RestrictedCoroutine

abstract class UiHelpers {

    /**
     * Implemented by subclasses; no helper in this class calls it.
     */
    abstract fun withArgument(UiConfig: Serializable): UiHelpers

    companion object {
        /**
         * The four callback slots are volatile, so a write made on one thread is seen by reads on
         * any other. No helper in this class reads or writes them.
         */
        @Volatile
        @JvmField
        var firstCallback: i0_2? = null

        @Volatile
        @JvmField
        var secondCallback: i0_2? = null

        @Volatile
        @JvmField
        var thirdCallback: i0_2? = null

        @Volatile
        @JvmField
        var fourthCallback: i0_2? = null

        // Packs the raw float bits into the low 32 bits and the unit type into the high bits
        @JvmStatic
        fun packFloatWithType(value: Float, type: Long): Long {
            // Masking to 32 bits stops sign extension. For -1.0f the raw bits 0xBF800000 are a
            // negative Int, and a plain toLong would fill the high word with ones and wipe out the
            // type. With the sp type 0x100000000, 1.0f (0x3F800000) packs to 0x13F800000. The type
            // argument must leave its low 32 bits clear.
            val component = value.toRawBits().toLong() and 0xFFFFFFFFL
            return type or component
        }

        @JvmStatic
        fun parseColor(reader: BufferedJsonReader, composition: Composition): AnimatableValue {
            // The leading tag differs per parser here: 0 for color, 1 for gradient, 2 for integer
            // and 3 for point. Colors are parsed with a scale of 1.0, so values are taken
            // unscaled.
            return AnimatableValue(0, KeyframesParser.parse(reader, composition, 1.0f, ValueParsers.COLOR, false))
        }

        @JvmStatic
        fun parseFloat(reader: JsonReader, composition: Composition, isDp: Boolean): AnimatableFloatValue {
            // When isDp is true, every parsed keyframe value is multiplied by
            // DisplayUtils.dpScale(); otherwise the scale is 1.0 and values stay as written.
            return AnimatableFloatValue(
                KeyframesParser.parse(reader, composition, if (isDp) DisplayUtils.dpScale() else 1.0f, ValueParsers.FLOAT, false),
                5
            )
        }

        @JvmStatic
        fun parseGradientColor(reader: BufferedJsonReader, composition: Composition, colorPoints: Int): AnimatableValue {
            val parser = GradientColorParser()
            // colorPoints is set before KeyframesParser.parse runs, because the parser instance is
            // used during that call.
            parser.colorPoints = colorPoints
            val keyframes = KeyframesParser.parse(reader, composition, 1.0f, parser, false)
            // Each keyframe is written back into the same slot. One whose start or end is null, or
            // whose two position arrays already have equal length, is stored unchanged.
            for (i in 0 until keyframes.size) {
                var keyframe = keyframes[i] as Keyframe
                val start = keyframe.startValue as GradientColor?
                val end = keyframe.endValue as GradientColor?
                if (start != null && end != null) {
                    val startPositions = start.positions
                    val endPositions = end.positions
                    // Both ends of a keyframe need the same stop positions
                    if (startPositions.size != endPositions.size) {
                        // Merge example: start stops [0, 0.5, 1] and end stops [0, 1] concatenate
                        // and sort to [0, 0, 0.5, 1, 1]. The loop below drops repeats and leaves
                        // [0, 0.5, 1] with count 3. Both ends are then rebuilt on those three
                        // positions.
                        val total = startPositions.size + endPositions.size
                        val merged = FloatArray(total)
                        System.arraycopy(startPositions, 0, merged, 0, startPositions.size)
                        System.arraycopy(endPositions, 0, merged, startPositions.size, endPositions.size)
                        Arrays.sort(merged)
                        // NaN compares unequal to every float, so the first sorted position is
                        // always kept without a separate first-element case.
                        var last = Float.NaN
                        var count = 0
                        for (j in 0 until total) {
                            val position = merged[j]
                            if (position != last) {
                                merged[count] = position
                                count++
                                last = merged[j]
                            }
                        }
                        // Only the first count entries hold unique positions; the tail of merged
                        // still holds leftover values and is cut off here.
                        val positions = Arrays.copyOfRange(merged, 0, count)
                        keyframe = Keyframe(start.copyWithPositions(positions), end.copyWithPositions(positions))
                    }
                }
                keyframes[i] = keyframe
            }
            return AnimatableValue(1, keyframes)
        }

        @JvmStatic
        fun parseInteger(reader: JsonReader, composition: Composition): AnimatableValue {
            return AnimatableValue(2, KeyframesParser.parse(reader, composition, 1.0f, ValueParsers.INTEGER, false))
        }

        @JvmStatic
        fun parsePoint(reader: BufferedJsonReader, composition: Composition): AnimatableValue {
            // Points are scaled by dpScale and are the only parse in this group that passes true
            // as the last flag to KeyframesParser.
            return AnimatableValue(3, KeyframesParser.parse(reader, composition, DisplayUtils.dpScale(), ValueParsers.POINT, true))
        }

        /**
         * resolveAttribute is called with resolveRefs true, so an attribute that points to another
         * resource is followed to its final value. Null means the theme does not define the
         * attribute.
         */
        @JvmStatic
        fun resolveThemeValue(context: Context, attrRes: Int): TypedValue? {
            val outValue = TypedValue()
            if (context.theme.resolveAttribute(attrRes, outValue, true)) {
                return outValue
            }
            return null
        }

        @JvmStatic
        fun resolveThemeBoolean(context: Context, resId: Int, defaultValue: Boolean): Boolean {
            val typedValue = resolveThemeValue(context, resId)
            // Only a value of type TYPE_INT_BOOLEAN is read; any nonzero data counts as true. An
            // attribute present with another type, such as a dimension, falls back to defaultValue
            // just like a missing one.
            return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
                typedValue.data != 0
            } else defaultValue
        }

        // 4294967296L is the sp unit type, 8589934592L the em unit type
        @JvmStatic
        fun convertToPixels(packedValue: Long, defaultSize: Float, unitSize: Density): Float {
            // An unspecified size means "inherit", so defaultSize is returned untouched.
            if (TextUnits.isSame(packedValue, TextUnits.UNSPECIFIED)) return defaultSize
            val type = TextUnits.typeOf(packedValue)
            if (TextUnitType.isSame(type, 4294967296L)) {
                return unitSize.spToPx(packedValue)
            }
            if (TextUnitType.isSame(type, 8589934592L)) {
                // An em value scales the default. For example, 1.5em with a defaultSize of 16
                // gives 24. A type that is neither sp nor em yields NaN.
                return TextUnits.valueOf(packedValue) * defaultSize
            }
            return Float.NaN
        }

        @JvmStatic
        fun convertToPixelsFromEm(packedValue: Long, defaultSize: Float, unitSize: Density): Float {
            // Unlike convertToPixels there is no unspecified shortcut. An unspecified value has
            // zero type bits, matches neither sp nor em, and returns NaN.
            val type = TextUnits.typeOf(packedValue)
            val factor: Float
            if (TextUnitType.isSame(type, 4294967296L)) {
                // If we're using fonts that are larger or smaller than normal,
                // scale our Sp accordingly, so Em continues to work as we expect.
                if (!(unitSize.fontScale() > 1.05)) {
                    return unitSize.spToPx(packedValue)
                }
                val emFontRelativeSize = unitSize.toSp(defaultSize)
                // Here the sp value becomes a ratio against defaultSize expressed in sp. If
                // defaultSize converts to 16sp and the value is 12sp, the factor is 0.75 and the
                // result is 0.75 × defaultSize. A font scale of 1.05 or below skips this and
                // converts directly.
                factor = TextUnits.valueOf(packedValue) / TextUnits.valueOf(emFontRelativeSize)
            } else {
                if (!TextUnitType.isSame(type, 8589934592L)) {
                    return Float.NaN
                }
                factor = TextUnits.valueOf(packedValue)
            }
            return factor * defaultSize
        }

        @JvmStatic
        fun mergeStyles(previous: CueStyle?, classNames: Array<String>?, styleMap: Map<String, CueStyle?>): CueStyle? {
            // With no previous style, a null class list gives null. A single class returns the
            // map's own instance, not a copy, possibly null. Several classes chain into a fresh
            // CueStyle in array order. An empty array falls through and returns null.
            if (previous == null) {
                if (classNames == null) {
                    return null
                }
                if (classNames.size == 1) {
                    return styleMap[classNames[0]]
                }
                if (classNames.size > 1) {
                    val merged = CueStyle()
                    for (name in classNames) {
                        merged.chain(styleMap[name])
                    }
                    return merged
                }
            } else {
                // When previous exists it is mutated in place by chain and returned. An empty or
                // null class list returns it unchanged.
                if (classNames != null && classNames.size == 1) {
                    previous.chain(styleMap[classNames[0]])
                    return previous
                }
                if (classNames != null && classNames.size > 1) {
                    for (name in classNames) {
                        previous.chain(styleMap[name])
                    }
                }
            }
            return previous
        }

        @JvmStatic
        fun requireThemeValue(attributeResourceId: Int, context: Context, methodName: String): TypedValue {
            // A missing attribute is reported with both the caller's method name and the
            // attribute's resource name, so the failure points at the theme entry to add.
            return resolveThemeValue(context, attributeResourceId) ?: throw IllegalArgumentException(String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                methodName,
                context.resources.getResourceName(attributeResourceId)
            ))
        }

        // 16L is the unspecified color
        @JvmStatic
        fun setForegroundSpan(sp: Spannable, color: Long, start: Int, end: Int) {
            // The packed color long is converted to an ARGB int by ColorConversions.toArgb.
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either boundary out of the span.
            if (color != 16L) {
                sp.setSpan(ForegroundColorSpan(ColorConversions.toArgb(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        @JvmStatic
        fun setFontSizeSpan(sp: Spannable, textUnit: Long, unitSize: Density, start: Int, end: Int) {
            // An sp size becomes an absolute pixel size. spToPx is rounded to the nearest int, and
            // false means the number is pixels, not dips. An em size becomes a multiplier, so
            // 1.5em scales the range by 1.5. Any other type adds no span.
            val type = TextUnits.typeOf(textUnit)
            if (TextUnitType.isSame(type, 4294967296L)) {
                sp.setSpan(
                    AbsoluteSizeSpan(Rounding.roundToInt(unitSize.spToPx(textUnit)), false),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return
            }
            if (TextUnitType.isSame(type, 8589934592L)) {
                sp.setSpan(
                    RelativeSizeSpan(TextUnits.valueOf(textUnit)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        @JvmStatic
        fun setLocaleSpan(sp: Spannable, fontLocaleList: LocaleListValue?, start: Int, end: Int) {
            // A null list adds no span. Otherwise each entry's platformLocale is collected in
            // order into a LocaleList on a single LocaleSpan.
            if (fontLocaleList != null) {
                val localeList = fontLocaleList.localeList.map { it.platformLocale }.toTypedArray()
                val localeList1 = LocaleList(*localeList.copyOf())
                val platformLocaleSpan = LocaleSpan(localeList1)

                sp.setSpan(platformLocaleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        @JvmStatic
        fun setupBottomSheet(fragment: SheetFragment, bottomSheetDialog: SheetDialog) {
            // The full display height in pixels is passed to the behavior and also written as the
            // sheet's layout height below.
            val heightPixels = fragment.requireResources().displayMetrics.heightPixels
            // The looked-up view must be a FrameLayout, and its background must be a ShapeDrawable
            // below; otherwise the casts throw ClassCastException.
            val sheet = bottomSheetDialog.findViewById<View>(2131362055) as FrameLayout
            val behavior = BottomSheetBehavior.from(sheet)
            val shapeModel = ShapeAppearance.builder(fragment.requireContext(), 0, 2132082700).build()
            val oldBackground = sheet.background as ShapeDrawable

            // Same look as the current background, but with the new shape
            val newBackground = ShapeDrawable(shapeModel)
            newBackground.initializeElevationOverlay(fragment.requireContext())
            newBackground.setFillColor(oldBackground.state.fillColor)
            newBackground.setTintList(oldBackground.state.tintList)
            newBackground.setElevation(oldBackground.state.elevation)
            // interpolation is assigned on the drawable's state directly rather than through a
            // setter, which is why invalidateSelf follows immediately to redraw with it.
            newBackground.state.interpolation = oldBackground.state.interpolation
            newBackground.invalidateSelf()
            newBackground.setStrokeColor(oldBackground.state.strokeColor)

            // The rebuilt drawable is handed to SheetBackgroundCallback rather than set on the
            // sheet here. The callback is added to the behavior's list only when the list does not
            // already contain an equal instance.
            val listener = SheetBackgroundCallback(newBackground, 1)
            val list = behavior.Y
            if (!list.contains(listener)) {
                list.add(listener)
            }

            behavior.H(heightPixels)

            sheet.layoutParams.height = heightPixels
        }

        @JvmStatic
        fun colorToRgbaString(color: Int): String {
            // Alpha is turned into a 0 to 1 fraction. Color 0x80FF0000 has alpha 128, giving 128 /
            // 255 = 0.502 and "rgba(255,0,0,0.502)". Locale.US keeps the decimal separator a dot
            // whatever the device locale.
            val values = arrayOf<Any>(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0)
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", *values)
        }

        @JvmStatic
        fun invokeWithContinuation(block: Function2<Any?, Continuation<Any?>, Any?>, safeContext: Any?, continuation: Continuation<Any?>): Any? {
            val context = continuation.context
            // The identity check against EmptyCoroutineContext picks the lighter
            // RestrictedCompletion. Any other context is carried along in ContextCompletion so the
            // block resumes with it.
            val completion: Continuation<Any?> = if (context === EmptyCoroutineContext) {
                RestrictedCompletion(continuation)
            } else {
                ContextCompletion(continuation, context)
            }
            return block.invoke(safeContext, completion)
        }

        // Bits 2 and 4 of defaultMask tell which arguments take their defaults
        @JvmStatic
        fun createTransitionSpec(duration: Int, easing: FontWeight, delayMillis: Int): ResourceFont {
            // Worked cases: mask 0 keeps the passed weight and style 1; mask 2 gives
            // FontWeight.Normal and style 1; mask 6 gives Normal and style 0. A fresh
            // FontVariationSettings is always attached.
            val weight = if ((delayMillis and 2) != 0) FontWeight.Normal else easing
            val style = if ((delayMillis and 4) != 0) 0 else 1
            return ResourceFont(duration, weight, style, FontVariationSettings())
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun collectFlowEffect(flow: EventFlow, effect: (Any?) -> Any?, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(1181469952)
            // Each parameter gets two bits: the low one means "unchanged", the high one "changed".
            // flow uses 2 and 4. effect uses 16 and 32 and is only compared here when the caller's
            // changed bits (mask 0x30) say nothing about it.
            var dirty = (if (composer.changedInstance(flow)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changedInstance(effect)) 32 else 16
            }
            // 0x13 keeps flow's unchanged bit, effect's unchanged bit and bit 1. A result of 18 (2
            // + 16 with bit 1 clear) means both arguments are unchanged, so, if the composer is
            // skipping, the whole body is skipped.
            if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val lifecycleOwner = composer.consume(LifecycleLocals.LOCAL_OWNER) as LifecycleOwner
                val state: Lifecycle = lifecycleOwner.lifecycle()
                composer.startReplaceGroup(-1746271574)
                // The collecting block is rebuilt when effect changed (its dirty bits equal 32) or
                // when the lifecycle owner or flow differs from the previous composition.
                // Otherwise the remembered instance is reused.
                val invalid = ((dirty and 0x70) == 32) or (composer.changedInstance(lifecycleOwner) or composer.changedInstance(flow))
                var block = composer.rememberedValue()
                // EMPTY is the composer's marker for a slot never written, so the first
                // composition always builds and stores a block.
                if (invalid || block === ComposerConstants.EMPTY) {
                    val value = FlowCollectBlock(lifecycleOwner, flow, effect, null, 14)
                    composer.updateRememberedValue(value)
                    block = value
                }
                composer.end(false)
                // The remembered block, the flow and the lifecycle are passed to launchedEffect,
                // so collection depends on the current lifecycle owner.
                ComposeFunctions.launchedEffect(flow, state, block as Function2<Any?, Any?, Any?>, composer)
            }
            // endRestartGroup returns null when nothing in the group needs recomposing. Otherwise
            // the FlowEffectRestart block calls this function again with the same flow, effect and
            // changed bits.
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.block = FlowEffectRestart(flow, effect, changed, 1)
            }
        }

        @JvmStatic
        fun drawLabelText(
            modifier: Modifier,
            textColor: Long,
            text: String,
            fontSize: Float,
            lineHeight: Long,
            letterSpacing: Long,
            bgColor: ColorValue?,
            composer: ComposerImpl,
            changed: Int
        ) {
            var fontSizeValue = fontSize
            var lineHeightValue = lineHeight
            var letterSpacingValue = letterSpacing
            composer.startRestartGroup(246695751)
            // The three size slots are ORed in as fixed "unchanged" bits (0x36c00) instead of
            // being compared. modifier, textColor, text and bgColor are compared with changed and
            // use the 2/4, 16/32, 128/256 and 524288/1048576 pairs.
            val dirty = changed or (if (composer.changed(modifier)) 4 else 2) or
                (if (composer.changed(textColor)) 32 else 16) or
                (if (composer.changed(text)) 256 else 128) or 0x36c00 or
                (if (composer.changed(bgColor)) 1048576 else 524288)
            // 599186 is 0x92492, the pattern where every tracked argument carries only its
            // "unchanged" bit and bit 1 is clear. Only then, and while the composer is skipping,
            // is emission skipped.
            if ((0x92493 and dirty) == 599186 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // On the emitting path the incoming fontSize, lineHeight and letterSpacing are
                // replaced by 12, 10sp and 9sp. The restart block below therefore receives these
                // values, while the skip path passes on the originals.
                fontSizeValue = 12f
                lineHeightValue = packIntSp(10)
                letterSpacingValue = packIntSp(9)
                val center = Alignments.CENTER
                var borderModifier: Modifier = EmptyModifier.INSTANCE
                if (bgColor != null) {
                    // A 2-wide circular border in bgColor is added only when bgColor is non-null;
                    // a null result from border leaves the empty modifier in place.
                    val bordered: Modifier? = BorderModifiers.border(borderModifier, 2f, bgColor.value, Shapes.CIRCLE)
                    if (bordered != null) {
                        borderModifier = bordered
                    }
                }
                // The caller's modifier is chained with the optional border before the remaining
                // modifiers wrap it with fontSizeValue, textColor and the circle shape.
                val boxModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.k(
                        androidx.compose.foundation.layout.a_2.l(modifier.then(borderModifier), 2f),
                        fontSizeValue
                    ),
                    textColor,
                    Shapes.CIRCLE
                )
                // Node emission has a fixed order. startReusableNode comes first, then create on
                // insert or reuse otherwise, then measure policy, locals, key hash and modifier.
                // The node stays open until composer.end(true) after the text is emitted.
                val boxPolicy = BoxPolicies.measurePolicy(center, false)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materialize(composer, boxModifier)
                val factory = NodeSetters.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeFunctions.updateNode(NodeSetters.SET_MEASURE_POLICY, boxPolicy, composer)
                ComposeFunctions.updateNode(NodeSetters.SET_LOCAL_MAP, localMap, composer)
                val setKeyHash = NodeSetters.SET_KEY_HASH
                // The key hash is written on insert, or when the remembered hash differs from the
                // current one; otherwise the update is skipped.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    CompositeKeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeFunctions.updateNode(NodeSetters.SET_MODIFIER, materialized, composer)
                // Auto-sizing is built from the 9sp and 10sp packed values with a 0.25sp step.
                // 0.25 converts to float exactly, so the step carries no rounding.
                val stepSize = packDoubleSp(0.25)
                val autoSize = StepAutoSize(letterSpacingValue, lineHeightValue, stepSize)
                val baseStyle = (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).labelStyle
                val platformStyle = PlatformTextStyle()
                val styleLineHeight = packIntSp(12)
                // The typography's label style is copied with overrides. These include the 10sp
                // value, medium weight, a 12sp value and a default PlatformTextStyle; the final
                // integer selects which copy parameters are taken from the call.
                val style = TextStyle.copy(
                    baseStyle, 0L, lineHeightValue, FontWeight.Medium, null, 0L,
                    styleLineHeight, platformStyle, null, 16089081
                )
                composer.startReplaceGroup(1849434622)
                // LabelColor.INSTANCE is stored the first time the slot is empty and read back
                // from the slot on every later composition.
                var colorProducer = composer.rememberedValue()
                if (colorProducer === ComposerConstants.EMPTY) {
                    colorProducer = LabelColor.INSTANCE
                    composer.updateRememberedValue(colorProducer)
                }
                composer.end(false)
                // Shifting dirty right by 6 moves text's bits (128/256) down to 2/4, the slot of
                // basicText's first parameter; for example, 256 shr 6 = 4. Masking with 0xe keeps
                // just those bits.
                BasicTexts.basicText(
                    text, androidx.compose.foundation.layout.c_2.c, style, null, 0, false, 0, 0,
                    colorProducer as ColorProducer, autoSize, composer,
                    ((dirty shr 6) and 0xe) or 0x30, 248
                )
                composer.end(true)
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.block = LabelRestart(
                    modifier, textColor, text, fontSizeValue, lineHeightValue, letterSpacingValue, bgColor, changed
                )
            }
        }

        @JvmStatic
        fun drawLoadingDots(
            modifier: Modifier,
            paletteItem1: Long,
            paletteItem2: Long,
            sizeDp: Float,
            spacingDp: Float,
            durationMs: Int,
            composer: ComposerImpl,
            changed: Int
        ) {
            var spacingValue = spacingDp
            var durationValue = durationMs
            composer.startRestartGroup(-755230168)
            // As in drawLabelText, sizeDp, spacingDp and durationMs are not compared; their
            // "unchanged" bits come from the constant 0x36000.
            val dirty = changed or (if (composer.changed(modifier)) 4 else 2) or
                (if (composer.changed(paletteItem1)) 32 else 16) or
                (if (composer.changed(paletteItem2)) 256 else 128) or 0x36000
            // 74898 is 0x12492: modifier, both palette colors and the fixed slots are unchanged
            // and bit 1 is clear. Only then, with the composer skipping, is the body skipped.
            if ((dirty and 0x12493) == 74898 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The infinite transition moves a float between 1.0 and 2.0 with a 1000 ms tween
                // and reverses direction on each repeat, giving a grow-shrink pulse.
                val transition = Animations.animateFloat(
                    Animations.rememberInfinite(1, composer), 1.0f, 2.0f,
                    Animations.infiniteRepeatable(Animations.tween(1000, 6, null), RepeatMode.Reverse, 4),
                    composer, 4536, 8
                )
                val center = Alignments.CENTER

                // Outer box
                val outerModifier = androidx.compose.foundation.layout.c_2.k(modifier, sizeDp)
                // The outer box has size sizeDp, centers its children and stays open until the
                // last end(true), so the pulse and the dot become its children in that order.
                val outerPolicy = BoxPolicies.measurePolicy(center, false)
                val outerHash = composer.compoundKeyHash.hashCode()
                val outerLocals = composer.currentCompositionLocalMap()
                val outerMaterialized = ComposedModifiers.materialize(composer, outerModifier)
                val factory = NodeSetters.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
                ComposeFunctions.updateNode(setMeasurePolicy, outerPolicy, composer)
                val setLocalMap = NodeSetters.SET_LOCAL_MAP
                ComposeFunctions.updateNode(setLocalMap, outerLocals, composer)
                val setKeyHash = NodeSetters.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != outerHash) {
                    CompositeKeyHashes.update(outerHash, composer, outerHash, setKeyHash)
                }
                val setModifier = NodeSetters.SET_MODIFIER
                ComposeFunctions.updateNode(setModifier, outerMaterialized, composer)

                // Pulsing circle
                val empty = EmptyModifier.INSTANCE
                val pulseSize = androidx.compose.foundation.layout.c_2.k(empty, sizeDp)
                // The current animated value is read on each composition, so its changes are what
                // redraw the scaled circle.
                val scale = (transition.getValue() as Number).toFloat()
                val scaled = if (scale != 1.0f || scale != 1.0f) {
                    androidx.compose.ui.graphics.a_2.c(pulseSize, scale, scale, 0.0f, 0.0f, null, 524284)
                } else pulseSize
                val circle = Shapes.CIRCLE
                // The pulsing circle is filled with paletteItem2, the fixed dot below with
                // paletteItem1, and both use the same size and circle shape.
                val pulseModifier = androidx.compose.foundation.a_2.b(scaled, paletteItem2, circle)
                val pulsePolicy = BoxPolicies.measurePolicy(center, false)
                val pulseHash = composer.compoundKeyHash.hashCode()
                val pulseLocals = composer.currentCompositionLocalMap()
                val pulseMaterialized = ComposedModifiers.materialize(composer, pulseModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeFunctions.updateNode(setMeasurePolicy, pulsePolicy, composer)
                ComposeFunctions.updateNode(setLocalMap, pulseLocals, composer)
                if (composer.inserting || composer.rememberedValue() != pulseHash) {
                    CompositeKeyHashes.update(pulseHash, composer, pulseHash, setKeyHash)
                }
                ComposeFunctions.updateNode(setModifier, pulseMaterialized, composer)
                // This end(true) closes the pulse node, so the dot that follows is its sibling,
                // not its child.
                composer.end(true)

                // Solid dot on top
                val dotModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.k(empty, sizeDp), paletteItem1, circle
                )
                val dotPolicy = BoxPolicies.measurePolicy(center, false)
                val dotHash = composer.compoundKeyHash.hashCode()
                val dotLocals = composer.currentCompositionLocalMap()
                val dotMaterialized = ComposedModifiers.materialize(composer, dotModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeFunctions.updateNode(setMeasurePolicy, dotPolicy, composer)
                ComposeFunctions.updateNode(setLocalMap, dotLocals, composer)
                if (composer.inserting || composer.rememberedValue() != dotHash) {
                    CompositeKeyHashes.update(dotHash, composer, dotHash, setKeyHash)
                }
                ComposeFunctions.updateNode(setModifier, dotMaterialized, composer)
                composer.end(true)
                // The first end(true) closes the dot; this second one closes the outer box opened
                // at the top of the emitting path.
                composer.end(true)
                // After emission the spacing and duration passed to DotsRestart are fixed at 2 and
                // 1000; on the skip path the caller's values are passed through.
                spacingValue = 2.0f
                durationValue = 1000
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.block = DotsRestart(
                    modifier, paletteItem1, paletteItem2, sizeDp, spacingValue, durationValue, changed
                )
            }
        }

        @JvmStatic
        fun addResultListener(receiver: BackDispatcher, key: BackOwner, callback: (Any?) -> Any?) {
            // The plain callback is wrapped in NavBackCallback and registered under key on the
            // dispatcher.
            receiver.addCallback(key, NavBackCallback(callback))
        }

        @JvmStatic
        suspend fun awaitCloseChannel(channel: ProducerScope<*>, block: () -> Unit) {
            // The caller's Job must be the very producer scope, compared by identity; calling from
            // any other coroutine throws IllegalStateException.
            if (coroutineContext[Job] !== channel) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                // Suspends until the channel closes and resumes the waiter. Because block sits in
                // finally, it also runs when the wait ends by cancellation.
                suspendCancellableCoroutine<Unit> { cont ->
                    channel.invokeOnClose { cont.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        @JvmStatic
        fun requireSpecified(packed: Long) {
            // Bits 32 to 39 hold the unit type; all zero means Unspecified. packIntSp(10) carries
            // 0x100000000 and passes, while a value with only float bits fails.
            if ((packed and 0xFF00000000L) == 0L) {
                UnitChecks.fail("Cannot perform operation for Unspecified type.")
            }
        }

        @JvmStatic
        fun requireSameSpecified(a: Long, b: Long) {
            // Both values must carry a type, and the types must match. Mixing an sp value with an
            // em value reaches the second check and fails with both unit names.
            if ((a and 0xFF00000000L) == 0L || (b and 0xFF00000000L) == 0L) {
                UnitChecks.fail("Cannot perform operation for Unspecified type.")
            }
            if (!TextUnitType.isSame(TextUnits.typeOf(a), TextUnits.typeOf(b))) {
                UnitChecks.fail(
                    "Cannot perform operation for " + TextUnitType.describe(TextUnits.typeOf(a)) +
                        " and " + TextUnitType.describe(TextUnits.typeOf(b))
                )
            }
        }

        @JvmStatic
        fun toAnchor2(rawAnchor: Long): SelectionAnchor? {
            // Only the low 32 bits are read, as a signed int: negative gives null, 0 gives Start
            // and any positive value gives End. packSelectionOffset writes 0 or 1 there.
            val anchorBits = (rawAnchor and 0xFFFFFFFFL).toInt()

            return if (anchorBits < 0) {
                null
            } else if (anchorBits == 0) {
                SelectionAnchor.Start
            } else {
                SelectionAnchor.End
            }
        }

        @JvmStatic
        fun packSelectionOffset(offset: Int, anchor: SelectionAnchor): Long {
            // Start packs as 0 and End as 1 in the low word, and the offset goes in the high word.
            // Offset 5 with End gives 0x0000000500000001, and toAnchor2 reads that back as End.
            val anchorBits = when (anchor) {
                SelectionAnchor.Start -> 0
                SelectionAnchor.End -> 1
                else -> throw NoWhenBranchMatchedException()
            }
            val shiftBottom = anchorBits.toLong() and 0xFFFFFFFFL
            val shiftTop = offset.toLong() shl 32

            return shiftTop or shiftBottom
        }

        @JvmStatic
        fun containsPoint(rect: Rect, x: Float, y: Float): Boolean {
            // All four edges count as inside, so a point exactly on rect.right or rect.bottom
            // returns true.
            return x <= rect.right && rect.left <= x && y <= rect.bottom && rect.top <= y
        }

        @JvmStatic
        fun createCoroutine(
            block: Function2<Any?, Continuation<Any?>, Any?>,
            suspension: Continuation<Any?>,
            delegate: Continuation<Any?>
        ): Continuation<Any?> {
            // A block that is already a BaseContinuation builds its own continuation. Other
            // lambdas are wrapped: RestrictedCoroutine when the delegate's context is exactly
            // EmptyCoroutineContext, otherwise ContextCoroutine carrying that context.
            if (block is BaseContinuation) {
                return block.create(suspension, delegate)
            }
            val context = delegate.context
            if (context === EmptyCoroutineContext) {
                return RestrictedCoroutine(block, delegate, suspension)
            }
            return ContextCoroutine(delegate, context, block, suspension)
        }

        @JvmStatic
        fun toVisibility(protection: ProtoVisibility?): DescriptorVisibility = when (protection) {
            ProtoVisibility.INTERNAL -> Visibilities.INTERNAL
            ProtoVisibility.PRIVATE -> Visibilities.PRIVATE
            ProtoVisibility.PRIVATE_TO_THIS -> Visibilities.PRIVATE_TO_THIS
            ProtoVisibility.PROTECTED -> Visibilities.PROTECTED
            ProtoVisibility.PUBLIC -> Visibilities.PUBLIC
            ProtoVisibility.LOCAL -> Visibilities.LOCAL
            else -> Visibilities.PRIVATE
        }

        @JvmStatic
        fun getExtensionOrNull(message: ExtendableMessage, extension: GeneratedExtension): Any? {
            // hasExtension is checked first, so an absent extension gives null instead of whatever
            // getExtension returns for a missing field.
            return if (message.hasExtension(extension)) {
                message.getExtension(extension)
            } else {
                null
            }
        }

        @JvmStatic
        fun getRepeatedExtension(message: ExtendableMessage, extension: GeneratedExtension, index: Int): Any? {
            message.verifyExtensionContainingType(extension)
            val fieldSet = message.extensions
            val descriptor = extension.descriptor
            val fields = fieldSet.fields
            // A non-repeated extension throws IllegalArgumentException before any index is read.
            if (!descriptor.isRepeated) {
                throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
            }
            val current = fields[descriptor]
            // A field never set counts as size 0, so any index at or past the current size returns
            // null. An index in range is read and converted with fromFieldSetType.
            if (index < (if (current == null) 0 else (current as List<*>).size)) {
                message.verifyExtensionContainingType(extension)
                if (!descriptor.isRepeated) {
                    throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
                }
                val values = fields[descriptor] ?: throw IndexOutOfBoundsException()
                return extension.fromFieldSetType((values as List<*>)[index])
            }
            return null
        }

        @JvmStatic
        fun findDisjointParent(view: View): ViewParent? {
            // When the view has no real parent, the disjoint-parent tag is used; a tag that is
            // missing or not a ViewParent gives null.
            return view.parent ?: (view.getTag(R.id.view_tree_disjoint_parent) as? ViewParent)
        }

        @JvmStatic
        fun packDoubleSp(value: Double): Long {
            // The double is narrowed to float before packing, so precision beyond float is lost;
            // 0.25 is exact.
            return packFloatWithType(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun packIntSp(value: Int): Long {
            // packIntSp(12) packs 12f (bits 0x41400000) with the sp type, giving 0x141400000.
            return packFloatWithType(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun getAccessibilityString(id: Int, composer: ComposerImpl): String {
            composer.consume(AndroidCompositionLocals_androidKt.a)
            // Strings come from the resources of the Context in the current composition, so they
            // follow that Context's configuration. Ids 0 to 7 map to fixed strings, and any other
            // id yields an empty string.
            val resources = (composer.consume(AndroidCompositionLocals_androidKt.b) as Context).resources
            return when (id) {
                0 -> resources.getString(androidx.compose.ui.R.string.navigation_menu)
                1 -> resources.getString(androidx.compose.ui.R.string.close_drawer)
                2 -> resources.getString(androidx.compose.ui.R.string.close_sheet)
                3 -> resources.getString(androidx.compose.ui.R.string.default_error_message)
                4 -> resources.getString(androidx.compose.ui.R.string.dropdown_menu)
                5 -> resources.getString(androidx.compose.ui.R.string.range_start)
                6 -> resources.getString(androidx.compose.ui.R.string.range_end)
                7 -> resources.getString(androidx.compose.material.R.string.mc2_snackbar_pane_title)
                else -> ""
            }
        }

        @JvmStatic
        fun getIntercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            // A continuation that is not interceptable, or whose intercepted() returns null, is
            // returned as is.
            val cVar = continuation as? InterceptableContinuation
            if (cVar != null) {
                val intercepted = cVar.intercepted()
                if (intercepted != null) {
                    return intercepted
                }
            }
            return continuation
        }

        @JvmStatic
        fun isClassAvailable(className: String, logger: Logger?): Boolean {
            var clazz: Class<*>?
            try {
                // Class.forName also initializes the class, so failures in its static initializer
                // land in the Throwable branch. A missing class is logged at debug and a native
                // link failure as a warning; with a null logger nothing is logged and the result
                // is still false.
                clazz = Class.forName(className)
            } catch (e: ClassNotFoundException) {
                logger?.debug("Class not available:$className: $e")
                clazz = null
            } catch (e: UnsatisfiedLinkError) {
                logger?.warning("Failed to load (UnsatisfiedLinkError) $className: $e")
                clazz = null
            } catch (e: Throwable) {
                logger?.warning("Failed to initialize $className: $e")
                clazz = null
            }
            return clazz != null
        }

        @JvmStatic
        fun isSoftKeyboardEvent(event: KeyEvent): Boolean {
            // Both sides are masked by FLAG_SOFT_KEYBOARD, so only that flag decides; other flags
            // on the event are ignored.
            return (event.flags and KeyEvent.FLAG_SOFT_KEYBOARD) == KeyEvent.FLAG_SOFT_KEYBOARD
        }

        @JvmStatic
        fun isUserUnlocked2(context: Context): Boolean {
            // If getSystemService returns null, the !! below throws NullPointerException instead
            // of returning false.
            val userManager = context.getSystemService(UserManager::class.java)
            return userManager!!.isUserUnlocked
        }

        @JvmStatic
        fun toPriority(priority: ProtoMemberKind?): Int {
            // A null or unlisted kind gets 1, the same as DECLARATION.
            return when (priority) {
                ProtoMemberKind.DECLARATION -> 1
                ProtoMemberKind.FAKE_OVERRIDE -> 2
                ProtoMemberKind.DELEGATION -> 3
                ProtoMemberKind.SYNTHESIZED -> 4
                else -> 1
            }
        }

        @JvmStatic
        fun filterEnabledKeys(map: Map<*, *>, predicate: (String) -> Boolean): ArrayList<Any?> {
            // Map values are cast to ResultEntry; an entry is kept only when it is neither
            // disabled nor hidden. A null value makes the !! throw. LinkedHashMap keeps the map's
            // iteration order.
            val filteredEntries = LinkedHashMap<Any?, Any?>()
            for (entry in map.entries) {
                val fragResultModel = entry.value as ResultEntry?
                val disabled = fragResultModel?.disabled
                if (!disabled!! && !fragResultModel!!.hidden) {
                    filteredEntries[entry.key] = entry.value
                }
            }

            val keys = ArrayList<Any?>()
            // Surviving keys are cast to String, so a non-String key throws ClassCastException.
            // Keys for which the predicate returns false are dropped, and the rest keep their
            // order.
            for (key in filteredEntries.keys) {
                if (predicate(key as String)) {
                    keys.add(key)
                }
            }
            return keys
        }
    }
}
