/*
 * Converts one value into another, with kind choosing among thirty behaviors. These cover
 * selection-offset shifts, scroll-state restoring, link styling, a semantics flag, lookup of
 * text-processing activities, SQLite stepping, and packing between the two-float Vector2 and
 * single-Long packed types. An instance holds only kind, so each result depends on kind and the
 * argument alone. Any kind outside 0 to 28 falls to the else branch, which unpacks an
 * IntDimensions.
 */
package app.layout

import android.content.Context
import android.content.Intent
import animation.Vector1
import animation.Vector2
import callbacks.NoArgAction
import callbacks.ValueCallback
import collect.CollectedValues
import com.lansano.rap.em.app.widget.CustomWebView
import dimension.Dip
import dimension.DipPair
import dimension.IntDimensions
import dimension.IntPosition
import foundation.ScrollAxis
import geometry.Dimensions
import geometry.Position
import input.SpanShift
import listutil.Lists
import prefs.PreferenceValues
import results.ResultCollections
import saveable.StateRegistry
import semantics.SemanticsConfig
import semantics.SemanticsKeys
import sqlite.SqlStatement
import app.datastore.DataStoreHolder
import text.AnnotatedSpan
import text.LinkTarget
import text.TextSpanRange
import text.TextSpanStyle
import textlayout.TextLayoutSnapshot

class ValueMapper(val kind: Int) : ValueCallback {

    /**
     * Builds the kind-8 mapper; the DataStoreHolder argument is not kept.
     */
    constructor(dataStoreHolder: DataStoreHolder) : this(8)

    /**
     * Returns the converted value. When the argument's type does not match what the kind expects,
     * the cast throws ClassCastException.
     */
    override fun invoke(arg1: Any?): Any? {
        var receiver = arg1
        when (kind) {
            0 -> {
                val selected = receiver as TextLayoutSnapshot
                var longVal: SpanShift? = null
                // With no lower bound the result is null. Otherwise the shift is the range's low
                // half minus the bound, so a low half of 10 and a bound of 4 give SpanShift(6, 0).
                val number = selected.lowerBound()
                if (number != null) {
                    val intValue = number.toInt()
                    val range = selected.range
                    val baseIndex = TextSpanRange.baseIndex
                    // Low 32 bits of the packed range
                    longVal = SpanShift((range and 4294967295L).toInt() - intValue, 0)
                }
                receiver = longVal
            }

            1 -> {
                val selected1 = receiver as TextLayoutSnapshot
                var e2: SpanShift? = null
                val number = selected1.upperBound()
                if (number != null) {
                    val intValue = number.toInt()
                    val range = selected1.range
                    val baseIndex = TextSpanRange.baseIndex
                    // Mirrors kind 0 in the second slot: an upper bound of 12 with a low half of
                    // 10 gives SpanShift(0, 2), and a null upper bound returns null.
                    e2 = SpanShift(0, intValue - (range and 4294967295L).toInt())
                }
                receiver = e2
            }

            2 -> {
                val arr = receiver as List<Any?>
                val saver = AxisScrollState.saver
                // Expects at least two entries, a Float position first and a Boolean second, where
                // true selects Vertical. A shorter list, or entries of other types, throws.
                val axis = if (arr[1] as Boolean) ScrollAxis.Vertical else ScrollAxis.Horizontal
                val floatValue = arr[0] as Float
                receiver = AxisScrollState(axis, floatValue)
            }

            3 -> {
                val mapLines = receiver as AnnotatedSpan
                val t0 = mapLines.item
                if (t0 is LinkTarget) {
                    val styles = t0.styles()
                    // Only a LinkTarget with at least one of its four styles set gets a styled
                    // copy. Any other span is returned alone in a one-element list.
                    if (styles != null && (styles.normal != null || styles.focused != null || styles.hovered != null || styles.pressed != null)) {
                        val linkStyles = (mapLines.item as LinkTarget).styles()
                        var style = linkStyles?.normal
                        // When normal is null and only focused, hovered or pressed styles are set,
                        // a default TextSpanStyle is used for the added span.
                        if (style == null) {
                            style = TextSpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                        }
                        // The result keeps the original span first and adds a second span over the
                        // same start and end with the chosen style.
                        receiver = Lists.build(mapLines, AnnotatedSpan(style, mapLines.start, mapLines.end))
                        return receiver
                    }
                }
                receiver = Lists.build(mapLines)
            }

            // Marks the semantics configuration by setting SemanticsKeys.flag to Unit, and returns
            // Unit.
            4 -> {
                (receiver as SemanticsConfig).set(SemanticsKeys.flag, Unit)
                receiver = Unit
            }

            5 -> {
                val context = receiver as Context
                val mList = context.packageManager.queryIntentActivities(Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0)
                val elements = ArrayList<Any?>(mList.size)
                for (item in mList) {
                    // An activity is kept if it belongs to this package, or if it is exported and
                    // either needs no permission or holds a granted one (checkSelfPermission
                    // returns 0).
                    if (context.packageName == item.activityInfo.packageName || (item.activityInfo.exported && (item.activityInfo.permission == null || context.checkSelfPermission(item.activityInfo.permission!!) == 0))) {
                        elements.add(item)
                    }
                }
                receiver = elements
            }

            // Returns the Boolean from a single step call.
            6 -> receiver = (receiver as SqlStatement).step()
            7 -> {
                val selected6 = receiver as SqlStatement
                val elements1 = CollectedValues()
                // Reads column 0 of every row. toInt keeps only the low 32 bits, so 4294967296
                // becomes 0.
                while (selected6.step()) {
                    elements1.add(selected6.getLong(0).toInt())
                }
                receiver = ResultCollections.finish(elements1)
            }

            8 -> {
                DataStoreHolder::class.simpleName
                android.os.Process.myPid()
                // Returns a new PreferenceValues(true) whatever the argument is.
                receiver = PreferenceValues(true)
            }

            9 -> {
                // Wraps the given map in a StateRegistry; a non-Map argument throws.
                receiver = StateRegistry(receiver as Map<*, *>)
            }

            // Returns the argument unchanged.
            10 -> {}

            11 -> {
                receiver = Unit
            }

            12 -> {
                receiver = CustomWebView(receiver as Context, null, 6)
            }

            13 -> {
                receiver = Unit
            }

            14 -> {
                receiver = Unit
            }

            // Runs the action for its side effect and returns Unit.
            15 -> {
                (receiver as NoArgAction).invoke()
                receiver = Unit
            }

            16 -> {
                val f = receiver as Float
                receiver = Vector1(f)
            }

            17 -> {
                val value = (receiver as Int).toFloat()
                receiver = Vector1(value)
            }

            // toInt truncates toward zero, so 2.9f becomes 2 and -2.9f becomes -2.
            18 -> receiver = (receiver as Vector1).value.toInt()
            19 -> {
                val packedValue = receiver as Dip
                receiver = Vector1(packedValue.value)
            }

            20 -> {
                val value = (receiver as Vector1).value
                receiver = Dip(value)
            }

            21 -> {
                val offset = receiver as DipPair
                // The high 32 bits hold the first float's raw bits and the low 32 bits the
                // second's. For example, packed 0x3F80000040000000 unpacks to (1.0f, 2.0f).
                receiver = Vector2(Float.fromBits((offset.packed shr 32.toInt()).toInt()), Float.fromBits((offset.packed and 4294967295L).toInt()))
            }

            22 -> {
                val offset1 = receiver as Vector2
                // Reverses kind 21. The second value is masked to 32 bits so that its sign does
                // not spread over the first value's half.
                val areStringsEqual = (java.lang.Float.floatToRawIntBits(offset1.first).toLong() shl 32) or java.lang.Float.floatToRawIntBits(offset1.second).toLong().and(4294967295L)
                receiver = DipPair(areStringsEqual)
            }

            23 -> {
                val floatOffset = receiver as Position
                // Uses the same unpacking as kind 21, here for a Position.
                receiver = Vector2(Float.fromBits((floatOffset.packed shr 32.toInt()).toInt()), Float.fromBits((floatOffset.packed and 4294967295L).toInt()))
            }

            24 -> {
                val offset2 = receiver as Vector2
                // Uses the same packing as kind 22, here producing a Position.
                val h1 = (java.lang.Float.floatToRawIntBits(offset2.first).toLong() shl 32) or java.lang.Float.floatToRawIntBits(offset2.second).toLong().and(4294967295L)
                receiver = Position(h1)
            }

            25 -> {
                val aVar = receiver as Dimensions
                // Uses the same unpacking as kind 21, here for a Dimensions.
                receiver = Vector2(Float.fromBits((aVar.packed shr 32.toInt()).toInt()), Float.fromBits((aVar.packed and 4294967295L).toInt()))
            }

            26 -> {
                val offset3 = receiver as Vector2
                val h2 = (java.lang.Float.floatToRawIntBits(offset3.first).toLong() shl 32) or java.lang.Float.floatToRawIntBits(offset3.second).toLong().and(4294967295L)
                receiver = Dimensions(h2)
            }

            27 -> {
                val packedValue1 = receiver as IntPosition
                // Each half is read as a signed Int and then converted to Float. For example,
                // packed 0x00000003FFFFFFFF gives (3f, -1f).
                receiver = Vector2((packedValue1.packed shr 32.toInt()).toInt().toFloat(), (packedValue1.packed and 4294967295L).toInt().toFloat())
            }

            28 -> {
                val offset4 = receiver as Vector2
                // Each float is rounded with Math.round before packing, so 2.5f becomes 3 and
                // -2.5f becomes -2. The mask stops a negative second value from overwriting the
                // high half.
                val h3 = (Math.round(offset4.first).toLong() shl 32) or Math.round(offset4.second).toLong().and(4294967295L)
                receiver = IntPosition(h3)
            }

            else -> {
                // Any other kind unpacks an IntDimensions in the same way as kind 27.
                val packedValue2 = receiver as IntDimensions
                receiver = Vector2((packedValue2.packed shr 32.toInt()).toInt().toFloat(), (packedValue2.packed and 4294967295L).toInt().toFloat())
            }
        }
        return receiver
    }
}
