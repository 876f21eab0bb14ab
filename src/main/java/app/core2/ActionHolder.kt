/*
 * Implements several single-method callback interfaces in one class; kind only changes toString
 * and which measurement zza supplier is returned. e flattens a z0.d_2 into eight values, writing
 * its two longs as high and low 32-bit halves, and g rebuilds a z0.d_2 from a list in that same
 * order. The companion holds two shared instances and a helper that assembles an x5.w0_2.
 */
package app.core2

import android.content.Context
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzre
import app.core2.p_2
import app.core2.w1_2
import java.util.ArrayList

/**
 * Shared implementation behind several small callbacks; [kind] selects which behaviour an instance provides.
 */
class ActionHolder(@JvmField val kind: Int) : p_2, a6.b_2, vp.a_2, vp.g_2, y8.u_2, u1.k, zd.a_2 {
    /**
     * The context is not kept; instances built this way get kind 3.
     */
    constructor(context: Context) : this(3)

    companion object {
        @JvmField
        val ZERO_KIND = ActionHolder(0)

        @JvmField
        val ONE_KIND = ActionHolder(1)

        /**
         * When bit 2 of [defaults] is set, [factory] is replaced by the owner's default factory.
         */
        @JvmStatic
        fun createProvider(loaderResult: x5.y0_2, factory: x5.u0_2?, defaults: Int): x5.w0_2 {
            var resolvedFactory = factory
            if ((defaults and 2) != 0) {
                // For example, defaults = 3 has the value-2 bit set, so the factory is replaced,
                // while defaults = 1 keeps the caller's. An x5.k result supplies its own factory;
                // any other result gets c6.b_2.a.
                resolvedFactory = if (loaderResult is x5.k) loaderResult.c() else c6.b_2.a
            }
            val extras: a6.c_2 = if (loaderResult is x5.k) loaderResult.d() else a6.a_2.b
            return x5.w0_2(loaderResult.f(), resolvedFactory!!, extras)
        }
    }

    override fun accept(throwable: Any?) {
        val error = throwable as Throwable?
        com.bumptech.glide.f_2.b0(up.d_2(error))
    }

    override fun b(): Any? {
        return ArrayList<Any?>()
    }

    override fun e(scope: u1.b_2, value: Any?): Any? {
        val state = value as z0.d_2
        val firstPacked = state.d
        val secondPacked = state.e
        // Each packed long is stored as its high and low 32-bit halves.
        return lj.t1_2.L(
            *arrayOf<Any?>(
                state.a,
                state.b,
                state.c,
                (firstPacked shr 32).toInt(),
                (firstPacked and 0xffffffffL).toInt(),
                (secondPacked shr 32).toInt(),
                (secondPacked and 0xffffffffL).toInt(),
                state.f
            )
        )
    }

    override fun g(value: Any?): Any? {
        val list = value as List<*>
        val id = list[0] as Int
        val firstText = list[1] as String
        val secondText = list[2] as String
        val firstPacked = h3.s_2.b(list[3] as Int, list[4] as Int)
        val secondPacked = h3.s_2.b(list[5] as Int, list[6] as Int)
        val last = list[7] as Long
        return z0.d_2(id, firstText, secondText, firstPacked, secondPacked, last)
    }

    override fun i(source: xc.b_2): w1_2 {
        return w1_2(source)
    }

    override fun run() {
    }

    override fun toString(): String {
        return when (kind) {
            9 -> "EmptyAction"
            else -> super.toString()
        }
    }

    override fun zza(): Any? {
        return when (kind) {
            // Only kind 0 uses zzpc; every other kind, including the context-built one, uses zzre.
            0 -> zzpc.zza()
            else -> zzre.zza()
        }
    }
}
