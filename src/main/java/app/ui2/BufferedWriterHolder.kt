/*
 * Bundles unrelated helpers in one class. `writeLock` holds whatever object the current role works
 * on, and `writeRecord` is a flag whose meaning depends on that role. The roles are fitting a
 * bottom sheet to window insets, running or posting runnables through a main-looper Handler,
 * comma-joining ints, writing settings into a Parcel, building a SparseBooleanArray, guessing text
 * direction and writing text into a `w_2` buffer. Each method casts `writeLock` to its own type,
 * so the constructor used decides which methods work.
 */
package app.ui2

import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import app.holder.w_2
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ed.a0_2
import ed.d0_2
import mh.o_2
import mh.p_2
import y4.n1_2

class BufferedWriterHolder : o_2, kj.k, v_2 {

    var writeData: Int
    val writeLock: Any
    /**
     * Per role, this is the first-item marker for `a`, the reentrancy guard for dispatch, the
     * built marker for the builder, the fallback direction for isRtlText, the gesture-inset switch
     * for `n`, and the first Parcel value.
     */
    var writeRecord: Boolean = false

    constructor(writeLock: Any, writeData: Int) {
        this.writeData = writeData
        this.writeLock = writeLock
        writeRecord = true
    }

    /**
     * Delegates with kind 6, then keeps defaultRtl as the flag isRtlText falls back to.
     */
    constructor(heuristic: w4.e_2, defaultRtl: Boolean) : this(heuristic, 6, false) {
        writeRecord = defaultRtl
    }

    constructor(target: Any, writeRecord: Boolean, kind: Int) {
        this.writeData = kind
        this.writeLock = target
        this.writeRecord = writeRecord
    }

    constructor(kind: Int) {
        writeData = kind
        // Kind 2 gets a SparseBooleanArray for the builder, and any other kind gets a main-looper
        // Handler for dispatch.
        writeLock = if (kind == 2) SparseBooleanArray() else Handler(
            Looper.getMainLooper(),
            d0_2(0)
        )
    }

    // The flag is accepted but not stored.
    constructor(target: Any, kind: Int, flag: Boolean) {
        this.writeData = kind
        this.writeLock = target
    }

    override fun n(view: View, insets: n1_2, initialPadding: p_2): n1_2 {
        val barInsets = insets.a.g(519)
        val gestureInsets = insets.a.g(32)
        val sheetBehavior = writeLock as BottomSheetBehavior<*>
        val fitBottom = sheetBehavior.o
        val insetTop = barInsets.b
        val insetRight = barInsets.c
        val insetLeft = barInsets.a
        sheetBehavior.w = insetTop
        val isRtl =
            if (view.layoutDirection == 1) {
                true
            } else false
        var paddingBottom = view.paddingBottom
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight
        if (fitBottom) {
            sheetBehavior.v = insets.a()
            paddingBottom = initialPadding.d + sheetBehavior.v
        }
        var paddingLeft2 = paddingLeft
        if (sheetBehavior.p) {
            // In RTL the initial padding sides swap: with initialPadding.a 8, c 16 and a left
            // inset of 24, RTL gives 16 + 24 = 40 and LTR gives 32.
            paddingLeft2 = (if (isRtl) initialPadding.c else initialPadding.a) + insetLeft
        }
        var paddingRight2 = paddingRight
        if (sheetBehavior.q) {
            paddingRight2 = (if (isRtl) initialPadding.a else initialPadding.c) + insetRight
        }
        // Margins and layoutParams are reassigned only when a margin differs, so unchanged insets
        // trigger no layout request.
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var marginsChanged = false
        if (sheetBehavior.s) {
            if (marginLayoutParams.leftMargin != insetLeft) {
                marginLayoutParams.leftMargin = insetLeft
                marginsChanged = true
            }
        }
        if (sheetBehavior.t) {
            if (marginLayoutParams.rightMargin != insetRight) {
                marginLayoutParams.rightMargin = insetRight
                marginsChanged = true
            }
        }
        var layoutChanged = marginsChanged
        if (sheetBehavior.u) {
            if (marginLayoutParams.topMargin != insetTop) {
                marginLayoutParams.topMargin = insetTop
                layoutChanged = true
            }
        } else {
            layoutChanged = marginsChanged
        }
        if (layoutChanged) {
            view.layoutParams = marginLayoutParams
        }
        view.setPadding(paddingLeft2, view.paddingTop, paddingRight2, paddingBottom)
        if (this.writeRecord) {
            sheetBehavior.m = gestureInsets.d
        }
        if (fitBottom || this.writeRecord) {
            sheetBehavior.P()
        }
        return insets
    }

    @Synchronized
    fun dispatch(runnable: a0_2, z: Boolean) {
        if (this.writeRecord || z) {
            val handler = writeLock as Handler
            handler.obtainMessage(1, runnable).sendToTarget()
        } else {
            this.writeRecord = true
            runnable.b()
            this.writeRecord = false
        }
    }

    /**
     * Prefixes ", " on every call after the first, so 3 then 7 give "3, 7". The entry is not read.
     */
    override fun a(entry: kj.j_2, i: Int) {
        val sb = writeLock as StringBuilder
        if (writeRecord) {
            writeRecord = false
        } else {
            sb.append(", ")
        }
        sb.append(i)
    }

    /**
     * The Parcel order is flag, settings.l, settings.m, with booleans written as 1 or 0. It is
     * sent with code 8, and then the task completes with null.
     */
    override fun accept(obj: Any, obj2: Any) {
        val settings = writeLock as mf.o_2
        val client = obj as sf.u_2
        @Suppress("UNCHECKED_CAST")
        val source = obj2 as TaskCompletionSource<Any?>
        val service = client.service as sf.d_2
        val parcel = service.zza()
        parcel.writeInt(if (writeRecord) 1 else 0)
        parcel.writeDouble(settings.l)
        parcel.writeInt(if (settings.m) 1 else 0)
        service.zzd(8, parcel)
        source.setResult(null)
    }

    fun clear() {
    }

    fun release() {
    }

    override fun toString(): String {
        return when (writeData) {
            5 -> if (writeRecord) "FALL_THROUGH" else writeLock.toString()
            else -> super.toString()
        }
    }

    fun add(i: Int) {
        // Once build sets the flag, this check receives false. A duplicate key collapses into one
        // entry, since append replaces an existing key.
        n6.e_2.g(!writeRecord)
        (writeLock as SparseBooleanArray).append(i, true)
    }

    fun addAll(flags: k6.m_2) {
        val aVar = flags
        val a = aVar.a
        for (i in 0 until a.size()) {
            val bVar = aVar.b(i)
            add(bVar)
        }
    }

    fun addAllInts(vararg elements: Int) {
        for (i in elements) {
            add(i)
        }
    }

    fun build(): k6.m_2 {
        n6.e_2.g(!writeRecord)
        writeRecord = true
        return k6.m_2(writeLock as SparseBooleanArray)
    }

    fun isBuilding(): Boolean {
        return writeRecord
    }

    fun isRtlText(charSequence: CharSequence?, i: Int): Boolean {
        if (charSequence == null || i < 0 || charSequence.length - i < 0) {
            throw IllegalArgumentException()
        }
        if ((writeLock as w4.e_2?) == null) {
            return isBuilding()
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = not yet known
        var state = 2
        var index = 0
        // Stops at the first char whose Character directionality is strong or embedding: 0, 14 and
        // 15 (LTR, LRE, LRO) mean LTR, while 1, 2, 16 and 17 (RTL, Arabic, RLE, RLO) mean RTL. So
        // "abc" returns false, and with i 0 or only neutral chars the fallback flag is returned.
        while (index < i && state == 2) {
            val directionality: Int = Character.getDirectionality(charSequence[index]).toInt()
            state = when (directionality) {
                0 -> 1
                1, 2 -> 0
                14, 15 -> 1
                16, 17 -> 0
                else -> 2
            }
            index++
        }
        if (state != 0) {
            if (state != 1) {
                return isBuilding()
            }
            return false
        }
        return true
    }

    fun reset() {
        writeRecord = false
    }

    fun writeByte(b: Byte) {
        (writeLock as w_2).q(b.toLong().toString())
    }

    fun writeChar(c: Char) {
        val writer = (writeLock as w_2)
        writer.f(writer.b, 1)
        (writer.c as CharArray)[writer.b++] = c
    }

    fun writeInt(i: Int) {
        (writeLock as w_2).q(i.toLong().toString())
    }

    fun writeLong(value: Long) {
        (writeLock as w_2).q(value.toString())
    }

    /**
     * The fast path copies the whole string after an opening quote and then scans it. With `b` at
     * 10 and a clean "ab", the quotes land at 10 and 13 and `b` ends at 14.
     */
    fun writeQuotedString(string: String) {
        val writer = (writeLock as w_2)
        writer.f(writer.b, string.length + 2)
        val value = writer.c as CharArray
        val countBase = writer.b
        val firstChar = countBase + 1
        value[countBase] = '"'
        val length = string.length
        string.toCharArray(value, firstChar, 0, length)
        val end = length + firstChar
        for (index in firstChar until end) {
            val c = value[index]
            val markers = yu.p_2.b
            // The first char with a non-zero marker starts a rewrite from its source index,
            // overwriting the copied tail. Chars beyond the table count as clean.
            if (c.code < markers.size && markers[c.code].toInt() != 0) {
                // A character needs escaping: rewrite the rest of the string from here.
                var position = index
                for (sourceIndex in index - firstChar until string.length) {
                    writer.f(position, 2)
                    val c2 = string[sourceIndex]
                    if (c2.code < markers.size) {
                        val marker = markers[c2.code]
                        if (marker.toInt() != 0) {
                            // Marker 1 writes the replacement from yu.p_2.a, and other non-zero
                            // markers write a backslash followed by the marker as a char. All
                            // other chars are copied unchanged.
                            if (marker.toInt() == 1) {
                                val replacementStr = yu.p_2.a[c2.code]!!
                                writer.f(position, replacementStr.length)
                                replacementStr.toCharArray(writer.c as CharArray, position, 0, replacementStr.length)
                                position += replacementStr.length
                                writer.b = position
                                continue
                            }
                            val buffer = (writer.c as CharArray)
                            buffer[position] = '\\'
                            buffer[position + 1] = marker.toInt().toChar()
                            position += 2
                            writer.b = position
                            continue
                        }
                    }
                    (writer.c as CharArray)[position++] = c2
                }
                writer.f(position, 1)
                (writer.c as CharArray)[position] = '"'
                writer.b = position + 1
                return
            }
        }
        value[end] = '"'
        writer.b = end + 1
    }

    fun writeShort(s: Short) {
        (writeLock as w_2).q(s.toString())
    }

    fun writeString(string: String) {
        (writeLock as w_2).q(string)
    }
}
