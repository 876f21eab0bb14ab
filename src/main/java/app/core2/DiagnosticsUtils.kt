/*
 * Provides stateless diagnostic and timing helpers through one shared INSTANCE: a boot-based
 * clock, stack trace compaction, equality predicates, piecewise-linear interpolation and a
 * string-to-MediaType lookup. No member keeps state between calls.
 */
package app.core2

import android.os.SystemClock
import app.media.MediaType
import com.google.android.gms.internal.measurement.zzqg
import app.core2.p_2
import java.util.Arrays
import java.util.HashMap
import java.util.Objects

class DiagnosticsUtils : p_2, rj.a_2, a6.b_2, vp.p_2, vp.d_2, ye.a_2, z6.s_2 {

    companion object {
        @JvmField
        val INSTANCE = DiagnosticsUtils()

        /**
         * Piecewise-linear lookup of [posDbl] in [posFlt]/[frcFlt], symmetric around zero;
         * beyond the last point the last ratio is applied.
         */
        @JvmStatic
        fun interpolate(posFlt: FloatArray, frcFlt: FloatArray, posDbl: Float): Float {
            val dblIn = Math.abs(posDbl)
            val sign = Math.signum(posDbl)
            // posFlt must be sorted ascending for binarySearch; a miss returns -(insertion point)
            // - 1, which is decoded into idx below.
            val match = Arrays.binarySearch(posFlt, dblIn)
            if (match >= 0) {
                return sign * frcFlt[match]
            }
            val idx = -(match + 1)
            // Past the last point: with posFlt = [1, 2] and frcFlt = [10, 20], input 4 gives 20 /
            // 2 * 4 = 40, and -4 gives -40.
            if (idx - 1 >= posFlt.size - 1) {
                val last = posFlt[posFlt.size - 1]
                val slope = frcFlt[posFlt.size - 1]
                val zero = 0f
                if (last == zero) {
                    return zero
                }
                return slope / last * posDbl
            }
            val slope: Float
            val last: Float
            val lastSlope: Float
            val low: Float
            // Below the first point, the segment starts at (0, 0), so input 0.5 with the arrays
            // above gives 5.
            if (idx - 1 == -1) {
                last = 0f
                slope = posFlt[0]
                lastSlope = 0f
                low = frcFlt[0]
            } else {
                last = posFlt[idx - 1]
                slope = posFlt[idx]
                lastSlope = frcFlt[idx - 1]
                low = frcFlt[idx]
            }
            // Equal bracketing points would divide by zero, so the blend weight becomes 0.
            val result: Float = if (last == slope) {
                0f
            } else {
                (dblIn - last) / (slope - last)
            }
            val slope2 = Math.max(0f, Math.min(1f, result))
            // For example, -1.5 gives idx 1 and a weight of 0.5 between 10 and 20, so 15 times
            // sign -1 is -15.
            return (lastSlope + slope2 * (low - lastSlope)) * sign
        }

        @JvmStatic
        fun fromType(type: String): MediaType {
            for (e in MediaType.entries) {
                if (e.key == type) {
                    return e
                }
            }
            return MediaType.UNDEFINED
        }
    }

    override fun a(): Long {
        // Time since boot, which keeps counting during sleep and ignores wall-clock changes.
        return SystemClock.elapsedRealtime()
    }

    /**
     * Collapses runs of repeated frames; returns [stack] itself when nothing was removed.
     */
    override fun b(stack: Array<StackTraceElement?>): Array<StackTraceElement?> {
        var i = 0
        var ct = 1
        val last: MutableMap<StackTraceElement?, Int> = HashMap()
        val stackOut = arrayOfNulls<StackTraceElement>(stack.size)
        var k = 0
        while (k < stack.size) {
            val frame = stack[k]
            val idx = last[frame]
            var end = k
            var valid = false
            if (idx != null) {
                val start: Int = idx
                val len = k - start
                // A repeat is the run from the frame's previous position up to k, and it must fit
                // in the rest of the stack.
                if (k + len <= stack.size) {
                    valid = true
                    for (j in 0..<len) {
                        if (stack[start + j]!! != stack[k + j]) {
                            valid = false
                            break
                        }
                    }
                    if (valid) {
                        // Only the first ten occurrences of a run are kept: the first is written
                        // as ordinary frames, then up to nine copies follow. Later copies are
                        // skipped, but k still jumps past them.
                        if (ct < 10) {
                            System.arraycopy(stack, k, stackOut, i, len)
                            i += len
                            ct++
                        }
                        end = k + len - 1
                    }
                }
            }
            if (!valid) {
                stackOut[i] = stack[k]
                i++
                ct = 1
            }
            last[frame] = k
            k = end + 1
        }
        val trimmed = arrayOfNulls<StackTraceElement>(i)
        System.arraycopy(stackOut, 0, trimmed, 0, i)
        // For A B repeated twelve times, ten pairs survive and a new 20-frame array is returned; A
        // B A B C keeps every frame and returns stack.
        return if (i < stack.size) trimmed else stack
    }

    override fun c(input: z6.o_2, extra: z6.l): j7.n_2 {
        return z6.r_2(input, extra)
    }

    override fun d(): j7.n_2 {
        return z6.r_2()
    }

    override fun test(keyStoreManager: Any?, restoredValue: Any?): Boolean {
        return Objects.equals(keyStoreManager, restoredValue)
    }

    override fun zza(): Any? {
        return zzqg.zza()
    }

    override fun test(wowo: Any?): Boolean {
        return false
    }
}
