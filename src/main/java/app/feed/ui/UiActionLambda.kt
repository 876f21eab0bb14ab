/*
 * One-argument callable that returns a constant or a small conversion chosen by kind. Several
 * kinds return Unit or true without using the argument. Others pack or unpack float pairs, unwrap
 * contexts, or read fields.
 */
package app.feed.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import bucket.BucketUrl
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.EpisodePlaylist

class UiActionLambda(
    val kind: Int,
): Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> Unit
            2 -> Unit
            1, 3 -> Unit
            4 -> {
                val scope = p1 as l1.f1
                val context = l1.b_2.q(scope, AndroidCompositionLocals_androidKt.b) as Context

                // Presence of the leanback feature selects b0.f_2.b; otherwise b0.c_2.c is
                // returned.
                val isTelevision = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

                if (isTelevision) b0.f_2.b
                else b0.c_2.c
            }
            5 -> true
            6 -> (p1 as q2.r_2).i != 2
            7 -> Unit
            8 -> {
                val packed = (p1 as d2.a_2).a

                // Unspecified values are not converted
                if ((packed and 0x7fffffff7fffffffL) != 9205357640488583168L) {
                    v.m_2(
                        Float.fromBits((packed shr 32).toInt()),
                        Float.fromBits((packed and 0xffffffffL).toInt())
                    )
                } else b1.t0_2.a
            }
            9 -> {
                val vector = p1 as v.m_2
                val x = vector.a.toRawBits().toLong()
                val y = vector.b.toRawBits().toLong()

                // Packs both floats into one long, x in the high half
                d2.a_2((y and 0xffffffffL) or (x shl 32))
            }
            10 -> true
            11 -> true
            12 -> true
            13 -> {
                e3.u_2.l.a(p1 as e3.k, true)
                Unit
            }
            // Scales the float by 0.7; for example, 10f becomes 7f.
            14 -> (p1 as Float) * 0.7f
            15 -> fl.i_2.b
            17 -> {
                p1 as EpisodePlaylist

                "${p1.id}_Video"

            }
            18 -> BucketUrl.PLAYLISTS
            19 -> (p1 as e2.j0_2).run {
                if (I != 1) {
                    a = a or 0x8000
                    I = 1
                }
            }
            20 -> (p1 as cu.k<*>).iterator()
            16 -> AppConfig.parse(p1 as String)
            24 -> d9.p_2()
            21 -> p1 == null
            // Kinds 22, 23 and 25 return the wrapped base context, or null for a context that is
            // not a ContextWrapper.
            23 -> { p1 as Context; if (p1 is ContextWrapper) p1.baseContext else null }
            27 -> (p1 as d9.z_2).c
            22, 25 -> {
                (p1 as Context).let {
                    if (it is ContextWrapper) it.baseContext else null
                }
            }
            26 -> (p1 as Context).let {
                if (it is Activity) it else null
            }
            28 -> {
                val destination = p1 as d9.z_2

                if (destination is d9.a0_2) destination.s(destination.y.a) else null
            }
            else -> (p1 as View).run {
                (parent as? View)
            }
        }
    }
}
