/*
 * A one-argument function whose result depends on selector. Each case casts the input to one
 * expected type and then builds a key string, reads a field, or rebuilds an object from a list of
 * saved parts. Cases 1–3 and 10 append a fixed suffix to an id. Cases 13, 17, 18, 20, 21, 24, 25,
 * 27 and the default read list slots by position, and cases 26 and 28 accept false in place of a
 * list to produce a default value. A wrong input type throws ClassCastException, and a required
 * slot that is missing throws through !!.
 */
package app.nav.bridge

import android.view.View
import androidx.navigation.R
import app.episode.ui.CarouselType
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.AdminPlaylist
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import java.lang.ref.WeakReference

// Function object whose behaviour is chosen by [selector].
class ValueDecoder(@JvmField val selector: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (selector) {
            // The tag may hold a WeakReference, which gives its referent or null once cleared, or
            // the d9.c0_2 itself; any other tag gives null.
            0 -> {
                val v = input as View
                val parent = v.getTag(R.id.nav_controller_view_tag)
                return when (parent) {
                    is WeakReference<*> -> parent.get() as d9.c0_2?
                    is d9.c0_2 -> parent
                    else -> null
                }
            }
            // For example, id "42" yields "42_ContinueListening".
            1 -> {
                val item = input as FeedItemDto
                return item.id + "_ContinueListening"
            }
            2 -> {
                val item = input as FeedItemDto
                return item.id + "_FeaturedEpisodes"
            }
            3 -> {
                val item = input as AdminPlaylist
                return item.id + "_PlaylistSpotlight"
            }
            4 -> {
                val item = input as Pair<*, *>
                return item.first as String
            }
            // The input is only type-checked; the result comes from e9.g_2.a_2().
            5 -> {
                input as a6.c_2
                return e9.g_2.a_2()
            }
            6 -> {
                val t = input as a6.c_2
                return f9.b_2(x5.m0_2.c(t))
            }
            // Returns t.c only when its y.a equals t.b.a; otherwise, or when c is null, returns
            // null. Case 8 is identical.
            7 -> {
                val t = input as d9.z_2
                val parent = t.c
                if (parent != null) {
                    if (parent.y.a == t.b.a) return parent
                }
                return null
            }
            8 -> {
                val t = input as d9.z_2
                val parent = t.c
                if (parent != null) {
                    if (parent.y.a == t.b.a) return parent
                }
                return null
            }
            9 -> {
                val t = input as d9.z_2
                return t.b.a
            }
            10 -> {
                val playlist = input as EpisodePlaylist
                return playlist.id + "_EpisodesCarousel"
            }
            // Any EpisodePlaylist maps to CAROUSELS.
            11 -> {
                input as EpisodePlaylist
                return CarouselType.CAROUSELS
            }
            // Passes the input through only if it is also a gu.x_2, otherwise null.
            12 -> {
                val t = input as xq.f_2
                return if (t is gu.x_2) t else null
            }
            // Numbers are truncated to Int, so 3.7 becomes 3.
            13 -> {
                val list = input as List<*>
                val d = h0.t_2.x_3
                return h0.t_2((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            14 -> {
                input as i0.m0_2
                return Unit
            }
            // True for every h3.b_2 except an h3.c0_2.
            15 -> return (input as h3.b_2) !is h3.c0_2
            16 -> {
                val t = input as h3.z_2
                // For example, b = 2 and c = 5 gives "[2, 5)".
                return "[" + t.b + ", " + t.c + ')'
            }
            // Four slots; false or null gives a null argument, and any other value is decoded by
            // h3.l0_2.h's c function.
            17 -> {
                val t = input as List<Any?>
                val d = h3.l0_2.h
                val custom = d.c as (Any?) -> Any?
                return h3.s0_2(
                    if (t[0] == false || t[0] == null) null else custom.invoke(t[0]) as h3.m0_2?,
                    if (t[1] == false || t[1] == null) null else custom.invoke(t[1]) as h3.m0_2?,
                    if (t[2] == false || t[2] == null) null else custom.invoke(t[2]) as h3.m0_2?,
                    if (t[3] == false || t[3] == null) null else custom.invoke(t[3]) as h3.m0_2?,
                )
            }
            // t[0] is the text, and t[1] is an optional list decoded the same way as in case 17.
            18 -> {
                val t = input as List<Any?>
                val d = h3.l0_2.a
                val custom = d.c as (Any?) -> Any?
                val localeList = if (t[1] == false || t[1] == null) null else custom.invoke(t[1]) as List<*>?
                return h3.g_2(localeList, t[0] as String)
            }
            19 -> return s3.l(input as Int)
            20 -> {
                val list = input as List<*>
                return s3.p_2((list[0] as Number).toFloat(), (list[1] as Number).toFloat())
            }
            // Both slots must decode to non-null values, or !! throws; only their a fields are
            // passed on.
            21 -> {
                val t = input as List<Any?>
                val c = s3.q_2.c
                val d = u3.o_2.b
                val t2 = h3.l0_2.q
                val custom = t2.b as (Any?) -> Any?
                val packedX = t.get(0)?.let { custom.invoke(it) as u3.o_2? }!!
                val packedY = t.get(1)?.let { custom.invoke(it) as u3.o_2? }!!
                return s3.q_2(packedX.a, packedY.a)
            }
            22 -> {
                val d = l3.s_2.b
                return l3.s_2(input as Int)
            }
            23 -> return s3.a_2(input as Float)
            24 -> {
                val list = input as List<Any?>
                return h3.t0_2(
                    h3.s_2.b((list[0] as Int?)!!, (list[1] as Int?)!!)
                )
            }
            // t[0] null throws at color!!, false selects e2.t_2.h, and an Int is converted through
            // e2.p_2.c; t[1] must decode to non-null, and t[2] must be a non-null Float.
            25 -> {
                val t = input as List<Any?>
                val c = e2.l0_2.d
                val d = t[0]
                val i = e2.t_2.i
                val color = if (d != null) {
                    if (d == false) e2.t_2(e2.t_2.h) else e2.t_2(e2.p_2.c(d as Int))
                } else null
                val color2 = color!!
                val t2 = h3.l0_2.r
                val custom = t2.b as (Any?) -> Any?
                val packedX = t.get(1)?.let { custom.invoke(it) as d2.a_2? }!!
                return e2.l0_2(
                    (t[2] as Float?)!!,
                    color2.a,
                    packedX.a,
                )
            }
            // false stands for the default u3.o_2.c; otherwise t[0] (Float) and t[1]'s a are
            // combined by il.a0_2.A.
            26 -> {
                return if (input == false) {
                    u3.o_2(u3.o_2.c)
                } else {
                    val t = input as List<Any?>
                    val value = (t[0] as Float?)!!
                    val d = (t[1] as u3.p_2?)!!
                    u3.o_2(il.a0_2.A(value, d.a))
                }
            }
            27 -> {
                val t = input as List<Any?>
                val text = (t[0] as String?)!!
                val d = h3.l0_2.i
                return h3.u_2(
                    text,
                    if (t[1] == false || t[1] == null) null else (d.c as (Any?) -> Any?).invoke(
                        t[1]
                    ) as h3.s0_2?,
                )
            }
            // false stands for the fixed constant; otherwise both Floats are required.
            28 -> {
                return if (input == false) {
                    d2.a_2(9205357640488583168L)
                } else {
                    val t = input as List<Any?>
                    val x = (t[0] as Float?)!!
                    val y = (t[1] as Float?)!!
                    // Raw bits of x in the high half, raw bits of y in the low half.
                    d2.a_2(
                        (x.toRawBits().toLong() shl 32) or (y.toRawBits()
                            .toLong() and 0xFFFFFFFFL)
                    )
                }
            }
            else -> {
                // Every element must decode to non-null; a false or null element throws through
                // !!.
                val t = input as List<Any?>
                return o3.b_2(t.map {
                    val d = h3.l0_2.t
                    val custom = d.c as (Any?) -> Any?
                    (if (it == false || it == null) null else custom.invoke(it) as o3.a_2?)!!
                })
            }
        }
    }

    // Always selects case 14; both arguments are ignored.
    constructor(index: Int, state: h0.m_2) : this(14)
}
