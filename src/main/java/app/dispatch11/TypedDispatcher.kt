/*
 * Wraps one value together with an integer type tag and implements several unrelated interfaces
 * over it; each method casts the value to the kind it needs, so a call only succeeds on an
 * instance built with a matching value. The secondary constructors choose both value and tag, for
 * example a Stack for rope appending, a TreeMap for merging document changes, a Base64-decoded
 * Parcel for reading packed values, and a request list for cancelling or resuming requests. The
 * largest path turns plain values into Firestore protobuf values: parseSetData creates an
 * accumulator, parseData checks the top-level shape, and encodeValue recurses through maps and
 * lists. During that recursion, field paths are added to the accumulator's set and transforms to
 * its list, and parseSetData packages both with the parsed result.
 */
package app.dispatch11

import aj.q_2
import android.content.ComponentName
import android.content.Context
import android.graphics.Region
import android.os.Bundle
import android.os.Parcel
import android.support.v4.media.MediaMetadataCompat
import android.util.Base64
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import at.z_2
import app.dispatch.v1_2
import app.ui.j_2
import bk.g0_2
import bk.v_2
import app.login.LoginViewModel
import c0.f_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.protobuf.a2_2
import com.lansano.rap.em.app.api.entities.Episode
import e2.b0_2
import app.feed.PlayerViewModel
import fq.y5_2
import hr.k
import app.ui.support.a0_2
import app.ui.support.h0_2
import app.ui.support.s1_2
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Stack
import java.util.TreeMap
import java.util.concurrent.CancellationException
import app.dispatch10.s_2
import u2.q0_2
import u3.o_2
import app.downloads.PlayerState
import v.d_2
import v.u_2
import app.core3.r0_2
import y4.m_2
import y4.n1_2

/**
 * The value is only meaningful together with type: accept and toString branch on type, while the
 * other methods cast value directly and fail with a ClassCastException on a mismatched instance.
 */
class TypedDispatcher(
    val value: Any?,
    val type: Int
) : y9.b_2,
    ci.c_2,
    OnFailureListener,
    vp.g_2,
    c0.b_2,
    m_2,
    zd.a_2,
    ha.a_2 {

    /**
     * All three arguments are ignored; the instance always wraps a fresh ra.m_2(26) under tag 29.
     */
    constructor(h: l3.h_2, r: q0_2, internalKey: u3.m_2) : this(ra.m_2(26), 29)

    /**
     * Each tag gets its own empty container. Tag 5 gets an n1.e_2 backed by a 16-slot array, which
     * is the shape cancelAllRequests and resumeAllRequests read. Any tag not listed, including 12
     * or 23, gets an unused HashSet.
     */
    constructor(type: Int) : this(
        when (type) {
            3 -> Bundle()
            4 -> Stack<Any?>()
            5 -> n1.e_2(arrayOfNulls<b0.g_2>(16), 0)
            16 -> TreeMap<Any?, Any?>()
            18 -> Region()
            else -> HashSet<Any?>()
        }, type
    )

    companion object {
        // Volatile makes a write from one thread visible to reads on other threads, though it does
        // not make check-then-set sequences atomic.
        @JvmField
        @Volatile
        var instance: TypedDispatcher? = null

        // Seconds are copied unchanged into the protobuf timestamp. For example, nanos 123456789
        // become 123456000 after the integer divide and multiply.
        @JvmStatic
        fun toTimestampProto(timestamp: Timestamp): s1_2 {
            // Nanoseconds are truncated to whole microseconds.
            val nanos = timestamp.b / 1000 * 1000
            // Each setter call is preceded by d() on its builder, and the finished timestamp is
            // built before it is stored into the value builder.
            val valueBuilder = s1_2.R()
            val timestampBuilder = a2_2.y()
            val seconds = timestamp.a
            timestampBuilder.d()
            a2_2.t(timestampBuilder.b as a2_2, seconds)
            timestampBuilder.d()
            a2_2.u(timestampBuilder.b as a2_2, nanos)
            valueBuilder.d()
            s1_2.t(valueBuilder.b as s1_2, timestampBuilder.b() as a2_2)
            return valueBuilder.b() as s1_2
        }
    }

    /**
     * Tag 8 is the form c(fileName) expects.
     */
    constructor(value: z9.c_2) : this(value, 8)

    /**
     * The metadata's bundle is copied into a new Bundle, so putString on this instance writes to
     * the copy rather than to value.a.
     */
    constructor(value: MediaMetadataCompat) : this(Bundle(value.a), 3) {
        android.support.v4.media.session.z_2.a(this.value as Bundle)
    }

    /**
     * The Parcel must be rewound to position 0 after unmarshalling, otherwise readTimestampValue
     * and readGeoPointValue would start reading at the end of the data.
     */
    constructor(value: String) : this(Parcel.obtain().apply {
        val bytes = Base64.decode(value, Base64.DEFAULT)
        this.unmarshall(bytes, 0, bytes.size)
        this.setDataPosition(0)
    }
        , 17)

    /**
     * Exceptions of other types are ignored.
     */
    override fun onFailure(exception: Exception) {
        if (exception is si.j_2) {
            val logger = bj.d_2.f
            logger.c("Failure to refresh token; scheduling refresh after failure")
            val refresher = (value as q_2).c as bj.d_2
            // For example, a current delay of 120 becomes 240, so refresher.a becomes now plus
            // 240000 ms and the refresh is posted 240000 ms later.
            val delaySeconds = refresher.b.toInt()
            // Doubles the delay up to 960 seconds; any other value starts over at 30.
            refresher.b =
                if (delaySeconds != 30 && delaySeconds != 60 && delaySeconds != 120 && delaySeconds != 240 && delaySeconds != 480) {
                    if (delaySeconds != 960) 30L else 960L
                } else {
                    2L * refresher.b
                }
            val currentTimeMillis = System.currentTimeMillis()
            // refresher.a holds the absolute due time in milliseconds, while postDelayed receives
            // the relative delay.
            refresher.a = refresher.b * 1000L + currentTimeMillis
            logger.c("Scheduling refresh for " + refresher.a)
            refresher.d.postDelayed(refresher.e, refresher.b * 1000L)
        }
    }

    /**
     * Keeps the stack ordered so that deeper entries are larger. A new piece is pushed directly
     * when the stack is empty or the top is already big enough; otherwise small tops are merged
     * into it first.
     */
    fun appendRope(rope: at.e_2) {
        if (rope.p()) {
            val size = rope.size()
            val limits = z_2.z
            // Depth bin: index of the largest limit not above the size.
            var depthBin = Arrays.binarySearch(limits, size)
            // binarySearch returns -(insertion)-1 on a miss. For example, a result of -4 becomes
            // -3, then 2, which is the index just below insertion point 3.
            if (depthBin < 0) {
                depthBin++
                depthBin = -depthBin - 1
            }
            val nextLimit = limits[depthBin + 1]
            @Suppress("UNCHECKED_CAST")
            val stack = value as Stack<at.e_2>
            // Merging only happens when the top is smaller than the next limit above this piece's
            // bin.
            if (!stack.isEmpty() && stack.peek().size() < nextLimit) {
                val binLimit = limits[depthBin]
                var toAppend: at.e_2 = stack.pop()
                // Tops smaller than the piece's own bin limit are joined together first, each one
                // placed in front of the accumulated piece, which preserves left-to-right order.
                while (!stack.isEmpty() && stack.peek().size() < binLimit) {
                    val previous = stack.pop()
                    toAppend = z_2(previous, toAppend)
                }
                var merged = z_2(toAppend, rope)
                // After the join, merging continues while the top is below the limit one bin above
                // the merged size; this stops as soon as a sufficiently large entry is reached.
                while (!stack.isEmpty()) {
                    val mergedLimits = z_2.z
                    var mergedBin = Arrays.binarySearch(mergedLimits, merged.b)
                    if (mergedBin < 0) {
                        mergedBin++
                        mergedBin = -mergedBin - 1
                    }
                    mergedBin++
                    val mergedLimit = mergedLimits[mergedBin]
                    if (stack.peek().size() >= mergedLimit) {
                        break
                    }
                    val previous = stack.pop()
                    merged = z_2(previous, merged)
                }
                stack.push(merged)
                return
            }
            stack.push(rope)
            return
        }
        // A piece for which p() is false must be a z_2, and its two halves c and d are appended
        // recursively in order. Any other type throws.
        if (rope !is z_2) {
            val name = rope.javaClass.toString()
            throw IllegalArgumentException("Has a new type of ByteString been created? Found $name")
        }
        appendRope(rope.c)
        appendRope(rope.d)
    }

    override fun a(
        anchor: v1_2,
        minimumVisibleHeight: Float,
        velocityThreshold: Float,
        minimumSheetWidthCollapsed: k,
        decelerateInterpolator: f_2
    ): Any? {
        // The velocity threshold is wrapped by d_2.b(0.0f, velocityThreshold, 28) before the call.
        val result = c0.k.a(
            anchor,
            minimumVisibleHeight,
            d_2.b(0.0f, velocityThreshold, 28),
            value as u_2,
            minimumSheetWidthCollapsed,
            decelerateInterpolator
        )
        // The suspension marker has to be returned unchanged; casting it to c0.a_2 would throw.
        if (result === yq.a_2.COROUTINE_SUSPENDED) {
            return result
        }
        return result as c0.a_2
    }

    override fun getRoot(): View =
        value as ConstraintLayout

    // Scales around the pivot packed into m02 (x in the high bits, y in the low bits).
    fun transformPoint(m00: Float, m01: Float, m02: Long) {
        // The packed pivot is split into two float bit patterns. Its x coordinate goes to l first,
        // then a is applied with m00 and m01, then l receives the negated coordinates, so the two
        // l calls surround a with opposite offsets.
        val transform = (value as ra.m_2).l()
        val pivotXBits = (m02 shr 32).toInt()
        val pivotX = Float.fromBits(pivotXBits)
        val pivotYBits = (m02 and 0xffffffffL).toInt()
        transform.l(pivotX, Float.fromBits(pivotYBits))
        transform.a(m00, m01)
        transform.l(-Float.fromBits(pivotXBits), -Float.fromBits(pivotYBits))
    }

    override fun zza(): Any {
        // Two casts lead to the Context: value must be an lf.h_2 whose b is an a7.b_2.
        val context: Context = ((value as lf.h_2).b as a7.b_2).a
        return bi.k(context)
    }

    override fun b(): Any {
        val holder = value as j_2
        return ed.j_2(
            holder.c as vf.h_2,
            holder.d as r0_2
        )
    }

    /**
     * Only the last path segment is compared, so a configured name of "/data/db/app.db" accepts
     * "app.db". When the configured name is null, only ":memory:" passes.
     */
    override fun c(fileName: String): y9.a_2 {
        val openHelper = value as z9.c_2
        val name = openHelper.databaseName
        require(name != null || fileName == ":memory:") {
            "This driver is configured to open an in-memory database but a file-based named '$fileName' was requested."
        }
        require(
            name == null || name == fileName ||
                    name.substringAfterLast('/', name) == fileName.substringAfterLast('/', fileName)
        ) {
            "This driver is configured to open a database named '${openHelper.databaseName}' but '$fileName' was requested."
        }
        return ba.a_2(openHelper.writableDatabase)
    }

    fun putString(key: String, value: String?) {
        // A key listed in MediaMetadataCompat.d with a type other than 1 is rejected. Unlisted
        // keys are accepted, and a null value is stored as it is.
        val supportedTypes = MediaMetadataCompat.d
        if (supportedTypes.containsKey(key) && (supportedTypes[key] as Int) != 1) {
            throw IllegalArgumentException("The $key key cannot be used to put a String")
        }
        (this.value as Bundle).putCharSequence(key, value)
    }

    fun translate(dx: Float, dy: Float) {
        (value as ra.m_2).l().l(dx, dy)
    }

    /**
     * The type tag decides how data is read. Tag 12 ignores data entirely, and every tag not
     * listed falls to the final branch, which casts data to tp.b_2.
     */
    override fun accept(data: Any?) {
        when (type) {
            12 -> {
                val viewModel = value as LoginViewModel
                viewModel.setValue(viewModel.value.copy(isLoading = true))
            }

            23 -> {
                val playerState = data as PlayerState
                val viewModel = value as PlayerViewModel
                // setValue is only called when the player state actually changed, so repeating the
                // same state does not produce another update.
                if (viewModel.value.playerState != playerState) {
                    viewModel.setValue(viewModel.value.copy(playerState = playerState))
                }
            }

            24 -> {
                val episode = data as Episode
                (value as b0.a_2).invoke(episode)
            }

            25 -> {
                (value as sp.u_2).onNext(data)
            }

            else -> {
                val disposable = data as tp.b_2
                val consumer = value as y5_2
                wp.b_2.d(consumer, disposable)
            }
        }
    }

    // Shrinks the size by the given insets and moves the origin by the leading ones.
    fun setSize(width: Float, height: Float, deltaX: Float, deltaY: Float) {
        // Size is packed as width bits in the high 32 and height bits in the low 32. For example,
        // a size of 100x50 with width 10, height 5, deltaX 5 and deltaY 5 becomes 85x40.
        val drawScope = value as ra.m_2
        val transform = drawScope.l()
        val newWidth = Float.fromBits((drawScope.r() shr 32).toInt()) - (deltaX + width)
        val newHeight = Float.fromBits((drawScope.r() and 0xffffffffL).toInt()) - (deltaY + height)
        val widthBits = newWidth.toRawBits().toLong()
        val size = (newHeight.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
        // If either new dimension is negative, b0_2.a is called with the message. The size is
        // stored through H and then l receives width and height.
        if (!(Float.fromBits((size shr 32).toInt()) >= 0.0f && Float.fromBits((size and 0xffffffffL).toInt()) >= 0.0f)) {
            b0_2.a("Width and height must be greater than or equal to zero")
        }
        drawScope.H(size)
        transform.l(width, height)
    }

    fun cancelAllRequests(cause: CancellationException) {
        // All continuations are copied into an array before any of them is cancelled, so the
        // second loop never reads requests while k runs. If requests.c is still nonzero
        // afterwards, e0.a_2.c is called.
        val requests = value as n1.e_2
        val size = requests.c
        val continuations = arrayOfNulls<gu.l>(size)
        for (index in 0 until size) {
            continuations[index] = (requests.a[index] as b0.g_2).b
        }
        for (index in 0 until size) {
            continuations[index]!!.k(cause)
        }
        if (requests.c == 0) {
            return
        }
        e0.a_2.c("uncancelled requests present")
    }

    override fun toString(): String {
        return when (type) {
            // Only tag 6 has a custom text; every other tag uses the default Object.toString.
            6 -> {
                "ProviderMetadata{ componentName=${
                    (value as ComponentName).flattenToShortString()
                } }"
            }

            else -> super.toString()
        }
    }

    override fun e(
        v: View,
        insets: n1_2
    ): n1_2 {
        // The previous callback is removed from behavior.Y before a new one is made, so the sheet
        // does not keep stale callbacks. The contains check keeps the new one from being added
        // twice.
        val dialog = value as ch.l
        val oldCallback = dialog.E
        if (oldCallback != null) {
            dialog.f.Y.remove(oldCallback)
        }
        val callback = ch.k(dialog.A, insets)
        dialog.E = callback
        callback.e(dialog.window)
        val behavior: BottomSheetBehavior<*> = dialog.f
        val current = dialog.E
        val callbacks = behavior.Y
        if (!callbacks.contains(current)) {
            callbacks.add(current)
        }
        // The insets are returned unchanged, so the callback only reads them.
        return insets
    }

    fun parseData(
        input: Any,
        context: s_2
    ): gk.l {
        // Arrays are rejected here, before conversion, with a message specific to the top level.
        // The converted result is then encoded, and any encoded value whose P() is not 11 is
        // rejected using the input's class name.
        if (input.javaClass.isArray) {
            throw IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was an array")
        }
        val parsed = this.encodeValue(kk.k.h(input, kk.j_2.d), context)
        if (parsed!!.P() != 11) {
            throw IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: " + input.javaClass.name)
        }
        return gk.l(parsed)
    }

    @Suppress("UNCHECKED_CAST")
    fun encodeValue(input: Any?, context: s_2): s1_2? {
        val enclosingPath = context.d as gk.j_2?
        val accumulator = context.c as j_2

        if (input is Map<*, *>) {
            // An empty map still records its own path unless enclosingPath.h() holds, so an empty
            // nested object is kept in the field set. The result is an empty map value.
            if (input.isEmpty()) {
                if (enclosingPath != null && !enclosingPath.h()) {
                    (accumulator.c as HashSet<Any?>).add(enclosingPath)
                }
                val builder = s1_2.R()
                builder.i(h0_2.u())
                return builder.b() as s1_2
            }

            val mapBuilder = h0_2.z()

            // Each entry gets a child context whose path extends the parent's by the field name.
            // Inside arrays the path stays null.
            for (entry in input.entries) {
                if (entry.key !is String) {
                    throw context.j(String.format("Non-String Map key (%s) is not allowed", entry.key))
                }
                val fieldName = entry.key as String
                val fieldValue = entry.value
                val fieldPath = if (enclosingPath == null) null else enclosingPath.b(fieldName) as gk.j_2
                val childContext = s_2(accumulator, fieldPath, false, 5)

                if (fieldName.isEmpty()) {
                    throw childContext.j("Document fields must not be empty")
                }
                if (childContext.m() && fieldName.startsWith("__") && fieldName.endsWith("__")) {
                    throw childContext.j("Document fields cannot begin and end with \"__\"")
                }
                val parsedValue = this.encodeValue(fieldValue, childContext)
                // A null result means the field was a sentinel, so it is left out of the map.
                if (parsedValue != null) {
                    mapBuilder.f(parsedValue, fieldName)
                }
            }
            val builder = s1_2.R()
            builder.h(mapBuilder)
            return builder.b() as s1_2
        }

        if (input is bk.n_2) {
            if (!context.m()) {
                throw context.j(input.a() + "() can only be used with set() and update()")
            }
            // Elements of a list are encoded with a null path, which is why sentinels inside
            // arrays always land here.
            if (enclosingPath == null) {
                throw context.j(input.a() + "() is not currently supported inside arrays")
            }
            if (input is bk.l) {
                val dataSource = accumulator.b
                if (dataSource == 2) {
                    (accumulator.c as HashSet<Any?>).add(enclosingPath)
                    return null
                }
                if (dataSource == 3) {
                    l6.b_2.F(
                        enclosingPath.a.size > 0,
                        "FieldValue.delete() at the top level should have already been handled."
                    )
                    throw context.j("FieldValue.delete() can only appear at the top level of your update data")
                }
                throw context.j("FieldValue.delete() can only be used with update() and set() with SetOptions.merge()")
            }
            // A sentinel other than bk.l is accepted only as bk.m_2, which appends a transform for
            // this path and produces no value.
            if (input !is bk.m_2) {
                l6.b_2.u("Unknown FieldValue type: %s", input.javaClass.name)
                throw NullPointerException()
            }
            (accumulator.d as ArrayList<Any?>).add(hk.g_2(enclosingPath, hk.n_2.a))
            return null
        }

        if (enclosingPath != null) {
            (accumulator.c as HashSet<Any?>).add(enclosingPath)
        }

        if (input is List<*>) {
            // A list reached through a context whose b is set, meaning it is inside another list,
            // is rejected unless accumulator.b is 5.
            if (context.b && accumulator.b != 5) {
                throw context.j("Nested arrays are not supported")
            }

            val arrayBuilder = il.b_2.z()

            for (listValue in input) {
                var parsedListValue = this.encodeValue(listValue, s_2(accumulator, null, true, 5))
                // A sentinel element yields null here, and it is replaced by an explicit null
                // value so that list positions stay aligned.
                if (parsedListValue == null) {
                    val nullBuilder = s1_2.R()
                    nullBuilder.d()
                    s1_2.A(nullBuilder.b as s1_2)
                    parsedListValue = nullBuilder.b() as s1_2
                }
                arrayBuilder.d()
                il.b_2.t(arrayBuilder.b as il.b_2, parsedListValue)
            }

            val builder = s1_2.R()
            builder.f(arrayBuilder)
            return builder.b() as s1_2
        }

        val databaseId = this.value as gk.f_2
        val databaseName = databaseId.b
        val projectId = databaseId.a

        if (input == null) {
            val builder = s1_2.R()
            builder.d()
            s1_2.A(builder.b as s1_2)
            return builder.b() as s1_2
        }
        // Ints are widened to longs and Floats to doubles, so each numeric kind uses one of two
        // protobuf setters.
        if (input is Int) {
            val builder = s1_2.R()
            val longValue = input.toLong()
            builder.d()
            s1_2.C(builder.b as s1_2, longValue)
            return builder.b() as s1_2
        }
        if (input is Long) {
            val builder = s1_2.R()
            builder.d()
            s1_2.C(builder.b as s1_2, input)
            return builder.b() as s1_2
        }
        if (input is Float) {
            val builder = s1_2.R()
            builder.g(input.toDouble())
            return builder.b() as s1_2
        }
        if (input is Double) {
            val builder = s1_2.R()
            builder.g(input)
            return builder.b() as s1_2
        }
        if (input is Boolean) {
            val builder = s1_2.R()
            builder.d()
            s1_2.B(builder.b as s1_2, input)
            return builder.b() as s1_2
        }
        if (input is String) {
            val builder = s1_2.R()
            builder.j(input)
            return builder.b() as s1_2
        }
        // Dates pass through Timestamp, so they are truncated to microseconds just like Timestamp
        // inputs.
        if (input is Date) {
            return toTimestampProto(Timestamp(input))
        }
        if (input is Timestamp) {
            return toTimestampProto(input)
        }
        if (input is v_2) {
            val builder = s1_2.R()
            val latLngBuilder = sl.b_2.y()
            val latitude = input.a
            latLngBuilder.d()
            sl.b_2.t(latLngBuilder.b as sl.b_2, latitude)
            val longitude = input.b
            latLngBuilder.d()
            sl.b_2.u(latLngBuilder.b as sl.b_2, longitude)
            builder.d()
            s1_2.x(builder.b as s1_2, latLngBuilder.b() as sl.b_2)
            return builder.b() as s1_2
        }
        if (input is bk.a_2) {
            val builder = s1_2.R()
            val bytes = input.a
            builder.d()
            s1_2.v(builder.b as s1_2, bytes)
            return builder.b() as s1_2
        }
        // A reference whose database differs from value is rejected. A reference with no database
        // skips the check. The path is built as "projects/P/databases/D/documents/" followed by
        // the document path.
        if (input is bk.g_2) {
            val otherDb: FirebaseFirestore? = input.b
            if (otherDb != null) {
                val otherDbId = otherDb.c
                if (otherDbId != databaseId) {
                    throw context.j(
                        "Document reference is for database " + otherDbId.a + "/" + otherDbId.b +
                                " but should be for database " + projectId + "/" + databaseName
                    )
                }
            }
            val builder = s1_2.R()
            val documentPath = input.a.a.c()
            val referenceValue = "projects/" + projectId + "/databases/" + databaseName + "/documents/" + documentPath
            builder.d()
            s1_2.w(builder.b as s1_2, referenceValue)
            return builder.b() as s1_2
        }
        // A vector is encoded as a map holding a "__type__" marker and a "value" list; the list is
        // encoded through the List branch with the same context.
        if (input is g0_2) {
            val vectorMap = h0_2.z()
            vectorMap.f(gk.o_2.f, "__type__")
            val components = input.a
            val values = ArrayList<Any?>(components.size)
            for (index in components.indices) {
                values.add(index, components[index])
            }
            vectorMap.f(this.encodeValue(values, context), "value")
            val builder = s1_2.R()
            builder.h(vectorMap)
            return builder.b() as s1_2
        }
        // Arrays get their own message; every other unmatched type reports its class name.
        if (!input.javaClass.isArray) {
            throw context.j("Unsupported type: " + input.javaClass.name)
        }
        throw context.j("Arrays are not supported; use a List instead")
    }

    /**
     * Unconditionally true.
     */
    override fun g(): Boolean = true

    fun parseSetData(input: Any?): ra.m_2 {
        val accumulator = j_2(2, 2)
        // The field set and transform list are captured before parsing; encodeValue fills these
        // same accumulator objects, so the result built below sees everything added during the
        // parse.
        val fieldMask = accumulator.c as HashSet<*>
        val transforms = accumulator.d as ArrayList<*>
        val parsed = this.parseData(input!!, s_2(accumulator, gk.j_2.c, false, 5))
        return ra.m_2(
            parsed,
            hk.f_2(fieldMask),
            Collections.unmodifiableList(transforms),
            14
        )
    }

    // The low six bits are a tag; tags from 16 up are stored one lower.
    fun readTimestampValue(): Long {
        // For example, a read value whose low six bits are 20 comes back with 21 in those bits,
        // while low bits of 5 leave the value unchanged.
        val value = (value as Parcel).readLong()
        val j = value and 63L
        val l1 = value and 63L.inv()
        return if (j < 16L) value else l1 or (j + 1)
    }

    /**
     * Every stored continuation is resumed with tq.b0_2.a, using index range.a through range.b
     * inclusive, and h() is called on requests afterwards. The loop is skipped when range.a
     * exceeds range.b.
     */
    fun resumeAllRequests() {
        val requests = this.value as n1.e_2
        val range = i.a_2.m0(0, requests.c)
        var index = range.a
        val last = range.b
        if (index <= last) {
            while (true) {
                (requests.a[index] as b0.g_2).b.resumeWith(tq.b0_2.a)
                if (index == last) {
                    break
                }
                index++
            }
        }
        requests.h()
    }

    fun readGeoPointValue(): Long {
        val parcel = value as Parcel
        // The leading byte selects the unit type.
        val unitType = when (parcel.readByte().toInt()) {
            1 -> 4294967296L
            2 -> 8589934592L
            else -> 0L
        }
        if (u3.p_2.a(unitType, 0L)) {
            return o_2.c
        }
        return a0_2.A(parcel.readFloat(), unitType)
    }

    /**
     * Collapses a new change into the one already stored for the same document key. The TreeMap
     * keeps the entries sorted by key.
     */
    fun mergeChange(change: dk.f_2) {
        val document = change.b
        val key = document.a

        @Suppress("UNCHECKED_CAST")
        val changes = value as TreeMap<Any?, Any?>
        val oldChange = changes[key] as dk.f_2?

        if (oldChange == null) {
            changes[key] = change
            return
        }
        val oldType = oldChange.a
        val newType = change.a

        // Examples: ADDED followed by MODIFIED stays ADDED with the new document, ADDED followed
        // by REMOVED removes the entry entirely, and REMOVED followed by ADDED becomes MODIFIED. A
        // new METADATA change keeps the old type but takes the new document.
        if (newType != dk.e_2.ADDED && oldType == dk.e_2.METADATA) {
            changes[key] = change
        } else if (newType == dk.e_2.METADATA && oldType != dk.e_2.REMOVED) {
            changes[key] = dk.f_2(oldType, document)
        } else if (newType == dk.e_2.MODIFIED && oldType == dk.e_2.MODIFIED) {
            changes[key] = dk.f_2(dk.e_2.MODIFIED, document)
        } else if (newType == dk.e_2.MODIFIED && oldType == dk.e_2.ADDED) {
            changes[key] = dk.f_2(dk.e_2.ADDED, document)
        } else if (newType == dk.e_2.REMOVED && oldType == dk.e_2.ADDED) {
            changes.remove(key)
        } else if (newType == dk.e_2.REMOVED && oldType == dk.e_2.MODIFIED) {
            changes[key] = dk.f_2(dk.e_2.REMOVED, oldChange.b)
        } else if (newType == dk.e_2.ADDED && oldType == dk.e_2.REMOVED) {
            changes[key] = dk.f_2(dk.e_2.MODIFIED, document)
        } else {
            // Any other pairing, such as ADDED after ADDED, is reported and then throws.
            l6.b_2.u(
                "Unsupported combination of changes %s after %s",
                newType,
                oldType
            )
            throw NullPointerException()
        }
    }
}
