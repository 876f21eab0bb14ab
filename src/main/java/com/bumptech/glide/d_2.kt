/*
 * Static helpers with no shared state except the useCompatDrawables flag. They cover several
 * unrelated jobs: exact integer math, reading and skipping escaped bit fields, filling an
 * EditorInfo, building a text selection handle in a composable, a dependency cycle check, running
 * SQL with guarded closing, walking view trees, sizing bitmaps, loading drawables and turning
 * status codes into text. A few helpers call each other. skipRepeatedEntries reads its count
 * through readEscapedValue, which uses checkedAdd. executeSql closes its statement through
 * closeSafely. getDrawableCompat tries getThemedDrawable first, and clears the shared flag to stop
 * trying once that path fails to link.
 */
package com.bumptech.glide

import android.content.Context
import android.content.res.Resources
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.LocaleList
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.DeleteGesture
import android.view.inputmethod.DeleteRangeGesture
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InsertGesture
import android.view.inputmethod.JoinOrSplitGesture
import android.view.inputmethod.RemoveSpaceGesture
import android.view.inputmethod.SelectGesture
import android.view.inputmethod.SelectRangeGesture

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import app.analytics.AnalyticsMediaProperties

import app.dispatch.k0_2

import app.ui.f1
import app.ui.j1_2
import app.ui.k1_2

import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Media

import download.DownloadInfo
import download.DownloadMediaInfo

import e2.t_2

import app.codec.h0_2
import app.codec.t0_2
import app.codec.v_2

import app.ui4.a0_2

import java.io.IOException
import java.math.RoundingMode
import java.util.Arrays

import l1.q_2

import app.layout.c1_2
import app.layout.y0_2

import app.playback.actions.PlaybackHelpers

import app.downloads.PlayerState

import app.dispatch8.e0_2

import util.formatBytes

import wr.d0_2

import zr.c0_2

/**
 * Subclasses supply only writeBytes. None of the companion helpers call it or need an instance.
 */
abstract class d_2 {
    /**
     * Implementations receive len bytes of buf starting at index off and may signal failure with
     * IOException.
     */
    @Throws(IOException::class)
    abstract fun writeBytes(buf: ByteArray, off: Int, len: Int)

    companion object {
        // Cleared once the themed drawable loading path turns out to be missing at runtime.
        @Volatile
        @JvmField
        var useCompatDrawables = true

        // Base-2 logarithm of a positive power of two; the rounding mode is fixed to UNNECESSARY.
        @JvmStatic
        fun log2(x: Int): Int {
            // The mode is fixed to UNNECESSARY, so the when takes its first branch: it hands f_2.v
            // the test that x has a single set bit, and control then falls to the final return.
            val mode = RoundingMode.UNNECESSARY
            // Zero and negative inputs are rejected before any branch runs; for example, log2(0)
            // throws IllegalArgumentException with the value in the message.
            if (x <= 0) {
                throw IllegalArgumentException("x (" + x + ") must be > 0")
            }
            when (mode) {
                RoundingMode.UNNECESSARY -> f_2.v((x > 0) and (((x - 1) and x) == 0))
                RoundingMode.DOWN, RoundingMode.FLOOR -> {
                }
                RoundingMode.UP, RoundingMode.CEILING -> return 32 - Integer.numberOfLeadingZeros(x - 1)
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val leadingZeros = Integer.numberOfLeadingZeros(x)
                    // -1257966797 is 0xB504F333, the leading bits of sqrt(2)
                    return 31 - leadingZeros + (((-1257966797 ushr leadingZeros) - x).inv().inv() ushr 31)
                }
                else -> throw AssertionError()
            }
            // 31 minus the leading-zero count is the index of the highest set bit. For example, x
            // = 8 has 28 leading zeros, giving 3, and x = 1 gives 0.
            return 31 - Integer.numberOfLeadingZeros(x)
        }

        @JvmStatic
        fun logException(e: Exception, logger: lc.b_2, message: String?) {
            // The text is built as "<message>: <error>", so a null message argument is printed as
            // the word null. No line is written when the exception has no message.
            val errorMessage = e.message
            if (errorMessage != null) {
                logger.a("$message: $errorMessage")
            }
            // The stack trace goes in a second, separate call to logger.a. It is sent even when
            // the first line was skipped.
            if (e.stackTrace != null) {
                logger.a("Stack trace: " + e.stackTraceToString())
            }
        }

        @JvmStatic
        fun minusKey(element: xq.f_2, key: xq.g_2): xq.h_2 {
            // A matching key yields xq.i_2.a in place of the element. Any other key returns the
            // element unchanged.
            return if (element.key == key) xq.i_2.a else element
        }

        @JvmStatic
        fun multiplyAlpha(alpha: Float, color: Long): Long {
            // A NaN alpha, or an alpha of 1 or more, returns the color untouched. Smaller values,
            // negatives included, scale t_2.d(color) by alpha and rebuild through t_2.b with the
            // original color.
            if (!alpha.isNaN() && !(alpha >= 1.0f)) {
                return t_2.b(t_2.d(color) * alpha, color)
            }
            return color
        }

        @JvmStatic
        fun plusContext(element: xq.f_2, context: xq.h_2): xq.h_2 {
            // When the context is xq.i_2.a, the element is returned as is. Otherwise the context
            // folds over the element with an h0_2(24) combiner, and the result is cast back to
            // xq.h_2.
            if (context === xq.i_2.a) {
                return element
            }
            return context.fold(element, h0_2(24)) as xq.h_2
        }

        // Reads a value in up to three fields; a field that is all ones continues into the next field.
        @JvmStatic
        fun readEscapedValue(bits: m8.f_2, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
            n6.e_2.b(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)
            // Each escape value is an all-ones field: widths 5 and 8 give 31 and 255.
            val firstEscape = (1 shl firstBits) - 1
            val secondEscape = (1 shl secondBits) - 1
            // The sum is discarded. This call only throws ArithmeticException when both escapes
            // plus 2^thirdBits would overflow an Int.
            checkedAdd(checkedAdd(firstEscape, secondEscape), 1 shl thirdBits)
            // -1 is returned at any stage where bits.b() is smaller than the width of the next
            // field to read.
            if (bits.b() >= firstBits) {
                var value = bits.i(firstBits)
                // Worked values for widths 5, 8 and 16: a first field of 12 returns 12. Fields 31
                // then 7 return 38. Fields 31, 255 then 10 return 296, because each escape value
                // is added before the next field.
                if (value == firstEscape) {
                    if (bits.b() < secondBits) {
                        return -1
                    }
                    val second = bits.i(secondBits)
                    value += second
                    if (second == secondEscape) {
                        if (bits.b() < thirdBits) {
                            return -1
                        }
                        return bits.i(thirdBits) + value
                    }
                }
                return value
            }
            return -1
        }

        // Resolves the names of the lookup but records nothing.
        @JvmStatic
        fun recordLookup(tracker: es.b_2, from: es.a_2, scopeOwner: d0_2, name: zs.e_2) {
            val packageFqName: String = (scopeOwner as c0_2).f.a.a
            name.b()
        }

        @JvmStatic
        fun skipOptionalFields(bits: m8.f_2) {
            // The fixed widths 3 and 8 are passed first. Then both flags are read through bits.h()
            // before either optional width (5 or 6) is passed, so the flags sit together ahead of
            // the optional fields.
            bits.t(3)
            bits.t(8)
            val hasFirst = bits.h()
            val hasSecond = bits.h()
            if (hasFirst) {
                bits.t(5)
            }
            if (hasSecond) {
                bits.t(6)
            }
        }

        @JvmStatic
        fun skipRepeatedEntries(bits: m8.f_2) {
            // The 2-bit mode picks the layout: 0 passes a single width of 6, 1 passes a width of
            // seven per entry, 2 walks the entries one by one, and 3 does nothing.
            val mode = bits.i(2)
            var valueBits = 6
            if (mode == 0) {
                bits.t(6)
                return
            }
            var checkBits = 5
            // The count is one more than the escaped value, read with widths 5, 8 and 16. If
            // readEscapedValue reports -1, the count becomes 0.
            val count = readEscapedValue(bits, 5, 8, 16) + 1
            if (mode == 1) {
                // A count of 3 passes a width of 21 to bits.t.
                bits.t(count * 7)
                return
            }
            if (mode == 2) {
                val flag = bits.h()
                val multiplier: Int
                // A set flag switches to multiplier 1 with check and value widths 7 and 8. A clear
                // flag keeps multiplier 5 with widths 5 and 6, so a raw field of 36 yields 180.
                if (flag) {
                    multiplier = 1
                } else {
                    multiplier = 5
                }
                if (flag) {
                    checkBits = 7
                }
                if (flag) {
                    valueBits = 8
                }
                var index = 0
                while (index < count) {
                    val value: Int
                    // A set bit gives the entry value 0 after a width of 7. Otherwise the value
                    // comes from the value field scaled by the multiplier.
                    if (bits.h()) {
                        bits.t(7)
                        value = 0
                    } else {
                        // Because of the short-circuit, the check field is only read when the
                        // preceding 2-bit field equals 3.
                        if (bits.i(2) == 3 && bits.i(checkBits) * multiplier != 0) {
                            bits.s()
                        }
                        value = bits.i(valueBits) * multiplier
                        if (value != 0 && value != 180) {
                            bits.s()
                        }
                        bits.s()
                    }
                    // An entry with a non-zero, non-180 value may share the next slot.
                    if (value != 0 && value != 180 && bits.h()) {
                        index++
                    }
                    // The index moves past this entry; together with the increment above, one
                    // entry can advance it by two.
                    index++
                }
            }
        }

        @JvmStatic
        fun throwSQLException(code: Int, message: String?): Nothing {
            // For example, code 5 with message "busy" throws SQLException("Error code: 5, message:
            // busy"). A null message leaves only the code part.
            val builder = StringBuilder()
            builder.append("Error code: " + code)
            if (message != null) {
                builder.append(", message: " + message)
            }
            val text = builder.toString()
            throw SQLException(text)
        }

        @JvmStatic
        fun cornerRadiusToString(packed: Long): String {
            // The packed long holds the x radius float bits in the high 32 bits and the y radius
            // in the low 32 bits.
            val xBits = (packed shr 32).toInt()
            val x = Float.fromBits(xBits)
            val yBits = (packed and 0xffffffffL).toInt()
            // Float equality follows IEEE rules, so a NaN radius always prints as elliptical,
            // while 0.0 and -0.0 count as equal.
            if (x == Float.fromBits(yBits)) {
                return "CornerRadius.circular(" + e_2.P(Float.fromBits(xBits)) + ")"
            }
            return "CornerRadius.elliptical(" + e_2.P(Float.fromBits(xBits)) + ", " + e_2.P(Float.fromBits(yBits)) +
                ")"
        }

        @JvmStatic
        fun topLevelClassId(shortName: zs.e_2): zs.c_2 {
            val name = shortName.b()
            val root = zs.c_2.c.a
            val fqName = zs.d_2(name, root, shortName)
            return zs.c_2(fqName)
        }

        @JvmStatic
        fun setTraceCounter(value: Long, counterName: String) {
            // Below API level 29 the call does nothing and no counter value is sent.
            if (Build.VERSION.SDK_INT >= 29) {
                p4.e_2.k(value, counterName)
            }
        }

        @JvmStatic
        fun tryLoadClass(loader: ClassLoader?, fqName: String): Class<*>? {
            return try {
                // Passing false means the class is loaded without running its static initializers.
                // Only ClassNotFoundException is turned into null; linkage errors still propagate.
                Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }

        @JvmStatic
        fun updateEditorInfo(info: EditorInfo, text: CharSequence, selection: Long, options: m3.k) {
            // options.e selects the IME action, options.d the keyboard type and options.a
            // single-line mode. options.b and options.c are only read later, for text-class
            // inputs.
            val imeAction = options.e
            val keyboardType = options.d
            val singleLine = options.a
            // The results are EditorInfo IME action constants. For example, action 1 becomes
            // IME_ACTION_DONE (6) for single-line fields and IME_ACTION_UNSPECIFIED (0) otherwise,
            // and unknown actions throw IllegalStateException.
            val imeOptions = when (imeAction) {
                1 -> if (!singleLine) 0 else 6
                0 -> 1
                2 -> 2
                6 -> 5
                5 -> 7
                3 -> 3
                4 -> 4
                7 -> 6
                else -> throw IllegalStateException("invalid ImeAction")
            }
            info.imeOptions = imeOptions
            // When the list equals o3.b_2.c, hint locales are cleared to null. Otherwise each
            // entry's a value goes into a platform LocaleList in the same order.
            val localeList = options.f
            if (localeList == o3.b_2.c) {
                info.hintLocales = null
            } else {
                val locales = (localeList.a as List<o3.a_2>).map { it.a }
                info.hintLocales = LocaleList(*locales.toTypedArray())
            }
            val inputType: Int
            // Each keyboard type maps to an InputType value. 1 is the text class and 2 the number
            // class; 17, 33 and 129 add the URI, email and password text variations; 18 and 8194
            // add the number password variation and the decimal flag.
            when (keyboardType) {
                1 -> inputType = 1
                2 -> {
                    // Keyboard type 2 uses plain text input but also sets IME_FLAG_FORCE_ASCII on
                    // the action options.
                    info.imeOptions = info.imeOptions or 0x80000000.toInt()
                    inputType = 1
                }
                3 -> inputType = 2
                4 -> inputType = 3
                5 -> inputType = 17
                6 -> inputType = 33
                7 -> inputType = 129
                8 -> inputType = 18
                9 -> inputType = 8194
                else -> throw IllegalStateException("Invalid Keyboard Type")
            }
            info.inputType = inputType
            // Multi-line text inputs get TYPE_TEXT_FLAG_MULTI_LINE. If the action was 1,
            // IME_FLAG_NO_ENTER_ACTION is added so the enter key keeps inserting newlines.
            if (!singleLine && (inputType and 1) == 1) {
                info.inputType = 0x20000 or inputType
                if (options.e == 1) {
                    info.imeOptions = info.imeOptions or 0x40000000
                }
            }
            val currentInputType = info.inputType
            // Capitalization and auto-correct flags are only added when the text class bit is set.
            // Capitalization values 1, 2 and 3 map to the characters, words and sentences flags.
            if ((currentInputType and 1) == 1) {
                val capitalization = options.b
                if (capitalization == 1) {
                    info.inputType = currentInputType or 0x1000
                } else if (capitalization == 2) {
                    info.inputType = currentInputType or 0x2000
                } else if (capitalization == 3) {
                    info.inputType = currentInputType or 0x4000
                }
                if (options.c) {
                    info.inputType = info.inputType or 0x8000
                }
            }
            // The selection is packed with the start in the high 32 bits and the end in the low 32
            // bits; for example, (3 shl 32) or 7 gives start 3 and end 7.
            info.initialSelStart = (selection shr 32).toInt()
            info.initialSelEnd = (selection and 0xffffffffL).toInt()
            a0_2.M(info, text)
            // IME_FLAG_NO_FULLSCREEN is always added, after the text has been handed to a0_2.M.
            info.imeOptions = info.imeOptions or 0x2000000
            // Handwriting gesture lists are only set when v0.b_2.a holds and the keyboard type is
            // neither 7 nor 8. In every other case a0_2.N receives false and no gestures are
            // listed.
            if (v0.b_2.a && keyboardType != 7 && keyboardType != 8) {
                a0_2.N(info, true)
                info.setSupportedHandwritingGestures(
                    listOf(
                        SelectGesture::class.java, DeleteGesture::class.java,
                        SelectRangeGesture::class.java, DeleteRangeGesture::class.java, JoinOrSplitGesture::class.java,
                        InsertGesture::class.java, RemoveSpaceGesture::class.java
                    )
                )
                info.setSupportedHandwritingGesturePreviews(
                    setOf(
                        SelectGesture::class.java, DeleteGesture::class.java,
                        SelectRangeGesture::class.java, DeleteRangeGesture::class.java
                    )
                )
                return
            }
            a0_2.N(info, false)
        }

        @JvmStatic
        fun createDensity(context: Context): u3.e_2 {
            // Density comes from the display metrics. The third argument uses v3.b_2.a(fontScale)
            // and falls back to u3.n_2(fontScale) when that returns null.
            val fontScale = context.resources.configuration.fontScale
            return u3.e_2(
                context.resources.displayMetrics.density, fontScale,
                v3.b_2.a(fontScale) ?: u3.n_2(fontScale)
            )
        }

        @JvmStatic
        fun selectionHandle(isStartHandle: Boolean, direction: s3.j_2, state: j1_2, composer: q_2, changed: Int) {
            composer.Y(-1344558920)
            // Each argument owns a slot in the changed bits: bits 1 to 3 for isStartHandle, 4 to 6
            // for direction and 7 to 9 for state. A slot that is still zero is filled with a value
            // from the composer, such as 4 or 2.
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.g(isStartHandle)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.d(direction.ordinal)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(state)) 256 else 128)
            }
            // 0x93 masks the low bit of each slot plus bit 0. The comparison with 146 is false
            // only when every slot has its low bit set and bit 0 is clear; in that case the body
            // is skipped through composer.Q.
            if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                val startHandleBits = dirty and 0xe
                val observerInvalid = (startHandleBits == 4) or composer.f(state)
                var cachedObserver = composer.K()
                val empty = l1.m_2.a
                // The cached drag observer is rebuilt and handed to composer.h0 when the
                // isStartHandle slot holds 4, when composer.f(state) is true, or when the cached
                // value is the l1.m_2.a marker. The provider and handler below follow the same
                // pattern with their own inputs.
                if (observerInvalid || cachedObserver === empty) {
                    cachedObserver = f1(state, isStartHandle)
                    composer.h0(cachedObserver)
                }
                val dragObserver = cachedObserver as n0.j1_2
                val providerInvalid = composer.h(state) or (startHandleBits == 4)
                var cachedProvider = composer.K()
                if (providerInvalid || cachedProvider === empty) {
                    cachedProvider = k1_2(state, isStartHandle)
                    composer.h0(cachedProvider)
                }
                val positionProvider = cachedProvider as b1.o_2
                val reversed = t0_2.h(state.o().b)
                // The start handle takes its offset from the high 32 bits of state.o().b and the
                // end handle from the low 32 bits. The same packed value decides reversed.
                val offset = (if (isStartHandle) state.o().b shr 32 else state.o().b and 0xffffffffL).toInt()
                val layoutState: c1_2? = state.d
                val layoutResult = layoutState?.d()
                val lineHeight: Float
                // Without a layout result the line height is 0, so the handle is still drawn with
                // zero height.
                if (layoutResult != null) {
                    lineHeight = y0_2.s(layoutResult.a, offset)
                } else {
                    lineHeight = 0.0f
                }
                val handlerInvalid = composer.h(dragObserver)
                var cachedHandler = composer.K()
                if (handlerInvalid || cachedHandler === empty) {
                    cachedHandler = k0_2(dragObserver, 2)
                    composer.h0(cachedHandler)
                }
                val handler = cachedHandler as PointerInputEventHandler
                // Shifting the dirty bits left by 3 and masking with 0x3f0 moves the isStartHandle
                // and direction slots up to the callee's argument positions; for example, 0x12
                // becomes 0x90.
                o2.c_2.g(
                    positionProvider, isStartHandle, direction, reversed, 0L, lineHeight,
                    e0_2.b(x1.q_2.a, dragObserver, handler), composer, (dirty shl 3) and 0x3f0, 16
                )
            } else {
                composer.Q()
            }
            // When the composer returns a scope, its d field receives a b1.c_2 built from the same
            // four arguments, so it can run this handle again with them.
            val scope = composer.r()
            if (scope != null) {
                scope.d = b1.c_2(isStartHandle, direction, state, changed)
            }
        }

        @JvmStatic
        fun boxTypeIfNeeded(possiblyPrimitiveType: Any, box: Boolean): Any {
            var type = possiblyPrimitiveType
            // Without box, the input is returned untouched. With box, it must be an ss.k or a
            // ClassCastException follows, and only an ss.j_2 with a non-null i is replaced by the
            // type named by its wrapper's internal name.
            if (box) {
                type = type as ss.k
                if (type is ss.j_2) {
                    val primitiveType = type.i
                    if (primitiveType != null) {
                        val wrapperFqName = primitiveType.d
                        val internalName = ht.c_2.b(wrapperFqName).d()
                        return ss.f_2.t0(internalName)
                    }
                }
            }
            return type
        }

        @JvmStatic
        fun checkedAdd(a: Int, b: Int): Int {
            // The sum is computed in Long and compared with its Int truncation. For example,
            // Int.MAX_VALUE + 1 gives 2147483648, which truncates to -2147483648, so
            // ArithmeticException is thrown.
            val sum = a.toLong() + b
            val result = sum.toInt()
            if (sum != result.toLong()) {
                throw ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")")
            }
            return result
        }

        @JvmStatic
        fun closeSafely(c_: y9.c_2?, e: Throwable?) {
            // With a pending error, a failure from close is attached to that error as suppressed,
            // so the first error stays primary. With no pending error, a close failure propagates.
            // A null closeable is ignored.
            if (c_ != null) {
                if (e != null) {
                    try {
                        c_.close()
                    } catch (e1: Throwable) {
                        e.addSuppressed(e1)
                    }
                    return
                }
                c_.close()
            }
        }

        @JvmStatic
        fun createChainedScope(debugName: String, scopes: List<kt.o_2>): kt.o_2 {
            // Nested kt.a_2 scopes are flattened one level and kt.n_2.b entries are dropped. For
            // example, [n_2.b, A, a_2(B, C)] becomes [A, B, C].
            val flattened = au.h_2<kt.o_2>()
            for (scope in scopes) {
                if (scope !== kt.n_2.b) {
                    if (scope is kt.a_2) {
                        flattened.addAll(scope.c)
                        continue
                    }
                    flattened.add(scope)
                }
            }
            // No scopes left gives kt.n_2.b, one gives that scope itself, and more are wrapped in
            // a new kt.a_2 under debugName.
            val size = flattened.a
            var result: kt.o_2 = kt.n_2.b
            if (size != 0) {
                if (size != 1) {
                    result = kt.a_2(debugName, flattened.toTypedArray())
                } else {
                    result = flattened[0]
                }
            }
            return result
        }

        // Throws when the components' dependencies form a cycle.
        @JvmStatic
        fun detectCycles(components: ArrayList<cj.c_2>) {
            // Nodes are grouped by provided interface. In a node, b holds the nodes it depends on
            // and c holds the nodes that depend on it.
            val providers = HashMap<cj.k, MutableSet<cj.j_2>>(components.size)
            var processed = 0
            for (component in components) {
                val node = cj.j_2(component)
                for (providedInterface in component.b as Set<cj.u_2>) {
                    // A component whose e is 0 is exclusive. Its key is built with false, while
                    // others use true, so the two kinds never share a set.
                    val exclusive = component.e == 0
                    val key = cj.k(providedInterface, !exclusive)
                    if (!providers.containsKey(key)) {
                        providers[key] = HashSet()
                    }
                    val nodes = providers[key]!!
                    // The first provider of an exclusive key is accepted. Any later provider of
                    // that key throws IllegalArgumentException.
                    if (!nodes.isEmpty() && exclusive) {
                        throw IllegalArgumentException("Multiple components provide " + providedInterface + ".")
                    }
                    nodes.add(node)
                }
            }
            for (nodes in providers.values) {
                for (node in nodes) {
                    // Only dependencies whose c is 0 create edges, and their key uses true when b
                    // equals 2. Dependencies with no providers are skipped without error.
                    for (dependency in node.a.c as Set<cj.l>) {
                        if (dependency.c == 0) {
                            val dependencyNodes = providers[cj.k(dependency.a, dependency.b == 2)] ?: continue
                            for (dependencyNode in dependencyNodes) {
                                node.b.add(dependencyNode)
                                dependencyNode.c.add(node)
                            }
                        }
                    }
                }
            }
            val allNodes = HashSet<cj.j_2>()
            for (nodes in providers.values) {
                allNodes.addAll(nodes)
            }
            // The starting nodes are those nothing depends on. Removing them repeatedly frees the
            // nodes they depend on, and each removal is counted.
            val roots = HashSet<cj.j_2>()
            for (node in allNodes) {
                if (node.c.isEmpty()) {
                    roots.add(node)
                }
            }
            while (!roots.isEmpty()) {
                val node = roots.iterator().next()
                roots.remove(node)
                processed++
                for (dependent in node.b as HashSet<cj.j_2>) {
                    dependent.c.remove(node)
                    if (dependent.c.isEmpty()) {
                        roots.add(dependent)
                    }
                }
            }
            // If every component was removed, the graph has no cycle. Otherwise the nodes still
            // holding both dependents and dependencies are reported with code 3.
            if (processed == components.size) {
                return
            }
            val cycle = ArrayList<cj.c_2>()
            for (node in allNodes) {
                if (!node.c.isEmpty() && !node.b.isEmpty()) {
                    cycle.add(node.a)
                }
            }
            throw cj.m_2("Dependency cycle detected: " + Arrays.toString(cycle.toArray()), 3)
        }

        // Integer division with the rounding mode fixed to CEILING.
        @JvmStatic
        fun divideCeiling(dividend: Int, divisor: Int): Int {
            // The mode is fixed to CEILING, so only its branch matters: an inexact quotient either
            // stays or moves by signum.
            val mode = RoundingMode.CEILING
            if (divisor == 0) {
                throw ArithmeticException("/ by zero")
            }
            var quotient = dividend / divisor
            val remainder = dividend - divisor * quotient
            if (remainder != 0) {
                // signum is -1 when dividend and divisor have opposite signs and +1 otherwise.
                val signum = ((dividend xor divisor) shr 31) or 1
                when (mode) {
                    RoundingMode.UNNECESSARY -> {
                        f_2.v(remainder == 0)
                        return quotient
                    }
                    RoundingMode.DOWN -> return quotient
                    RoundingMode.FLOOR -> if (signum >= 0) {
                        return quotient
                    }
                    RoundingMode.UP -> {
                    }
                    // Truncation already rounds negative results toward the ceiling. For example,
                    // -7 / 2 gives -3 with remainder -1 and signum -1, so -3 is returned.
                    RoundingMode.CEILING -> if (signum <= 0) {
                        return quotient
                    }
                    RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                        val absRemainder = Math.abs(remainder)
                        val comparison = absRemainder - (Math.abs(divisor) - absRemainder)
                        if (comparison == 0) {
                            return quotient
                        }
                        if (comparison <= 0) {
                            return quotient
                        }
                    }
                    else -> throw AssertionError()
                }
                // Positive inexact results go up by one. For example, 7 / 2 gives 3 with remainder
                // 1 and signum +1, so the result is 4.
                quotient += signum
            }
            return quotient
        }

        @JvmStatic
        fun longEquals(first: Long, second: Long): Boolean {
            return first == second
        }

        @JvmStatic
        fun executeSql(a_: y9.a_2, sql: String) {
            // If the statement fails, its error is rethrown after closing, with any close failure
            // attached as suppressed.
            val statement = a_.b0(sql)
            try {
                statement.V()
            } catch (e: Throwable) {
                try {
                    throw e
                } finally {
                    closeSafely(statement, e)
                }
            }
            // On success, the statement is closed with no pending error, so a close failure
            // reaches the caller.
            closeSafely(statement, null)
        }

        @JvmStatic
        fun findViewInChildren(view: View?, id: Int): View? {
            // The view itself is never matched; each direct child's subtree is searched in child
            // order, and the first hit wins. A non-ViewGroup or a null view gives null.
            if (view is ViewGroup) {
                val childCount = view.childCount
                for (index in 0 until childCount) {
                    val found = view.getChildAt(index).findViewById<View>(id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun collectViews(group: ViewGroup, predicate: a2.g_2, result: ArrayList<View>) {
            var index = 0
            // The walk is depth-first. ViewGroups are never tested themselves, only their
            // non-group descendants, and matches are appended in traversal order.
            while (index < group.childCount) {
                val next = index + 1
                // A null child throws IndexOutOfBoundsException instead of being skipped.
                val child = group.getChildAt(index) ?: throw IndexOutOfBoundsException()
                if (child !is ViewGroup) {
                    if (predicate.invoke(child) as Boolean) {
                        result.add(child)
                    }
                } else {
                    collectViews(child, predicate, result)
                }
                index = next
            }
        }

        @JvmStatic
        fun getElement(element: xq.f_2, key: xq.g_2): xq.f_2? {
            if (element.key == key) {
                return element
            }
            return null
        }

        @JvmStatic
        fun getBitmapByteSize(bitmap: Bitmap): Int {
            // A recycled bitmap throws IllegalStateException whose message includes its size and
            // config.
            if (bitmap.isRecycled) {
                val message = "Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.width + " x " +
                    bitmap.height + "] + " + bitmap.config
                throw IllegalStateException(message)
            }
            return try {
                bitmap.allocationByteCount
            } catch (e: Exception) {
                // If the allocation size cannot be read, bytes per pixel follow the config:
                // ALPHA_8 uses 1, RGB_565 and ARGB_4444 use 2, RGBA_F16 uses 8, and any other or a
                // null config uses 4. For example, 100 x 50 in RGB_565 gives 10000.
                val width = bitmap.width
                val pixelCount = bitmap.height * width
                val config = bitmap.config
                pixelCount * when {
                    config == Bitmap.Config.ALPHA_8 -> 1
                    config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 -> 2
                    config == Bitmap.Config.RGBA_F16 -> 8
                    else -> 4
                }
            }
        }

        @JvmStatic
        fun getDrawableCompat(context: Context, resourceContext: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            try {
                // Once useCompatDrawables is false, the themed path is skipped for every later
                // call and the drawable comes straight from resources.
                if (useCompatDrawables) {
                    return getThemedDrawable(resourceContext, resId, theme)
                }
            } catch (e: NoClassDefFoundError) {
                // A missing class turns the themed path off for good and falls through to the
                // plain resources lookup.
                useCompatDrawables = false
            } catch (e: IllegalStateException) {
                // An IllegalStateException is rethrown when both contexts share a package name.
                // Otherwise the drawable is loaded through m4.a_2.
                if (context.packageName == resourceContext.packageName) {
                    throw e
                }
                return m4.a_2.getDrawable(resourceContext, resId)
            } catch (e: Resources.NotFoundException) {
            }
            // A null theme falls back to the resource context's own theme.
            val resolvedTheme = theme ?: resourceContext.theme
            val resources = resourceContext.resources
            return resources.getDrawable(resId, resolvedTheme)
        }

        @JvmStatic
        fun getStatusCodeString(statusCode: Int): String {
            // The listed codes return a full sentence. Every other code falls through to the range
            // checks below.
            when (statusCode) {
                0 -> return "Success."
                2100 -> return "The in-progress request failed."
                2103 -> return "The request's progress is no longer being tracked because another request of the same type has been made before the first request completed."
                7 -> return "Network I/O error."
                8 -> return "An internal error has occurred."
                2200 -> return "The Cast Remote Display service could not be created."
                2201 -> return "The Cast Remote Display service was disconnected."
                13 -> return "An unknown, unexpected error has occurred."
                14 -> return "A blocking call was interrupted while waiting and did not run to completion."
                15 -> return "An operation has timed out."
                2000 -> return "Authentication failure."
                2001 -> return "An invalid request was made."
                2002 -> return "An in-progress request has been canceled, most likely because another action has preempted it."
                2003 -> return "The request was disallowed and could not be completed."
                2004 -> return "A requested application could not be found."
                2005 -> return "A requested application is not currently running."
                2006 -> return "A message could not be sent because it is too large."
                2007 -> return "A message could not be sent because there is not enough room in the send buffer at this time."
            }
            // Small codes not handled above go to mf.h_2.b; for example, 16 takes that path.
            if (statusCode >= -999 && statusCode <= 999) {
                return when (statusCode) {
                    0 -> "SUCCESS"
                    7 -> "NETWORK_ERROR"
                    14 -> "INTERRUPTED"
                    15 -> "TIMEOUT"
                    else -> mf.h_2.b(statusCode)
                }
            }
            // For example, 2015 returns the TCP_PROBER_FAIL_TO_VERIFY_DEVICE name, while 2030
            // returns the generic text with its number.
            if (statusCode >= 2000 && statusCode <= 2049) {
                return when (statusCode) {
                    2015 -> "TCP_PROBER_FAIL_TO_VERIFY_DEVICE"
                    2000 -> "AUTHENTICATION_FAILED"
                    2001 -> "INVALID_REQUEST"
                    2002 -> "CANCELED"
                    2003 -> "NOT_ALLOWED"
                    2004 -> "APPLICATION_NOT_FOUND"
                    2005 -> "APPLICATION_NOT_RUNNING"
                    2006 -> "MESSAGE_TOO_LARGE"
                    2007 -> "MESSAGE_SEND_BUFFER_TOO_FULL"
                    else -> "Common cast status code " + statusCode
                }
            }
            // The ranges below attach a group label to the code. Codes in the gaps, such as 2060
            // or 2120, fall through to the unknown text.
            if (statusCode >= 2050 && statusCode <= 2059) {
                return "Cast controller status code " + statusCode
            }
            if (statusCode >= 2100 && statusCode <= 2109) {
                return "Media control channel status code " + statusCode
            }
            if (statusCode >= 2150 && statusCode <= 2169) {
                return "Cast session status code " + statusCode
            }
            if (statusCode >= 2200 && statusCode <= 2219) {
                return "Cast remote display status code " + statusCode
            }
            if (statusCode >= 2250 && statusCode <= 2299) {
                return "Cast socket status code " + statusCode
            }
            if (statusCode >= 2300 && statusCode <= 2309) {
                return "Cast service status code " + statusCode
            }
            if (statusCode >= 2310 && statusCode <= 2319) {
                return "Endpoint switch status code " + statusCode
            }
            if (statusCode >= 2350 && statusCode <= 2359) {
                return "Cast multizone device status code " + statusCode
            }
            if (statusCode >= 2400 && statusCode <= 2419) {
                return "Cast relay casting status code " + statusCode
            }
            if (statusCode >= 2450 && statusCode <= 2469) {
                return "Cast nearby casting status code " + statusCode
            }
            if (statusCode >= 2470 && statusCode <= 2479) {
                return "Cast application status code " + statusCode
            }
            if (statusCode >= 2490 && statusCode <= 2499) {
                return "Cast media loading status code " + statusCode
            }
            return "Unknown cast status code " + statusCode
        }

        @JvmStatic
        fun hasLinkAnnotations(text: h3.g_2): Boolean {
            // A null annotation list gives false. Otherwise the method is true as soon as one item
            // holds a v_2 and h3.h_2.b accepts its range against 0 and the text length.
            val length = text.b.length
            val annotations = text.a
            if (annotations != null) {
                val size = annotations.size
                for (index in 0 until size) {
                    val range = annotations[index] as h3.e_2
                    if (range.a is v_2 && h3.h_2.b(0, length, range.b, range.c)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun isHandleVisible(state: j1_2, isStartHandle: Boolean): Boolean {
            // Missing layout state or coordinates count as not visible. Otherwise bi.b_2.B tests
            // the handle position against the bounds derived from the coordinates.
            val layoutState: c1_2? = state.d
            if (layoutState != null) {
                val coordinates = layoutState.c()
                if (coordinates != null) {
                    val bounds = bi.b_2.r0(coordinates)
                    return bi.b_2.B(state.m(isStartHandle), bounds)
                }
            }
            return false
        }

        @JvmStatic
        fun lazySoft(initialValue: wr.c_2?, initializer: hr.a_2?): qr.x1_2 {
            // A null initializer throws IllegalArgumentException, while a null initial value is
            // passed through.
            if (initializer == null) {
                throw IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null")
            }
            return qr.x1_2(initialValue, initializer)
        }

        @JvmStatic
        fun getThemedDrawable(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            var drawableContext = context
            // With a theme, the context is wrapped in an m.c_2 carrying that theme and its
            // resources' configuration. Without one, the context is used as given.
            if (theme != null) {
                val themeWrapper = m.c_2(context)
                themeWrapper.b = theme
                themeWrapper.a(theme.resources.configuration)
                drawableContext = themeWrapper
            }
            return si.b_2.l0(drawableContext, resId)
        }
    }
}
