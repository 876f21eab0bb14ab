/*
 * Groups trivial callback implementations in one class, among them a wall-clock time source, an
 * identity function and no-op scroll listeners, plus a lookup that maps a float to a PlaybackSpeed
 * entry.
 */
package app.core2

import android.content.Context
import app.downloads.PlaybackSpeed
import com.google.android.gms.internal.measurement.zzqs
import app.core2.p_2

/**
 * Shared implementation behind several small callbacks; [kind] selects which behaviour an instance provides.
 */
class CommonHelpers(@JvmField val kind: Int) : p_2, ak.a_2, a6.b_2, vp.p_2, vp.o_2, y4.q_2, ye.a_2, zd.c_2 {
    /**
     * The context is not kept; such instances get kind 2.
     */
    constructor(context: Context) : this(2)

    companion object {
        @JvmField
        var lastInstance: CommonHelpers? = null

        @JvmField
        val ZERO_KIND = CommonHelpers(0)

        @JvmField
        val FIVE_KIND = CommonHelpers(5)

        @JvmStatic
        fun fromValue(value: Float): PlaybackSpeed {
            // Matching uses exact float equality, so a value matching no entry's speed, such as
            // one off by rounding, yields PlaybackSpeed.ONE.
            return PlaybackSpeed.entries.firstOrNull { it.speed == value }
                ?: PlaybackSpeed.ONE
        }
    }

    override fun a(): Long {
        // Epoch milliseconds, which can jump when the device clock is changed.
        return System.currentTimeMillis()
    }

    override fun apply(null_ok: Any?): Any? {
        return null_ok
    }

    override fun c(retail: Any?) {
    }

    override fun onScrollLimit(inputId: Int, inputSource: Int, scrollAxis: Int, isStart: Boolean) {
    }

    override fun onScrollProgress(inputId: Int, inputSource: Int, scrollAxis: Int, delta: Int) {
    }

    override fun test(obj: Any?): Boolean {
        throw NullPointerException()
    }

    override fun toString(): String {
        return when (kind) {
            9 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    override fun zza(): Any? {
        return zzqs.zza()
    }
}
