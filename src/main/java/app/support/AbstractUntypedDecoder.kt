/*
 * An abstract untyped decoder shares the class with a large companion of unrelated static helpers.
 * Every primitive read in the decoder first calls decodeValue, which throws su.d_2 unless a
 * subclass overrides it. The descriptor-taking readers forward, mostly ignoring descriptor and
 * index, to those primitive readers, to f, or to deserializer.b(this), so all reading goes through
 * one object. The companion holds reflective View alpha and flag helpers that share three mutable
 * static fields, and Jetpack Compose functions for a downloads list in which DownloadItem builds
 * on DownloadThumbnail, DownloadItemMenu, PainterImage and skeletonShimmer. It also has argument,
 * state and index checks, an encoder and parser for 0x01-escaped path strings, a zip
 * end-of-central-directory scanner, and Lottie composition loading through a keyed task cache that
 * loadLottieComposition awaits.
 */
package app.support

import app.feed.ui.e2_2
import app.feed.ui.f0_2
import app.feed.ui.f2_2
import app.feed.ui.g0_2
import app.feed.ui.g2_2
import app.feed.ui.m1_2
import app.feed.ui.w1_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.android.gms.cast.framework.media.internal.ResourceProvider
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.PlaylistDetailsTheme
import com.lansano.rap.em.app.api.entities.SystemThemeKt
import e2.p_2
import f0.e1
import f0.i1_2
import gu.b0_2
import gu.e0_2
import app.sheet.h0_2
import app.sheet.i4_2
import app.sheet.l1_2
import app.sheet.l7_2
import app.sheet.r1_2
import app.sheet.t5_2
import app.sheet.w0_2
import app.sheet.y7_2
import app.ui.support.a0_2
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.max
import l1.o2_2
import l1.q_2
import l1.y0_2
import lj.t1_2
import u2.o0_2
import app.push.s_2
import wu.u0_2
import x.j0_2
import x.k0_2
import x1.t_2
import sn.k as HomeViewModel
import sn.h_2 as ViewState

abstract class AbstractUntypedDecoder : vu.b_2, vu.a_2 {

    /**
     * Every primitive reader here has this shape. decodeValue runs first and, in the base class,
     * throws su.d_2. The NullPointerException after it is reached only when a subclass overrides
     * decodeValue to return normally without also overriding this reader.
     */
    override fun A(): Float {
        decodeValue()
        throw NullPointerException()
    }

    override fun B(): Double {
        decodeValue()
        throw NullPointerException()
    }

    override fun a(): Boolean {
        decodeValue()
        throw NullPointerException()
    }

    /**
     * Returns the decoder itself for any descriptor, because the class also implements vu.a_2.
     * Nested structures are therefore read through the same object and share its state.
     */
    override fun b(descriptor: uu.f_2): vu.a_2 {
        return this
    }

    /**
     * Descriptor and index are ignored and the element is read with j(), so with the base
     * decodeValue this throws su.d_2.
     */
    override fun c(descriptor: uu.f_2, index: Int): String {
        return j()
    }

    /**
     * Single hook behind A, B, a, d and j. The message names the runtime class, so the exception
     * shows which subclass lacks untyped support.
     */
    open fun decodeValue() {
        throw su.d_2("${this::class} can't retrieve untyped values")
    }

    override fun d(): Char {
        decodeValue()
        throw NullPointerException()
    }

    override fun f(descriptor: uu.f_2): vu.b_2 {
        return this
    }

    /**
     * Forwards to the abstract g(), so element Int reads depend entirely on the subclass. The
     * Float, Double, Boolean, Char and String paths instead end in decodeValue.
     */
    override fun h(descriptor: uu.f_2, index: Int): Int {
        return g()
    }

    override fun j(): String {
        decodeValue()
        throw NullPointerException()
    }

    /**
     * Fixed at true here. Because q consults it, q in this class never returns null by itself and
     * always reaches v(deserializer).
     */
    override fun l(): Boolean {
        return true
    }

    override fun m(descriptor: wu.q0_2, index: Int): Boolean {
        return a()
    }

    /**
     * Looks up the element descriptor with descriptor.m(index) and hands it to f, which returns
     * this same decoder.
     */
    override fun n(descriptor: wu.q0_2, index: Int): vu.b_2 {
        return f(descriptor.m(index))
    }

    override fun o(descriptor: wu.q0_2, index: Int): Short {
        return z()
    }

    override fun p(descriptor: wu.q0_2, index: Int): Byte {
        return w()
    }

    /**
     * Tries ea.a0_2.a first. The first NoSuchMethodError clears the shared viewAlphaSupported, so
     * from then on every call on every instance goes straight to View.alpha without retrying, and
     * so does setViewAlpha0.
     */
    open fun getViewAlpha0(view: View): Float {
        if (viewAlphaSupported) {
            try {
                return ea.a0_2.a(view)
            } catch (ignored: NoSuchMethodError) {
                viewAlphaSupported = false
            }
        }
        return view.alpha
    }

    /**
     * Returns null without reading only when property.h() is false and l() is false. Since l() is
     * true in this class, only a subclass overriding l() can reach that branch. previousValue is
     * never used.
     */
    override fun q(descriptor: uu.f_2, index: Int, deserializer: su.a_2<Any?>, previousValue: Any?): Any? {
        val property = deserializer.c()
        if (!property.h() && !l()) {
            return null
        } else {
            return v(deserializer)
        }
    }

    /**
     * Does nothing: b and f return this decoder itself, so there is no separate structure reader
     * to close.
     */
    override fun r(descriptor: uu.f_2) {
    }

    override fun s(descriptor: wu.q0_2, index: Int): Double {
        return B()
    }

    override fun t(descriptor: uu.f_2, index: Int): Long {
        return k()
    }

    override fun u(descriptor: wu.q0_2, index: Int): Char {
        return d()
    }

    /**
     * The deserializer receives this decoder and pulls its values back through the readers above,
     * so nested values are read by the same object.
     */
    override fun v(deserializer: su.a_2<Any?>): Any? {
        return deserializer.b(this)
    }

    /**
     * Mirror of getViewAlpha0 sharing the same flag. The return after a successful call keeps
     * View.alpha from being written a second time. After a NoSuchMethodError the value still lands
     * through View.alpha on this call and every later one.
     */
    open fun setViewAlpha0(view: View, alpha: Float) {
        if (viewAlphaSupported) {
            try {
                ea.a0_2.b(view, alpha)
                return
            } catch (ignored: NoSuchMethodError) {
                viewAlphaSupported = false
            }
        }
        view.alpha = alpha
    }

    override fun x(descriptor: wu.q0_2, index: Int): Float {
        return A()
    }

    /**
     * Looks up View's mViewFlags by reflection at most once and caches the result in the companion
     * fields. After that, each call rewrites the field on the given view.
     */
    open fun setViewFlags0(view: View, flags: Int) {
        if (!viewFlagsFieldLoaded) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (ignored: NoSuchFieldException) {
            }
            // Set even when the lookup threw, so a missing field is not searched for again.
            // viewFlagsField then stays null, and every later call does nothing.
            viewFlagsFieldLoaded = true
        }
        if (viewFlagsField != null) {
            try {
                val current = viewFlagsField!!.getInt(view)
                // Keeps every current bit except the two in 0xc, then ORs in flags, which is not
                // masked itself. Example: current 0b1111 and flags 0b0100 give 0b0011 or 0b0100 =
                // 0b0111. An IllegalAccessException leaves the view untouched.
                viewFlagsField!!.setInt(view, flags or (current and 0xc.inv()))
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    /**
     * Unlike q, always reads through v and ignores both index and previousValue.
     */
    override fun y(descriptor: uu.f_2, index: Int, deserializer: su.a_2<Any?>, previousValue: Any?): Any? {
        return v(deserializer)
    }

    abstract fun readUnitValue(): String

    abstract override fun g(): Int

    abstract override fun k(): Long

    abstract fun decodeTaggedBoolean(): Boolean

    abstract fun putTaggedBoolean(value: Boolean)

    abstract fun putTaggedFlag(value: Boolean)

    abstract override fun w(): Byte

    abstract override fun z(): Short

    companion object {
        /**
         * Shared by every instance and by both alpha helpers. It starts true and only ever changes
         * to false.
         */
        @JvmField
        var viewAlphaSupported: Boolean = true

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldLoaded: Boolean = false

        /**
         * Converts x read as an unsigned 64-bit value. x ushr 11 is non-negative, so its double
         * conversion is exact. It is scaled back by 2048, and the low 11 bits are added. Example:
         * x = -1, that is 2^64 − 1, gives (2^53 − 1)·2048 + 2047, which rounds to about
         * 1.8446744073709552E19 instead of -1.0.
         */
        @JvmStatic
        fun toUnsignedDouble(x: Long): Double {
            val upper = (x ushr 11).toDouble() * (1L shl 11).toDouble()
            val lower = x and 0x7ffL
            return upper + lower
        }

        /**
         * Builds and keeps, across runs, a t5_2 snackbar state, a coroutine scope, a bn.d_2
         * callback, two Boolean holders and two derived callbacks. It passes viewModel.l and the
         * bn.f_2 handler to a0_2.b, then renders through l6.b_2.f with a content lambda from
         * bn.i_2. feedItemFlag and eventFlag are the same holders in the callbacks and in that
         * lambda, so the two sides share them.
         */
        @JvmStatic
        fun DownloadsScreen(
            viewModel: HomeViewModel,
            viewStateService: hm.a_2,
            actionHandler: s_2?,
            onBackButtonClicked: hr.a_2,
            onShowDownloadProgressDialog: hr.n_2,
            onAddToPlaylistClicked: hr.k,
            onOpenFeedItem: hr.k,
            composer: q_2,
            changed: Int,
        ) {
            composer.Y(-203375037)
            // Each parameter adds one of two bits to its own 3-bit group, where group k starts at
            // bit 3k+1: 2·8^k when composer.h returns false and 4·8^k when it returns true.
            // Example: viewModel adds 4 or 2, and onOpenFeedItem (k = 6) adds 1048576 or 524288.
            val dirty = changed or (if (composer.h(viewModel)) 4 else 2) or
                    (if (composer.h(viewStateService)) 32 else 16) or
                    (if (composer.h(actionHandler)) 256 else 128) or
                    (if (composer.h(onBackButtonClicked)) 2048 else 1024) or
                    (if (composer.h(onShowDownloadProgressDialog)) 16384 else 8192) or
                    (if (composer.h(onAddToPlaylistClicked)) 131072 else 65536) or
                    (if (composer.h(onOpenFeedItem)) 1048576 else 524288)
            // Nothing changed since the last composition: skip.
            if ((0x92493 and dirty) == 599186 && composer.z()) {
                // Reached only when composer.z() is true, bit 0 of dirty is clear and every
                // group's lower bit (bits 1, 4, 7, …, 19) is set. That is, 0x92493 masked gives
                // 0x92492 = 599186, which happens when all seven composer.h checks came back
                // false.
                composer.Q()
            } else {
                val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                composer.W(1849434622)
                // Each kept value follows this pattern: it is built only when composer.K() yields
                // the marker l1.m_2.a, and is then passed to composer.h0. Otherwise the value
                // returned by composer.K() is cast and used as it is.
                var snackbarHostStateValue = composer.K()
                val empty = l1.m_2.a
                if (snackbarHostStateValue == empty) {
                    snackbarHostStateValue = t5_2()
                    composer.h0(snackbarHostStateValue)
                }
                val snackbarHostState = snackbarHostStateValue as t5_2
                composer.p(false)
                var scopeValue = composer.K()
                if (scopeValue == empty) {
                    scopeValue = l1.b_2.l(composer)
                    composer.h0(scopeValue)
                }
                val coroutineScope = scopeValue as b0_2
                composer.W(-1633490746)
                val scopeChanged = composer.h(coroutineScope)
                var showSnackbarValue = composer.K()
                // Rebuilt when composer.h(coroutineScope) is true or no value was returned. bn.d_2
                // therefore always captures the current coroutineScope together with
                // snackbarHostState.
                if (scopeChanged || showSnackbarValue == empty) {
                    showSnackbarValue = bn.d_2(coroutineScope, snackbarHostState, 0)
                    composer.h0(showSnackbarValue)
                }
                val showSnackbar = showSnackbarValue as hr.k
                var feedItemFlagValue = s.b0_2.i(composer, false, 1849434622)
                if (feedItemFlagValue == empty) {
                    feedItemFlagValue = androidx.compose.runtime.d_2.i(false)
                    composer.h0(feedItemFlagValue)
                }
                val feedItemFlag = feedItemFlagValue as y0_2
                var eventFlagValue = s.b0_2.i(composer, false, 1849434622)
                if (eventFlagValue == empty) {
                    eventFlagValue = androidx.compose.runtime.d_2.i(false)
                    composer.h0(eventFlagValue)
                }
                val eventFlag = eventFlagValue as y0_2
                composer.p(false)
                composer.W(-1633490746)
                // Tests group 6, bits 19–21 (mask 0x380000), for the 4·8^6 = 1048576 bit, which
                // composer.h(onOpenFeedItem) sets when it returns true. In that case openFeedItem
                // is rebuilt around the new callback and feedItemFlag.
                val openCallbackChanged = (0x380000 and dirty) == 1048576
                var openFeedItemValue = composer.K()
                if (openCallbackChanged || openFeedItemValue == empty) {
                    openFeedItemValue = bn.e_2(onOpenFeedItem, feedItemFlag, 0)
                    composer.h0(openFeedItemValue)
                }
                val openFeedItem = openFeedItemValue as hr.k
                composer.p(false)
                val events = viewModel.l
                composer.W(-1224400529)
                // (dirty and 0xe000) == 16384 is the same test for group 4,
                // onShowDownloadProgressDialog. The handler is also rebuilt when composer.h or
                // composer.f return true for actionHandler, context, viewModel or showSnackbar.
                val handlerChanged = composer.h(actionHandler) or composer.h(context) or composer.h(viewModel) or
                        ((dirty and 0xe000) == 16384) or composer.f(showSnackbar)
                var eventHandlerValue = composer.K()
                if (handlerChanged || eventHandlerValue == empty) {
                    eventHandlerValue = bn.f_2(actionHandler, context, onShowDownloadProgressDialog, showSnackbar,
                            viewModel, eventFlag, 0)
                    composer.h0(eventHandlerValue)
                }
                val eventHandler = eventHandlerValue as hr.k
                composer.p(false)
                a0_2.b(events, eventHandler, composer, 0)
                // The last argument copies viewModel's group (0xe) and viewStateService's group
                // (0x70) from dirty and sets 0x180 for the content lambda's slot.
                l6.b_2.f(viewModel, viewStateService,
                        t1.c_2.e(-1574038171,
                                bn.i_2(snackbarHostState, viewModel, onBackButtonClicked, openFeedItem,
                                        onAddToPlaylistClicked, feedItemFlag, eventFlag), composer), composer,
                        (dirty and 0xe) or 0x180 or (dirty and 0x70))
            }
            // Runs after both branches, so the bn.g_2 stored in d gets every original argument and
            // the caller's changed, not dirty.
            val scope = composer.r()
            if (scope != null) {
                scope.d = bn.g_2(viewModel, viewStateService, actionHandler, onBackButtonClicked,
                        onShowDownloadProgressDialog, onAddToPlaylistClicked, onOpenFeedItem, changed, 0)
            }
        }

        /**
         * Formats x as an unsigned 64-bit number in radix. A non-negative x is already correct as
         * a signed value, so it uses the plain formatter.
         */
        @JvmStatic
        fun unsignedLongToString(radix: Int, x: Long): String {
            if (x >= 0) {
                return x.toString(radix)
            }

            val divisor = radix.toLong()
            // Halve first so the dividend is non-negative, then correct the remainder.
            var quotient = (x ushr 1) / divisor shl 1
            // Example, radix 10 and x = -1 (18446744073709551615): x ushr 1 is
            // 9223372036854775807, divided by 10 and shifted left gives 1844674407370955160. The
            // remainder wraps to 15, which is ≥ 10, so it becomes 5 and the quotient
            // 1844674407370955161. Halving loses at most one unit, so one correction always
            // suffices and remainderString is a single digit.
            var remainder = x - quotient * divisor
            if (remainder >= divisor) {
                remainder -= divisor
                quotient += 1L
            }
            val quotientString = quotient.toString(radix)
            val remainderString = remainder.toString(radix)
            return quotientString + remainderString
        }

        /**
         * Derives a scroll behavior, a theme from state.d and a color from state.b, keeps the
         * summed size of state.e as text, then calls i4_2.a. That call receives lambdas built by
         * bn.j_2, bn.k and bn.q_2 and the container color read from i1.y0_2.a. A nested-scroll
         * modifier from scrollBehavior.e is attached to the companion modifier.
         */
        @JvmStatic
        fun DownloadsScreenContent(
            modifier: t_2?,
            snackBarHostState: t5_2,
            state: ViewState,
            insets: hn.d_2,
            programTypeThemeMap: Map<*, *>,
            onBackClicked: hr.a_2?,
            onItemClicked: hr.k?,
            onMenuItemClicked: hr.k?,
            composer: q_2,
            changed: Int,
        ) {
            val items = state.e
            composer.Y(197371786)
            // modifier's group is forced to 6 without any composer check, so it always passes the
            // skip test below.
            var dirty = changed or 6
            // A group already non-zero in changed is used as given, and only a zero group is
            // filled in by asking composer.f or composer.h. The group at 0x6000 is set
            // unconditionally in the next statement.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(snackBarHostState)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(state)) 256 else 128)
            }
            var dirty2 = (if ((changed and 0xc00) == 0) dirty or (if (composer.f(insets)) 2048 else 1024) else dirty) or 0x6000
            if ((0x30000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.h(programTypeThemeMap)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.h(onBackClicked)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.h(onItemClicked)) 8388608 else 4194304)
            }
            val modifierOut: t_2?
            val dirty3 = if ((0x6000000 and changed) == 0) dirty2 or (if (composer.h(onMenuItemClicked)) 67108864 else 33554432) else dirty2
            // 38347922 is 0x2492492. Skipping needs bit 0 clear and the lower bit of each of the
            // nine groups (bits 1, 4, …, 25) set, plus composer.z() true. The forced modifier and
            // 0x6000 groups always satisfy their part.
            if ((dirty3 and 0x2492493) == 38347922 && composer.z()) {
                composer.Q()
                modifierOut = modifier
            } else {
                val scrollBehavior = y7_2.a(h0_2.g(composer), composer, 14)
                val theme: PlaylistDetailsTheme = SystemThemeKt.getTheme_2(state.d, i.a_2.T(composer))
                val stateColor = l6.b_2.w(state.b, composer)
                composer.W(5004770)
                val itemsChanged = composer.f(items)
                var totalSizeValue = composer.K()
                // Recomputed only when composer.f(items) is true or nothing was kept. The j fields
                // are summed as Long and passed to rm.i_2.b. Example: sizes 1000 and 2500 give
                // 3500 before formatting, and an empty list gives 0.
                if (itemsChanged || totalSizeValue == l1.m_2.a) {
                    var totalSize = 0L
                    for (item in items as Iterable<qm.c_2>) {
                        totalSize += item.j
                    }
                    totalSizeValue = rm.i_2.b(totalSize)
                    composer.h0(totalSizeValue)
                }
                val totalSizeText = totalSizeValue as String
                composer.p(false)
                val nestedScrollConnection = scrollBehavior.e as l1_2
                val modifierCompanion = x1.q_2.a
                val scaffoldModifier = androidx.compose.ui.input.nestedscroll.a_2.a(modifierCompanion, nestedScrollConnection, null)
                val containerColor = (composer.j(i1.y0_2.a) as w0_2).p
                i4_2.a(scaffoldModifier,
                        t1.c_2.e(315954246, bn.j_2(insets, scrollBehavior, theme, onBackClicked, 0), composer), null,
                        t1.c_2.e(1940174084, bn.k(snackBarHostState, insets, 0), composer), null, 0, containerColor,
                        0L, null,
                        t1.c_2.e(-111064165,
                                bn.q_2(insets, state, totalSizeText, stateColor, programTypeThemeMap, onItemClicked,
                                        onMenuItemClicked), composer), composer, 805309488, 436)
                modifierOut = modifierCompanion
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = bn.h_2(modifierOut, snackBarHostState, state, insets, programTypeThemeMap, onBackClicked,
                        onItemClicked, onMenuItemClicked, changed)
            }
        }

        /**
         * Returns the runtime resource id of the resource with the corresponding name or 0 if
         * no such resource exists.
         */
        @JvmStatic
        fun getResourceIdByName(name: String?): Int {
            try {
                // The method is looked up on every call, not cached. A null result from invoke
                // maps to 0, the same value returned after any of the four caught reflection
                // exceptions.
                val method = ResourceProvider::class.java.getMethod(
                    "findResourceByName",
                        *arrayOf<Class<*>>(String::class.java)
                )
                return method.invoke(null, name) as Int? ?: 0
            } catch (ignore: ClassNotFoundException) {
            } catch (ignore: NoSuchMethodException) {
            } catch (ignore: IllegalAccessException) {
            } catch (ignore: InvocationTargetException) {
            }
            return 0
        }

        /**
         * Emits one layout node whose modifier draws painter through
         * androidx.compose.ui.draw.a_2.d. Semantics are added only for a non-null
         * contentDescription. Bits of defaults choose fallbacks: 8 alignment, 0x10 contentScale,
         * 0x20 alpha, 0x40 colorFilter. Example: DownloadThumbnail passes 104 = 8 + 0x20 + 0x40,
         * so its 0.0f alpha becomes 1.0f and alignment becomes x1.d_2.e.
         */
        @JvmStatic
        fun PainterImage(
            painter: j2.c_2,
            contentDescription: String?,
            modifier: t_2,
            alignment: x1.f_2?,
            contentScale: u2.j_2?,
            alpha: Float,
            colorFilter: e2.m_2?,
            composer: q_2,
            changed: Int,
            defaults: Int,
        ) {
            composer.Y(1142754848)
            var dirty = if ((changed and 6) == 0) (if (composer.h(painter)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(contentDescription)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 256 else 128)
            }
            val alignmentDefault = defaults and 8
            var alignmentValue = alignment
            // A defaulted parameter gets its whole group forced (0xc00 here), so composer.f is
            // never asked about a value that will be replaced anyway.
            if (alignmentDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(alignment)) 2048 else 1024)
            }
            val contentScaleDefault = defaults and 0x10
            var contentScaleValue = contentScale
            if (contentScaleDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.f(contentScale)) 16384 else 8192)
            }
            val alphaDefault = defaults and 0x20
            var alphaValue = alpha
            if (alphaDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.c(alpha)) 131072 else 65536)
            }
            val colorFilterDefault = defaults and 0x40
            var colorFilterValue = colorFilter
            if (colorFilterDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.f(colorFilter)) 1048576 else 524288)
            }
            // The second argument to composer.N is true whenever bit 0 of dirty is set or any of
            // the seven groups lacks its lower bit. It is the same 0x92493/599186 test used in
            // DownloadsScreen, inverted.
            if (composer.N(dirty and 1, (0x92493 and dirty) != 599186)) {
                // Fallbacks are applied only in this branch. When the other branch runs, the j0_2
                // stored at the end keeps the caller's original values, such as the 0.0f alpha.
                if (alignmentDefault != 0) {
                    alignmentValue = x1.d_2.e
                }
                if (contentScaleDefault != 0) {
                    contentScaleValue = u2.i_2.b
                }
                if (alphaDefault != 0) {
                    alphaValue = 1.0f
                }
                if (colorFilterDefault != 0) {
                    colorFilterValue = null
                }
                var semantics: t_2 = x1.q_2.a
                val empty = l1.m_2.a
                // Each branch calls composer.W with its own key and then composer.p(false), so the
                // two branches differ by key when contentDescription switches between null and
                // non-null.
                if (contentDescription != null) {
                    composer.W(1899234820)
                    // contentDescription's group equals 32 only when composer.f returned true for
                    // it, and then the bp.b_2 block is rebuilt.
                    val descriptionChanged = (dirty and 0x70) == 32
                    var semanticsBlock = composer.K()
                    if (descriptionChanged || semanticsBlock == empty) {
                        semanticsBlock = bp.b_2(contentDescription, 7)
                        composer.h0(semanticsBlock)
                    }
                    semantics = e3.m_2.b(semantics, false, semanticsBlock as hr.k)
                    composer.p(false)
                } else {
                    composer.W(1899393602)
                    composer.p(false)
                }
                val imageModifier = androidx.compose.ui.draw.a_2.d(fg.b_2.q(modifier.l0(semantics)), painter,
                        alignmentValue, contentScaleValue, alphaValue, colorFilterValue, 2)
                // k0_2.a depends on no argument, so it is kept from the first run on and never
                // replaced.
                var measurePolicyValue = composer.K()
                if (measurePolicyValue == empty) {
                    measurePolicyValue = k0_2.a
                    composer.h0(measurePolicyValue)
                }
                val measurePolicy = measurePolicyValue as o0_2
                val compositeKeyHash = composer.T.hashCode()
                val materialized = x1.a_2.c(composer, imageModifier)
                val localMap = composer.l()
                val nodeFactory = w2.j_2.b
                composer.a0()
                // Every node in this file follows this sequence: composer.a0(), then
                // composer.k(nodeFactory) when composer.S is true and composer.k0() otherwise. The
                // measure policy, local map, modifier and key hash then go through l1.b_2.s, and
                // each node ends with composer.p(true).
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                l1.b_2.s(w2.j_2.g, measurePolicy, composer)
                l1.b_2.s(w2.j_2.f, localMap, composer)
                l1.b_2.s(w2.j_2.d, materialized, composer)
                val setCompositeKeyHash = w2.j_2.j
                // The key hash goes through s.b0_2.u only when composer.S is true or the value
                // from composer.K() differs from compositeKeyHash.
                if (composer.S || composer.K() != compositeKeyHash) {
                    s.b0_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                composer.p(true)
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = j0_2(painter, contentDescription, modifier, alignmentValue, contentScaleValue, alphaValue,
                        colorFilterValue, changed, defaults)
            }
        }

        /**
         * Draws an icon whose click runs g0_2(enabled, expanded), next to ja.s_2.a, which receives
         * expanded's current value, onDismiss and a one-entry list from cm.t_2 with the label
         * text. Clicking that entry runs m1_2(onMenuItemClicked, item, onDismiss). The expanded
         * holder is shared by all three callbacks.
         */
        @JvmStatic
        fun DownloadItemMenu(modifier: t_2?, item: qm.c_2, enabled: Boolean, onMenuItemClicked: hr.k, composer: q_2, changed: Int) {
            composer.Y(-1489107129)
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(item)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(enabled)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onMenuItemClicked)) 2048 else 1024)
            }
            val modifierOut: t_2?
            if ((dirty and 0x493) == 1170 && composer.z()) {
                composer.Q()
                modifierOut = modifier
            } else {
                composer.W(1849434622)
                var expandedValue = composer.K()
                val empty = l1.m_2.a
                if (expandedValue == empty) {
                    expandedValue = androidx.compose.runtime.d_2.i(false)
                    composer.h0(expandedValue)
                }
                val expanded = expandedValue as y0_2
                var dismissValue = s.b0_2.i(composer, false, 5004770)
                if (dismissValue == empty) {
                    dismissValue = f0_2(expanded, 2)
                    composer.h0(dismissValue)
                }
                val onDismiss = dismissValue as hr.a_2
                composer.p(false)
                val measurePolicy = f0.m_2.d(x1.d_2.a, false)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val modifierCompanion = x1.q_2.a
                val materialized = x1.a_2.c(composer, modifierCompanion)
                val nodeFactory = w2.j_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                l1.b_2.s(w2.j_2.g, measurePolicy, composer)
                l1.b_2.s(w2.j_2.f, localMap, composer)
                val setCompositeKeyHash = w2.j_2.j
                if (composer.S || composer.K() != compositeKeyHash) {
                    s.b0_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                l1.b_2.s(w2.j_2.d, materialized, composer)
                val icon = t1_2.R(2131231146, composer, 6)
                val iconTint = fm.c_2.a(composer).m
                composer.W(-1633490746)
                // enabled's group spans 0x380; 256 means composer.g(enabled) returned true, and
                // then onOpen is rebuilt with the new value.
                val enabledChanged = (dirty and 0x380) == 256
                var openValue = composer.K()
                if (enabledChanged || openValue == empty) {
                    openValue = g0_2(enabled, expanded, 2)
                    composer.h0(openValue)
                }
                val onOpen = openValue as hr.a_2
                composer.p(false)
                r1_2.a(icon, null,
                        androidx.compose.foundation.layout.c_2.k(
                                androidx.compose.foundation.layout.a_2.p(
                                        androidx.compose.foundation.a_2.d(modifierCompanion, null, onOpen, 15),
                                        8f, 0.0f, 0.0f, 0.0f, 14), 16f), iconTint, composer, 48, 0)
                val isExpanded = expanded.value as Boolean
                val label = nr.j0_2.V(2132017875, composer)
                composer.W(-1746271574)
                // onMenuItemClicked's group spans 0x1c00; 2048 means composer.h returned true for
                // it. Together with composer.h(item), this decides whether the entry's click
                // callback is rebuilt.
                val callbackChanged = (dirty and 0x1c00) == 2048
                val menuChanged = composer.h(item) or callbackChanged
                var itemClickValue = composer.K()
                if (menuChanged || itemClickValue == empty) {
                    itemClickValue = m1_2(onMenuItemClicked, item, onDismiss, 4)
                    composer.h0(itemClickValue)
                }
                val onItemClick = itemClickValue as hr.a_2
                composer.p(false)
                ja.s_2.a(null, isExpanded, t1_2.K(cm.t_2(label, false, onItemClick)), onDismiss, composer, 3072, 1)
                composer.p(true)
                modifierOut = modifierCompanion
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = g2_2(modifierOut, item, enabled, onMenuItemClicked, changed, 0)
            }
        }

        /**
         * Draws a fixed image at width × height inside one node, passing 1.0f or 0.4f to
         * com.bumptech.glide.f_2.r depending on isAvailable, and applies skeletonShimmer keyed on
         * isLoading. An unavailable item also gets an nr.j0_2.F() icon placed with x1.d_2.c and
         * padding.
         */
        @JvmStatic
        fun DownloadThumbnail(
            modifier: t_2?,
            isLoading: Boolean,
            isAvailable: Boolean,
            height: Float,
            width: Float,
            composer: q_2,
            changed: Int,
        ) {
            composer.Y(-1728827902)
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(isLoading)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(isAvailable)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.c(height)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.c(width)) 16384 else 8192)
            }
            var modifierOut = modifier
            // 9362 is 0x2492: skipping needs bit 0 clear and the lower bits of groups 0–4 set.
            // modifier's group is forced to 6 above, so only isLoading, isAvailable, height and
            // width count.
            if ((dirty and 0x2493) == 9362 && composer.z()) {
                composer.Q()
            } else {
                composer.S()
                val modifierCompanion = x1.q_2.a
                val boxModifier: t_2?
                if ((changed and 1) != 0 && !composer.x()) {
                    // Taken only when bit 0 of changed is set and composer.x() is false. Only then
                    // is the caller's modifier kept for the node; otherwise the node uses
                    // x1.q_2.a.
                    composer.Q()
                    boxModifier = modifier
                } else {
                    boxModifier = modifierCompanion
                }
                composer.q()
                val measurePolicy = f0.m_2.d(x1.d_2.e, false)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = x1.a_2.c(composer, boxModifier)
                val nodeFactory = w2.j_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                l1.b_2.s(w2.j_2.g, measurePolicy, composer)
                l1.b_2.s(w2.j_2.f, localMap, composer)
                val setCompositeKeyHash = w2.j_2.j
                if (composer.S || composer.K() != compositeKeyHash) {
                    s.b0_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                l1.b_2.s(w2.j_2.d, materialized, composer)
                val image = t1_2.R(2131231050, composer, 6)
                val description = nr.j0_2.V(2132017383, composer)
                // skeletonShimmer gets dirty and 0x70, isLoading's group, and defaults 30. 30 has
                // bit 0x10 set, so the shimmer uses the 8f corner size.
                val imageModifier = com.bumptech.glide.f_2.r(
                        androidx.compose.foundation.layout.c_2.l(
                                androidx.compose.foundation.a_2.b(
                                        hg.f_2.L(modifierCompanion, 4f, m0.e_2.a(8f), 0L, 0L, 28),
                                        i1.t1_2.a(composer).r, p_2.a), width, height),
                        if (isAvailable) 1.0f else 0.4f).skeletonShimmer(isLoading, composer, dirty and 0x70, 30)
                val contentScale = u2.i_2.a
                modifierOut = boxModifier
                // changed 24576 = 0x6000 marks contentScale's group as given, so PainterImage does
                // not query composer.f for it. Defaults 104 replace the null alignment, the 0.0f
                // alpha and the null colorFilter.
                PainterImage(image, description, imageModifier, null, contentScale, 0.0f, null, composer, 24576, 104)
                composer.W(-1150529451)
                // Unavailable items get an overlay icon in the corner.
                if (!isAvailable) {
                    // The icon's tint comes from fm.c_2.a(composer).S, and it is padded 6 above
                    // and 7 to the end within its aligned corner.
                    val icon = nr.j0_2.F()
                    val iconTint = fm.c_2.a(composer).S
                    val iconAlignment = x1.d_2.c
                    r1_2.b(icon, null,
                            androidx.compose.foundation.layout.a_2.p(
                                    androidx.compose.foundation.layout.b_2.a.a(modifierCompanion, iconAlignment),
                                    0.0f, 6f, 7f, 0.0f, 9), iconTint, composer, 48, 0)
                }
                composer.p(false)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = f2_2(modifierOut, isLoading, isAvailable, height, width, changed)
            }
        }

        /**
         * One clickable row with contentPadding holds a 144 × 80 thumbnail and a column. The
         * column has a title row, which shows the menu only while not loading, and a count line
         * from nr.j0_2.N, where item.b is both the count and the sole format argument. item.i
         * drives the thumbnail's availability, the column's 1.0f/0.4f value and the menu's enabled
         * flag.
         */
        @JvmStatic
        fun DownloadItem(
            modifier: t_2?,
            contentPadding: e1,
            item: qm.c_2,
            isLoading: Boolean,
            onClick: hr.k,
            onMenuItemClicked: hr.k,
            composer: q_2,
            changed: Int,
        ) {
            composer.Y(52755928)
            // Groups: 0 is forced to 6, 2 is item (256/128), 3 is isLoading (2048/1024), 4 is
            // onClick and 5 is onMenuItemClicked. contentPadding's group 1 is not queried, so bit
            // 4, which the 0x12493 = 74898 skip test needs, can only come from changed.
            val dirty = changed or 6 or (if (composer.h(item)) 256 else 128) or (if (composer.g(isLoading)) 2048 else 1024) or
                    (if (composer.h(onClick)) 16384 else 8192) or (if (composer.h(onMenuItemClicked)) 131072 else 65536)
            val modifierOut: t_2?
            if ((0x12493 and dirty) == 74898 && composer.z()) {
                composer.Q()
                modifierOut = modifier
            } else {
                composer.W(-1746271574)
                val loadingBits = dirty and 0x1c00
                // Tests isLoading's group (2048 means composer.g returned true) and onClick's
                // group (16384) along with composer.h(item). The am.l callback captures all three,
                // so any change rebuilds it.
                val clickChanged = (loadingBits == 2048) or ((0xe000 and dirty) == 16384) or composer.h(item)
                var rowClickValue = composer.K()
                if (clickChanged || rowClickValue == l1.m_2.a) {
                    rowClickValue = am.l(5, onClick, item, isLoading)
                    composer.h0(rowClickValue)
                }
                val onRowClick = rowClickValue as hr.a_2
                composer.p(false)
                val modifierCompanion = x1.q_2.a
                val clickableModifier = androidx.compose.foundation.a_2.d(modifierCompanion, null, onRowClick, 15)
                val rowModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.a_2.g(clickableModifier), contentPadding)
                val horizontalArrangement = f0.i_2.a
                val verticalAlignment = x1.d_2.B
                val rowMeasurePolicy = i1_2.a(horizontalArrangement, verticalAlignment, composer, 0)
                val rowKeyHash = composer.T.hashCode()
                val rowLocalMap = composer.l()
                val rowMaterialized = x1.a_2.c(composer, rowModifier)
                val nodeFactory = w2.j_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = w2.j_2.g
                l1.b_2.s(setMeasurePolicy, rowMeasurePolicy, composer)
                val setLocalMap = w2.j_2.f
                l1.b_2.s(setLocalMap, rowLocalMap, composer)
                val setCompositeKeyHash = w2.j_2.j
                if (composer.S || composer.K() != rowKeyHash) {
                    s.b0_2.u(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                }
                val setModifier = w2.j_2.d
                l1.b_2.s(setModifier, rowMaterialized, composer)
                val available = item.i
                // Shifting by 6 moves isLoading's group from bits 10–12 down to bits 4–6, the slot
                // DownloadThumbnail and skeletonShimmer use for isLoading. Example: dirty with
                // 2048 set yields loadingFlags 32.
                val shifted = dirty shr 6
                val loadingFlags = shifted and 0x70
                // 0x6c00 sets height's group (0xc00) and width's group (0x6000) outright, since
                // 80f and 144f are constants.
                DownloadThumbnail(null, isLoading, available, 80f, 144f, composer, loadingFlags or 0x6c00)
                val columnModifier = androidx.compose.foundation.layout.a_2.p(
                        com.bumptech.glide.f_2.r(
                                androidx.compose.foundation.layout.c_2.c(
                                        f0.l1_2.a(1.0f).l0(androidx.compose.foundation.layout.c_2.b), 1.0f),
                                if (item.i) 1.0f else 0.4f), 12f, 0.0f, 0.0f, 0.0f, 14)
                val columnMeasurePolicy = f0.p_2.a(f0.i_2.c, x1.d_2.E, composer, 0)
                val columnKeyHash = composer.T.hashCode()
                val columnLocalMap = composer.l()
                val columnMaterialized = x1.a_2.c(composer, columnModifier)
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                l1.b_2.s(setMeasurePolicy, columnMeasurePolicy, composer)
                l1.b_2.s(setLocalMap, columnLocalMap, composer)
                if (composer.S || composer.K() != columnKeyHash) {
                    s.b0_2.u(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                }
                l1.b_2.s(setModifier, columnMaterialized, composer)
                val titleRowModifier = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                val titleRowMeasurePolicy = i1_2.a(horizontalArrangement, verticalAlignment, composer, 0)
                val titleRowKeyHash = composer.T.hashCode()
                val titleRowLocalMap = composer.l()
                val titleRowMaterialized = x1.a_2.c(composer, titleRowModifier)
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                l1.b_2.s(setMeasurePolicy, titleRowMeasurePolicy, composer)
                l1.b_2.s(setLocalMap, titleRowLocalMap, composer)
                if (composer.S || composer.K() != titleRowKeyHash) {
                    s.b0_2.u(titleRowKeyHash, composer, titleRowKeyHash, setCompositeKeyHash)
                }
                l1.b_2.s(setModifier, titleRowMaterialized, composer)
                val title = item.k
                val titleColor = fm.c_2.a(composer).a
                w1_2.l(f0.l1_2.a(1.0f), title, titleColor, isLoading, 0, 0L, 0L, null, composer, loadingBits, 240)
                composer.W(876718568)
                // The menu is hidden while the item is loading.
                if (!isLoading) {
                    // (dirty shr 3) and 0x70 moves item's group from bits 7–9 to bits 4–6. shifted
                    // and 0x1c00 moves onMenuItemClicked's group from bits 16–18 to bits 10–12,
                    // matching DownloadItemMenu's parameter order. enabled's group is left zero,
                    // so it is queried inside.
                    DownloadItemMenu(null, item, item.i, onMenuItemClicked, composer,
                            ((dirty shr 3) and 0x70) or (shifted and 0x1c00))
                }
                composer.p(false)
                composer.p(true)
                val formatArgs = arrayOfNulls<Any>(1)
                val count = item.b
                formatArgs[0] = count
                val countText = nr.j0_2.N(2131886090, count, formatArgs, composer)
                val fontSize = a0_2.s(14)
                val lineHeight = a0_2.s(16)
                val fontWeight = l3.s_2.d
                val countColor = fm.c_2.a(composer).a
                l7_2.b(countText,
                        androidx.compose.foundation.layout.c_2.r(modifierCompanion, x1.d_2.a, 2)
                                .skeletonShimmer(isLoading, composer, loadingFlags, 30),
                        countColor, fontSize, null, fontWeight, 0L, null, lineHeight, 0, false, 0, 0, null, composer,
                        199680, 6, 130000)
                composer.p(true)
                composer.p(true)
                modifierOut = modifierCompanion
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = e2_2(modifierOut, contentPadding, item, isLoading, onClick, onMenuItemClicked, changed)
            }
        }

        @JvmStatic
        fun getOrCreateContainer(group: ViewGroup): h1.g_2 {
            val childCount = group.childCount
            for (index in 0 until childCount) {
                val child = group.getChildAt(index)
                if (child is h1.g_2) {
                    return child
                }
            }
            val container = h1.g_2(group.context)
            group.addView(container)
            return container
        }

        @JvmStatic
        fun findParentViewGroup(view: View): ViewGroup {
            var current: Any = view
            while (current !is ViewGroup) {
                val parent = (current as View).parent
                if (parent !is View) {
                    throw IllegalArgumentException("Couldn't find a valid parent for " + current +
                            ". Are you overriding LocalView and providing a View that is not attached to the view hierarchy?")
                }
                current = parent
            }
            return current as ViewGroup
        }

        /**
         * Gets a task from compositionTask and suspends until one of the two pb.p_2 listeners
         * registered on it resumes the continuation. It then runs gn.n_2 when composition.d is
         * non-empty and cc.a_2 when composition.f is non-empty, each through e0_2.J with ou.d_2.c,
         * before returning the composition.
         */
        @JvmStatic
        suspend fun loadLottieComposition(
            context: Context,
            spec: pb.m_2,
            imageAssetsFolder: String?,
            fontAssetsFolder: String?,
            fontFileExtension: String?,
            cacheKey: String?,
        ): Any {
            val task = compositionTask(context, spec, cacheKey)
            val composition = suspendCoroutineUninterceptedOrReturn<Any?> { uCont ->
                val continuation = gu.m_2(1, a0_2.u(uCont))
                continuation.s()
                task.b(pb.p_2(continuation, 0))
                task.a(pb.p_2(continuation, 1))
                continuation.r()
            } as lb.a_2
            if (!composition.d.isEmpty()) {
                e0_2.J(ou.d_2.c, gn.n_2(composition, context, imageAssetsFolder, null, 2))
            }
            if (!composition.f.isEmpty()) {
                e0_2.J(ou.d_2.c, cc.a_2(composition, context, fontAssetsFolder, fontFileExtension, null, 2))
            }
            return composition
        }

        @JvmStatic
        suspend fun awaitTask(task: Task<*>): Any? {
            // A completed task is settled without suspending. Its exception is rethrown first,
            // then cancellation becomes CancellationException, and only then is its result
            // returned.
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if (task.isCanceled) {
                    throw CancellationException("Task " + task + " was cancelled normally.")
                }
                return task.result
            }
            return suspendCoroutineUninterceptedOrReturn<Any?> { uCont ->
                val continuation = gu.m_2(1, a0_2.u(uCont))
                continuation.s()
                // The listener is registered with executor ru.a_2.a, and of.r_2 receives the
                // continuation created above.
                task.addOnCompleteListener(ru.a_2.a, of.r_2(continuation, 8))
                continuation.r()
            }
        }

        /**
         * Chooses a message for a failed index check: a negative index is reported before size is
         * looked at, and a negative size throws IllegalArgumentException instead of producing a
         * message. Every other input yields the greater-than-size message, so callers use it only
         * after a range test failed.
         */
        @JvmStatic
        fun checkElementIndexMessage(index: Int, size: Int, desc: String): String {
            return when {
                index < 0 -> a.a_2.V("%s (%s) must not be negative", desc, index)
                size < 0 -> throw IllegalArgumentException(km.g_2.f(size, "negative size: "))
                else -> a.a_2.V("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        /**
         * require builds its message only on failure, so a.a_2.V runs only when condition is
         * false. The other require-based checks below behave the same, and those using check throw
         * IllegalStateException instead.
         */
        @JvmStatic
        fun checkArgumentLong(messageArg: Long, messageTemplate: String, condition: Boolean) {
            require(condition) { a.a_2.V(messageTemplate, messageArg) }
        }

        @JvmStatic
        fun checkArgumentObject(messageArg: Any?, messageTemplate: String, condition: Boolean) {
            require(condition) { a.a_2.V(messageTemplate, messageArg) }
        }

        @JvmStatic
        fun checkArgumentInt(messageTemplate: String, messageArg: Int, condition: Boolean) {
            require(condition) { a.a_2.V(messageTemplate, messageArg) }
        }

        @JvmStatic
        fun checkArgumentMessage(message: String, condition: Boolean) {
            require(condition) { message }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Valid range is 0 until size. A negative index gets the negative message. A non-negative
         * index with a negative size fails the require and throws IllegalArgumentException, not
         * IndexOutOfBoundsException. Example: index 3 with size 3 fails with the less-than-size
         * message.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (!(index >= 0 && index < size)) {
                val badIndex: String
                if (index >= 0) {
                    require(size >= 0) { km.g_2.f(size, "negative size: ") }
                    badIndex = a.a_2.V("%s (%s) must be less than size (%s)", "index", index, size)
                } else {
                    badIndex = a.a_2.V("%s (%s) must not be negative", "index", index)
                }
                throw IndexOutOfBoundsException(badIndex)
            }
        }

        /**
         * message.toString() turns a null message into the text "null" rather than failing.
         */
        @JvmStatic
        fun checkNotNullMessage(reference: Any?, message: String?) {
            if (reference == null) {
                throw NullPointerException(message.toString())
            }
        }

        /**
         * Unlike checkElementIndex, index == size is allowed. Example: index 3 with size 3 passes,
         * while index 4 fails with the greater-than-size message.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(checkElementIndexMessage(index, size, "index"))
            }
        }

        /**
         * Accepts 0 ≤ start ≤ end ≤ size. The message blames start when it lies outside 0..size,
         * else end when it lies outside that range, else the remaining failure, end < start.
         * Example with size 5: (2, 7) blames end, and (2, 1) reports end less than start.
         */
        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                        if (start >= 0 && start <= size) {
                            if (end >= 0 && end <= size) {
                                a.a_2.V("end index (%s) must not be less than start index (%s)", end, start)
                            } else {
                                checkElementIndexMessage(end, size, "end index")
                            }
                        } else {
                            checkElementIndexMessage(start, size, "start index")
                        }
                )
            }
        }

        @JvmStatic
        fun checkStateObject(messageArg: Any?, messageTemplate: String, condition: Boolean) {
            check(condition) { a.a_2.V(messageTemplate, messageArg) }
        }

        @JvmStatic
        fun checkStateMessage(message: String?, condition: Boolean) {
            check(condition) { message.toString() }
        }

        @JvmStatic
        fun checkState(condition: Boolean) {
            if (!condition) {
                throw IllegalStateException()
            }
        }

        /**
         * elapsedRealtime is sampled once, so every index is tested against the same instant.
         * Example: length 4 with two indices for which selection.a returns true gives ae.c_2(4,
         * 2).
         */
        @JvmStatic
        fun countAvailableItems(selection: i7.s_2): ae.c_2 {
            val nowMs = SystemClock.elapsedRealtime()
            val size = selection.length()

            var available = 0
            for (index in 0 until size) {
                if (selection.a(index, nowMs)) {
                    available++
                }
            }

            return ae.c_2(size, available)
        }

        /**
         * Reads the format written by encodePathSegments: each segment ends with 0x01 0x01, 0x01
         * 0x10 stands for 0x00 and 0x01 0x11 stands for 0x01. A result with no segments maps to
         * gk.m_2.b.
         */
        @JvmStatic
        fun parsePath(path: String): gk.m_2 {
            val length = path.length
            l6.b_2.F(length >= 2, "Invalid path \"%s\"", path)
            val parts: List<String>
            // A length-2 path can only be the bare terminator 0x01 0x01, which encodes zero
            // segments.
            if (length == 2) {
                l6.b_2.F(path[0] == '\u0001' && path[1] == '\u0001', "Non-empty path \"%s\" had length 2", path)
                parts = Collections.emptyList()
            } else {
                val lastPartEnd = length - 2
                val segments = ArrayList<String>()
                val stringBuilder = StringBuilder()
                // start is the position of the first character in the segment currently being parsed.
                var start = 0
                // Trace for "a" 0x01 0x01 "b" 0x01 0x01 (length 6): the first 0x01 at 1 is
                // followed by 0x01, so segment "a" ends and start becomes 3. The next 0x01 at 4
                // closes "b", and start becomes 6, ending the loop with ["a", "b"].
                while (start < length) {
                    val headerEnd = path.indexOf('\u0001', start)
                    // Every marker needs a following character, so headerEnd may be at most length
                    // − 2. A path whose tail lacks a terminator fails here when indexOf returns
                    // -1.
                    require(!(headerEnd < 0 || headerEnd > lastPartEnd)) { "Invalid encoded resource path: \"" + path + "\"" }
                    val next = headerEnd + 1
                    when (path[next]) {
                        '\u0001' -> {
                            // 0x01 0x01 ends a segment.
                            var segment = path.substring(start, headerEnd)
                            if (stringBuilder.length != 0) {
                                stringBuilder.append(segment)
                                segment = stringBuilder.toString()
                                stringBuilder.setLength(0)
                            }
                            segments.add(segment)
                        }
                        '\u0010' -> {
                            // 0x01 0x10 is 0x00, so append char
                            stringBuilder.append(path.substring(start, headerEnd))
                            stringBuilder.append('\u0000')
                        }
                        '\u0011' -> {
                            // 0x01 0x11 is 0x01, so append char
                            stringBuilder.append(path.substring(start, next))
                        }
                        else -> throw IllegalArgumentException("Invalid encoded resource path: \"" + path + "\"")
                    }
                    // All three accepted markers are two characters long, so the next segment text
                    // starts right after both.
                    start = headerEnd + 2
                }
                parts = segments
            }

            return if (parts.isEmpty()) gk.m_2.b else gk.m_2(parts)
        }

        /**
         * Returns true if [current] equals [descriptor], or if it is [descriptor] wrapped in one
         * pair of balanced brackets (surrounding whitespace ignored).
         */
        @JvmStatic
        fun matchesBracketedDescriptor(current: String, descriptor: String?): Boolean {
            // An exact match, including both being the same text, succeeds before any bracket
            // parsing. A non-empty current can never equal a null descriptor later on.
            if (current == descriptor) return true
            if (current.isEmpty()) return false
            var depth = 0
            var index = 0
            // Accepts only text starting with '(' whose first return to depth 0 is the last
            // character. Example: "(a)(b)" fails at index 2, where depth reaches 0 early, and
            // "((a))" passes with one outer pair removed.
            while (index < current.length) {
                val c = current[index]
                if (index == 0 && c != '(') {
                    return false
                }
                if (c == '(') {
                    ++depth
                } else if (c == ')' && --depth == 0 && index != current.length - 1) {
                    return false
                }
                ++index
            }

            // Unbalanced text such as "((a)" ends with depth 1 and is rejected before stripping.
            if (depth != 0) return false
            val stripped = du.p_2.W0(current.substring(1, current.length - 1)).toString()
            return stripped == descriptor
        }

        /**
         * Encodes the path segments into one string: segments end with 0x01 0x01, a 0x00 inside a
         * segment becomes 0x01 0x10 and a 0x01 becomes 0x01 0x11.
         */
        @JvmStatic
        fun encodePathSegments(path: gk.e_2): String {
            val out = StringBuilder()
            val size = path.a.size
            for (i in 0 until size) {
                // Writing the separator only when out already has content, plus the final 0x01
                // 0x01, turns segments "a" and "b" into "a",0x01,0x01,"b",0x01,0x01. Zero segments
                // give just 0x01 0x01, which parsePath reads back as an empty list.
                if (out.isNotEmpty()) {
                    out.appendCodePoint(1)
                    out.appendCodePoint(1)
                }
                val segment = path.g(i)
                val length = segment.length
                for (index in 0 until length) {
                    // Escaping 0x00 and 0x01 keeps the 0x01 0x01 pair unique to segment ends, so
                    // parsePath can split on it.
                    when (val char = segment[index]) {
                        '\u0000' -> {
                            out.appendCodePoint(1)
                            out.appendCodePoint(16) // 0x1 0x10
                        }
                        '\u0001' -> {
                            out.appendCodePoint(1)
                            out.appendCodePoint(1 + 16) // 0x1 0x11
                        }
                        else -> out.append(char)
                    }
                }
            }
            out.appendCodePoint(1)
            out.appendCodePoint(1)
            return out.toString()
        }

        /**
         * Returns the first annotation for which cs.c_2.a(t1_2.C(t1_2.A(it))).a() equals fqName,
         * wrapped in cs.d_2. An empty array or no match gives null.
         */
        @JvmStatic
        fun Array<Annotation>.findAnnotation(fqName: zs.c_2): cs.d_2? =
                firstOrNull { cs.c_2.a(t1_2.C(t1_2.A(it))).a() == fqName }?.let { cs.d_2(it) }

        /**
         * Scans backward for the zip end-of-central-directory record, whose fixed part is 22
         * bytes. It starts at the last offset where such a record fits and goes at most 0x10000
         * bytes further back, since a trailing comment can occupy that span. Example: a 100-byte
         * file tries offsets 78 down to 0, and a file under 22 bytes throws ZipException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun findEndOfCentralDirectory(file: RandomAccessFile): c9.e_2 {
            var offsetRecord = file.length() - 22
            if (offsetRecord < 0) {
                throw ZipException("File too short to be a zip file: ${file.length()}")
            }

            val stopSearching = max(offsetRecord - 0x10000, 0L)
            // readInt reads big-endian, while the zip signature is stored little-endian, so the
            // constant is byte-reversed once and compared with raw reads.
            val endSignature = java.lang.Integer.reverseBytes(0x06054b50)

            do {
                file.seek(offsetRecord)
                if (file.readInt() == endSignature) {
                    file.skipBytes(2) // diskNumber.
                    file.skipBytes(2) // diskWithCentralDir.
                    file.skipBytes(2) // numEntries.
                    file.skipBytes(2) // totalNumEntries.

                    val record = c9.e_2(0)
                    // Each 32-bit field is byte-reversed and masked to stay unsigned. Example: a
                    // stored 0xffffffff becomes 4294967295 rather than -1.
                    record.b = java.lang.Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL // CentralDirSize.
                    record.a = java.lang.Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL // CentralDirOffset.

                    return record
                }

                offsetRecord--
            } while (offsetRecord >= stopSearching)

            throw ZipException("End Of Central Directory signature not found")
        }

        @JvmStatic
        fun z8.i_2.loadClassMetadata(
                classId: zs.b_2,
                metadataVersion: ws.e_2,
        ): bs.b_2? = v(classId, metadataVersion)?.b as bs.b_2?

        @JvmStatic
        fun formatCollection(collection: Collection<*>): String = when {
            // An empty collection yields only " }". Otherwise items are joined with ",\n" and
            // surrounded by newlines before du.q_2.N, then "}," is appended. Example: [a, b] joins
            // to "\na,\nb\n".
            collection.isEmpty() -> " }"
            else ->
                du.q_2.N(collection.joinToString(",\n", "\n", "\n")) + "},"
        }

        /** Wraps every [Annotation] of the array. */
        @JvmStatic
        fun Array<Annotation>.wrapAnnotations(): ArrayList<cs.d_2> =
                mapTo(ArrayList(size)) { cs.d_2(it) }

        /**
         * Unwraps u0_2 layers through their a until a uu.b_2 appears and returns its b. Any other
         * descriptor gives null. tailrec turns the recursion into a loop, so deep wrapping does
         * not grow the stack.
         */
        @JvmStatic
        tailrec fun uu.f_2.findClassDescriptor(): nr.d_2? = when (this) {
            is uu.b_2 -> b
            is u0_2 -> a.findClassDescriptor()
            else -> null
        }

        @JvmStatic
        fun loadDrawable(context: Context, drawableResId: Int): Drawable? {
            return o.f2_2.b().c(context, drawableResId)
        }

        /**
         * The lookup and the insertion happen under zb.a_2.c's lock, so concurrent callers of this
         * function with the same instanceName get one shared zb.a_2. A new one is created only for
         * a name not yet in zb.a_2.d.
         */
        @JvmStatic
        fun getInstance(instanceName: String): zb.a_2 =
                synchronized(zb.a_2.c) {
                    zb.a_2.d.getOrPut(instanceName) { zb.a_2() } as zb.a_2
                }

        /**
         * The value from AndroidCompositionLocals_androidKt.a is read and discarded. The string
         * comes from the Context's Resources, whose getString throws Resources.NotFoundException
         * for an unknown id.
         */
        @JvmStatic
        fun stringResource(resId: Int, composer: q_2): String {
            composer.j(AndroidCompositionLocals_androidKt.a)
            return (composer.j(AndroidCompositionLocals_androidKt.b) as Context).resources.getString(resId)
        }

        /**
         * Empty text always uses g(offset). Otherwise a(offset) is used when the previous offset,
         * or failing that the next one, gives the same multiParagraph.d value as offset, and
         * g(offset) when neither does. Example: offset 0 in a one-line text of several characters
         * compares with offset 1, matches, and uses a(0).
         */
        @JvmStatic
        fun h3.r0_2.resolveTextOffset(offset: Int): s3.j_2 {
            val annotatedString = this.a
            val multiParagraph = this.b

            if (annotatedString.a.b.isEmpty()) return this.g(offset)
            val line = multiParagraph.d(offset)
            if (offset != 0 && line == multiParagraph.d(offset - 1)) {
                return this.a(offset)
            } else if (offset != annotatedString.a.b.length &&
                    line == multiParagraph.d(offset + 1)
            ) {
                return this.a(offset)
            } else {
                return this.g(offset)
            }
        }

        /**
         * Returns a task for the key, looking first at rb.g_2.b.a(key), whose hit is wrapped in a
         * new lb.o_2, and then at lb.c_2.a, whose entry wins when present. Only when both miss is
         * a new task built around the loader.
         */
        @JvmStatic
        fun compositionTask(context: Context, spec: pb.m_2, cacheKey: String?): lb.o_2 {
            if (spec !is pb.m_2) {
                throw at.f0_2(15)
            }
            // The default key is replaced by the fixed asset name for both the loader and the
            // cache, so every call with that key shares one entry.
            val isDefaultKey = cacheKey == "__LottieInternalDefaultCacheKey__"
            var task: lb.o_2? = null
            if (isDefaultKey) {
                val assetName = "asset_animations/initial_loading.json"
                val applicationContext = context.applicationContext
                val loader = dk.n_2(2, applicationContext, assetName)
                val cache = lb.c_2.a
                val cached = rb.g_2.b.a(assetName)
                if (cached != null) {
                    task = lb.o_2(cached)
                }
                if (cache.containsKey(assetName)) {
                    task = cache.get(assetName) as lb.o_2?
                }
                if (task != null) {
                    return task
                }
                val newTask = lb.o_2(loader)
                // Both lb.b_2 listeners share this AtomicBoolean, and the check below reads it
                // right after both are registered.
                val resultArrived = AtomicBoolean(false)
                newTask.b(lb.b_2(assetName, resultArrived, 0))
                newTask.a(lb.b_2(assetName, resultArrived, 1))
                // Only cache tasks that have not already finished.
                if (!resultArrived.get()) {
                    cache.put(assetName, newTask)
                    // The key was absent before put, so size 1 means the cache just went from
                    // empty to one entry, and only then is lb.c_2.e() called.
                    if (cache.size == 1) {
                        lb.c_2.e()
                    }
                }
                return newTask
            }
            val applicationContext = context.applicationContext
            val loader = dk.n_2(2, applicationContext, cacheKey)
            val cache = lb.c_2.a
            // A null cacheKey skips both lookups and the caching below, so every such call builds
            // and returns a fresh task.
            val cached = if (cacheKey == null) null else rb.g_2.b.a(cacheKey)
            if (cached != null) {
                task = lb.o_2(cached)
            }
            if (cacheKey != null && cache.containsKey(cacheKey)) {
                task = cache.get(cacheKey) as lb.o_2?
            }
            if (task != null) {
                return task
            }
            val newTask = lb.o_2(loader)
            if (cacheKey != null) {
                val resultArrived = AtomicBoolean(false)
                newTask.b(lb.b_2(cacheKey, resultArrived, 0))
                newTask.a(lb.b_2(cacheKey, resultArrived, 1))
                if (!resultArrived.get()) {
                    cache.put(cacheKey, newTask)
                    if (cache.size == 1) {
                        lb.c_2.e()
                    }
                }
            }
            return newTask
        }

        @JvmStatic
        fun throwDuplicateSubscription(cls: Class<*>) {
            com.bumptech.glide.f_2.b0(iu.o_2("It is not allowed to subscribe with a(n) " + cls.name + " multiple times. Please " +
                    "create a fresh instance of " + cls.name + " and subscribe that to the target source " +
                    "instead."))
        }

        @JvmStatic
        fun ra.i_2.resolveAnnotations(annotationsOwner: qs.b_2): ms.c_2 {
            return ms.c_2(this, annotationsOwner, false)
        }

        /**
         * Adds a draw block from dm.a_2 that receives the base color, the packed corner radius,
         * three gradient stops (two e2.t_2.b(0.0f, highlightColor) values around highlightColor),
         * the shimmer progress and a fading alpha. Bit 0x10 of defaults picks 8f over 12f for the
         * corners.
         */
        @JvmStatic
        fun t_2.skeletonShimmer(isLoading: Boolean, composer: q_2, changed: Int, defaults: Int): t_2 {
            composer.W(1411275841)
            val cornerSize = if ((defaults and 0x10) != 0) 8.0f else 12.0f
            val shimmerColorArray = arrayOfNulls<e2.t_2>(3)
            val highlightColor = fm.c_2.a(composer).U
            val transparentStart = e2.t_2.b(0.0f, highlightColor)
            shimmerColorArray[0] = e2.t_2(transparentStart)
            shimmerColorArray[1] = e2.t_2(highlightColor)
            val transparentEnd = e2.t_2.b(0.0f, highlightColor)
            shimmerColorArray[2] = e2.t_2(transparentEnd)
            val shimmerColors = t1_2.L(shimmerColorArray)
            val baseColor = fm.c_2.a(composer).V
            val transition = v.d_2.p(0, composer)
            // Both corner radii packed into one long: x in the high 32 bits, y in the low 32 bits.
            val cornerRadius = (java.lang.Float.floatToRawIntBits(cornerSize).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(cornerSize).toLong() and 0xffffffffL)
            val shimmerProgress: o2_2
            // While loading, progress comes from v.d_2.g over 0 to 2000 with a 1500-long Restart
            // spec. Otherwise v.e_2.b moves it to 2000. The two branches use different composer.W
            // keys.
            if (isLoading) {
                composer.W(-115580091)
                shimmerProgress = v.d_2.g(transition, 0.0f, 2000f,
                        v.d_2.o(v.d_2.r(1500, 2, v.x_2.d), v.p0_2.Restart, 4), composer, 28728, 0)
                composer.p(false)
            } else {
                composer.W(-115101048)
                shimmerProgress = v.e_2.b(2000f, v.d_2.r(1500, 2, v.x_2.d), "skeleton final shimmer transition",
                        composer, 3072, 20)
                composer.p(false)
            }
            // Animates toward 1 while loading and toward 0 afterwards with a 300-long spec, so the
            // skeleton fades out instead of disappearing at once.
            val skeletonAlpha = v.e_2.b(if (isLoading) 1.0f else 0.0f, v.d_2.r(300, 2, v.x_2.d), "skeleton alpha",
                    composer, 3072, 20)
            composer.W(-1224400529)
            // Callers pass only bits 4–6 in changed, so the 0xe000 group is 0. That makes (0 xor
            // 0x6000) = 24576 > 16384, and composer.d(500) decides that term. Example radius: 8f
            // has raw bits 0x41000000, so cornerRadius is 0x4100000041000000.
            val invalid = composer.e(baseColor) or composer.e(cornerRadius) or composer.f(skeletonAlpha) or
                    composer.f(shimmerColors) or composer.f(shimmerProgress) or
                    ((((0xe000 and changed) xor 0x6000) > 16384 && composer.d(500)) || (changed and 0x6000) == 16384)
            var drawValue = composer.K()
            if (invalid || drawValue == l1.m_2.a) {
                val draw = dm.a_2(baseColor, cornerRadius, shimmerColors, shimmerProgress, skeletonAlpha)
                composer.h0(draw)
                drawValue = draw
            }
            val onDraw = drawValue as hr.k
            composer.p(false)
            val result = androidx.compose.ui.draw.a_2.c(this, onDraw)
            composer.p(false)
            return result
        }
    }
}
