/*
 * Two-argument callable that runs one body chosen by kind, casting target and second to whatever
 * that body needs. Every body except kind 7 casts p1 to l1.q_2 and p2 to an integer flag word. It
 * then usually either emits content from the stored pair or calls p1.Q() instead. Kind 7 compares
 * its arguments with the stored pair and returns a Boolean. Kinds 6, 9 and 11 keep computed values
 * across calls by reading p1.K() and storing with p1.h0.
 */
package app.feed.ui

import app.sheet.c4_2
import l1.o2_2
import theme.AppTheme
import theme.AppTypography

/**
 * kind selects the body. target and second have no fixed type, so a mismatched pair fails with
 * ClassCastException when invoked.
 */
class ComposeContentLambda(
    val kind: Int,
    val target: Any?,
    val second: Any?
): Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()
                // The body runs unless the low two bits of i2 equal 0b10 and p1.z() is true. For
                // example, i2 = 6 has low bits 0b10, so with z() true p1.Q() is called. i2 = 7 has
                // low bits 0b11 and always runs the body.
                if ((i2 and 0b11 != 0b10) || !p1.z()) {

                    // target is passed as a () -> Unit. second, wrapped by am.g_2, goes through
                    // t1.c_2.e with a fixed integer and p1.
                    c4_2.h(
                        target as () -> Unit,
                        null,
                        false,
                        null,
                        t1.c_2.e(-1881237660, am.g_2(second as e2.t_2, 0), p1),
                        p1,
                        196608,
                        30
                    )

                } else p1.Q()
                Unit
            }
            1 -> {

                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()

                if ((i2 and 0b11 != 0b10) || !p1.z()) {
                    i1.r1_2.b(target as k2.f_2, second as String, null, 0L, p1, 0, 12)

                } else p1.Q()
                Unit

            }
            2 -> {
                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()
                // Kinds 2, 3, 4, 9, 10, 11 and the default case decide through p1.N instead. It is
                // given the low bit of i2 and whether the low two bits differ from 0b10, and a
                // false result calls p1.Q().
                if (p1.N(i2 and 0b1, (i2 and 0b11 != 0b10))) {

                    (target as hr.o_2).a((second as c1.r1_2).a, p1, 0)

                } else p1.Q()
                Unit

            }
            3 -> {
                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()
                if (p1.N(i2 and 0b1, (i2 and 0b11 != 0b10))) {
                    val target = target as t1.b_2
                    target.a(second as c1.o1_2, p1, 6)

                } else p1.Q()
                Unit
            }
            4 -> {

                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()
                if (p1.N(i2 and 0b1, (i2 and 0b11 != 0b10))) {
                    l1.b_2.a(
                        c1.p1_2.a.a(target as ae.c_2),
                        second as Function2<Any?, Any?, Unit>,
                        p1,
                        8
                    )
                } else p1.Q()
                Unit

            }
            5 -> {
                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()

                if ((i2 and 0b11 != 0b10) || !p1.z()) {
                    // Only the container color comes from the app theme; the other three color
                    // slots get e2.t_2.h.
                    val containerColor = AppTheme.colors(p1).buttonBackground
                    val unspecified = e2.t_2.h
                    val colorScheme = p1.j(i1.y0_2.a) as i1.w0_2

                    // Default colors are built once and cached on the color scheme
                    var defaultColors = colorScheme.L
                    if (defaultColors == null) {
                        defaultColors = i1.j0_2(
                            i1.y0_2.c(colorScheme, 40),
                            i1.y0_2.c(colorScheme, k1.e_2.i),
                            e2.t_2.b(k1.e_2.d, i1.y0_2.c(colorScheme, k1.e_2.b)),
                            e2.t_2.b(k1.e_2.f, i1.y0_2.c(colorScheme, k1.e_2.e))
                        )
                        colorScheme.L = defaultColors
                    }
                    val colors = defaultColors.a(containerColor, unspecified, unspecified, unspecified)

                    // The same 8f is passed to both the elevation builder and the modifier.
                    val spacing = 8f
                    val elevation = i1.m0_2(spacing, k1.e_2.j, k1.e_2.g, k1.e_2.h, k1.e_2.c)
                    val shape = m0.e_2.a(4)
                    val modifier = androidx.compose.foundation.layout.a_2.p(x1.q_2.a, 0f, spacing, 0f, 0f, 13)

                    c4_2.e(
                        target as () -> Unit,
                        modifier,
                        false,
                        shape,
                        colors,
                        elevation,
                        null,
                        t1.c_2.e(309752327, cm.r_2(second as String, 0), p1),
                        p1,
                        805306416
                    )
                } else p1.Q()
                Unit
            }
            6 -> {
                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()
                val onClick = target as Function1<Any?, Any?>
                val text: o2_2<*> = second as l1.y0_2<*>

                // Unlike the other bodies, an empty text emits nothing and does not call p1.Q().
                if ((i2 and 0b11 == 0b10) && p1.z()) {
                    p1.Q()
                } else if ((text.value as String).length > 0) {
                    val icon = ja.s_2.r()
                    val description = nr.j0_2.V(2132017296, p1)
                    val tint = (p1.j(i1.y0_2.a) as i1.w0_2).q

                    // The click lambda is rebuilt with b1.p1_2 only when p1.f(onClick) is true or
                    // p1.K() returns the l1.m_2.a marker. It is then stored with p1.h0, and p1.W
                    // and p1.p(false) bracket this step.
                    p1.W(-1633490746)
                    val changed = p1.f(onClick)
                    var onIconClick = p1.K()
                    if (changed || onIconClick === l1.m_2.a) {
                        onIconClick = b1.p1_2(3, onClick, text)
                        p1.h0(onIconClick)
                    }
                    p1.p(false)

                    i1.r1_2.b(
                        icon,
                        description,
                        androidx.compose.foundation.a_2.d(x1.q_2.a, null, onIconClick as () -> Unit, 15),
                        tint,
                        p1,
                        0,
                        0
                    )
                }
                Unit
            }
            7 -> {
                second as wr.b_2
                target as wr.b_2

                (p1 as wr.k) == target && (p2 as wr.k) == second
            }
            8 -> {
                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()
                if ((i2 and 0b11 != 0b10) || !p1.z()) {
                    i1.u1_2.a(target as i1.w0_2, null, AppTypography.typography, second as t1.b_2, p1, 384)
                } else p1.Q()
                Unit
            }
            9 -> {
                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()
                val scope = target as i0.s_2
                val item = second as i0.r_2
                if (p1.N((i2 and 0b1), (i2 and 0b11 != 0b10))) {

                    // The provider is read from scope.b on every call, so its size and keys may
                    // differ from when item.c was cached.
                    val provider = scope.b.invoke() as i0.u_2

                    var index = item.c

                    val key = item.a

                    // The cached index is looked up again by key when it no longer matches
                    if (index >= provider.a() || provider.b(index) != key) {
                        // Example: item.c = 5 with provider.a() = 3 fails the range check, so the
                        // index is searched by key. If the key is found at 1, item.c becomes 1. A
                        // result of -1 leaves item.c unchanged.
                        index = provider.d(key)
                        if (index != -1) item.c = index
                    }

                    if (index != -1) {
                        p1.W(-1664741271)
                        i0.x_2.d(provider, scope.a, index, item.a, p1, 0)
                        p1.p(false)
                    } else {
                        p1.W(-1664505826)
                        p1.p(false)
                    }

                    // The effect built from item is kept across calls like the click lambda in
                    // kind 6. It is passed with the key to l1.b_2.c whether or not the item was
                    // found.
                    val changed = p1.h(item)
                    var effect = p1.K()
                    if (changed || effect === l1.m_2.a) {
                        effect = b0.e2_2(item, 13)
                        p1.h0(effect)
                    }
                    l1.b_2.c(key, effect as Function1<Any?, Any?>, p1)
                }
                else p1.Q()
                Unit
            }
            10 -> {
                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()
                if (p1.N(i2 and 0b1, (i2 and 0b11 != 0b10))) {
                    (target as t1.b_2).a(second as i0.k0_2, p1, 0)
                } else p1.Q()
                Unit
            }
            11 -> {
                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()
                if (p1.N(i2 and 0b1, (i2 and 0b11 != 0b10))) {
                    // The derived value wraps a property reference to target's data member. It is
                    // rebuilt only when p1.f(target) is true or the l1.m_2.a marker is stored.
                    val changed = p1.f(target as u0.d_2)
                    val menuData = target as u0.d_2
                    var derived = p1.K()
                    if (changed || derived === l1.m_2.a) {
                        derived = androidx.compose.runtime.d_2.c(
                            c2.h_2(
                                0,
                                menuData,
                                u0.d_2::class.java,
                                "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;",
                                0,
                                7
                            )
                        )
                        p1.h0(derived)
                    }
                    val state = derived as o2_2<*>
                    s0.k.a(second as u0.b_2, state.value as q0.c_2, p1, 0)

                } else p1.Q()
                Unit
            }
            else -> {

                // This covers kind 12 and every other value not listed above; both stored values
                // must be Strings.
                p1 as l1.q_2
                val i2 = (p2 as Number).toInt()

                if (p1.N(i2 and 0b1, (i2 and 0b11 != 0b10))) {
                    fg.b_2.R(target as String, second as String, p1)
                } else p1.Q()
                Unit
            }
        }
    }
}
