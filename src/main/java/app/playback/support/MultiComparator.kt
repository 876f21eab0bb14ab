/*
 * Provides many orderings in one Comparator, with kind choosing which one compare applies. Each
 * branch casts both arguments to the type it expects, so pairing a kind with the wrong element
 * type throws ClassCastException. Orderings range from single-field or reversed comparisons to
 * multi-key ones. Kinds 17 and 21 combine keys through mi.c0_2 chains, and kind 17 builds new kind
 * 20 and 21 instances to find each list's maximum.
 */
package app.playback.support

import java.io.File
import java.util.Collections
import lj.q1_2
import mi.f1

class MultiComparator(val kind: Int) : Comparator<Any?> {


    override fun compare(o1: Any?, o2: Any?): Int {
        when (kind) {
            0 -> {
                o1 as a9.l0_2
                o2 as a9.l0_2

                // Descending by b, then ascending by c and d to break ties.
                var compare = o2.b.compareTo(o1.b)
                if (compare == 0) {
                    compare = o1.c.compareTo(o2.c)
                    if (compare == 0) {
                        compare = o1.d.compareTo(o2.d)
                    }
                }
                return compare

            }
            1 -> {
                o1 as a9.l0_2
                o2 as a9.l0_2

                // Unlike kind 0, every key here is descending: a, then c, then d.
                var compare = o2.a.compareTo(o1.a)
                if (compare == 0) {
                    compare = o2.c.compareTo(o1.c)
                    if (compare == 0) {
                        compare = o2.d.compareTo(o1.d)
                    }
                }
                return compare

            }


            2 -> {
                o1 as d7.c_2
                o2 as d7.c_2
                return o1.c.compareTo(o2.c)
            }

            3->{
                o1 as fk.a_2
                o2 as fk.a_2

                // Compares the a fields through their own a method and uses b only on a tie; kind
                // 4 reverses the priority of the same two keys.
                val compare = o1.a.a(o2.a)
                return if (compare == 0) o1.b.compareTo(o2.b) else compare
            }
            4->{
                o1 as fk.a_2
                o2 as fk.a_2

                val compare = o1.b.compareTo(o2.b)
                return if (compare == 0) o1.a.a(o2.a) else compare
            }
            5->{
                o1 as Long
                o2 as Long
                // Reverse numeric order, so 9 sorts before 3.
                return o2.compareTo(o1)
            }
            6->{
                o1 as gk.a_2
                o2 as gk.a_2
                val compare = o1.d.a.compareTo(o2.d.a)
                return if (compare == 0) o1.b.compareTo(o2.b) else compare
            }
            7->{
                o1 as hk.i_2
                o2 as hk.i_2
                return o1.a.compareTo(o2.a)
            }
            8->{
                o1 as gk.h_2
                o2 as gk.h_2
                return o1.a(o2)
            }
            9->{
                o1 as gk.k
                o2 as gk.k
                return gk.b_2.b(o1).a(gk.b_2.b(o2))
            }
            10->{
                o1 as dk.i_2
                o2 as dk.i_2


                return o1.c.d(o2.c)
            }

            11 ->{
                o1 as i0.r0_2
                o2 as i0.r0_2
                return o2.a.compareTo(o1.a)

            }
            12->{
                o1 as h0.n_2
                o2 as h0.n_2
                return o1.a.compareTo(o2.a)
            }
            13->{
                o1 as Pair<*, *>
                o2 as Pair<*, *>
                // Orders pairs by the span second minus first, ascending: o1 = (1, 2) has span 1
                // and o2 = (2, 5) has span 3, giving 1 - 3 = -2, so (1, 2) sorts first.
                return (o1.second as Number).toInt() - (o1.first as Number).toInt() -
                    ((o2.second as Number).toInt() - (o2.first as Number).toInt())
            }
            14->{
                o1 as androidx.media3.common.b_2
                o2 as androidx.media3.common.b_2
                // Descending by j: o1.j = 5 and o2.j = 2 give 2 - 5 = -3, so the larger j comes
                // first.
                return o2.j - o1.j
            }
            15->{
                o1 as Int
                o2 as Int
               // -1 sorts ahead of every other value and two -1s are equal; otherwise the order is
               // ascending, e.g. compare(4, 2) returns 2.
               return if (o1==-1) {
                    if (o2==-1){
                        0
                    }else{
                        -1
                    }
                }else{
                    if (o2==-1){
                        1
                    }else{
                        o1-o2
                    }
                }

            }
            16->{
                o1 as List<*>
                o2 as List<*>
                // Only the first element of each list is compared, so an empty list throws
                // IndexOutOfBoundsException.
                val e1 = o1[0] as i7.g_2
                val e2 = o2[0] as i7.g_2
               return e1.f.compareTo(e2.f)
            }
            17->{
                o1 as List<*>
                o2 as List<*>

                // Starts from i7.p_2.c applied to each list's maximum under kind 20. The list
                // sizes are then passed to a, and the kind 21 maxima go to b with a kind 21
                // comparator. e() produces the result.
                return mi.c0_2.f(
                    i7.p_2.c(Collections.max(o1, MultiComparator(20)) as i7.p_2,Collections.max(o2, MultiComparator(20)) as i7.p_2)
                ).a(o1.size,o2.size).b(Collections.max(o1, MultiComparator(21)) as i7.p_2,Collections.max(o2, MultiComparator(21)) as i7.p_2, MultiComparator(21)).e()

            }
            18->{
                o1 as List<*>
                o2 as List<*>
                @Suppress("UNCHECKED_CAST")
                val max1 = Collections.max(o1 as List<Comparable<Any?>>) as i7.f_2
                @Suppress("UNCHECKED_CAST")
                val max2 = Collections.max(o2 as List<Comparable<Any?>>) as i7.f_2
              return  max1.c(max2)
            }
            19->{
                o1 as List<*>
                o2 as List<*>
                val e1 = o1[0] as i7.m_2
                val e2 = o2[0] as i7.m_2
               return e1.c(e2)
            }
            20->{
                o1 as i7.p_2
                o2 as i7.p_2
                return i7.p_2.c(o1,o2)
            }
            21->{
                o1 as i7.p_2
                o2 as i7.p_2
                // The comparator used for C and B depends only on o1's e and z flags: i7.q_2.k
                // when both hold, otherwise its a() variant.
                val k1: f1 = if (o1.e && o1.z) i7.q_2.k else i7.q_2.k.a()
                val chain: mi.c0_2 = mi.e0_2.a
                // The extra leading comparison of B, with i7.q_2.k.a(), is added only when o1.f.B
                // is true.
                return (if (o1.f.B) chain.b(o1.B, o2.B, i7.q_2.k.a()) else chain)
                    .b(o1.C, o2.C,k1).b(o1.B, o2.B,k1).e()
            }
            22->{
                o1 as File
                o2 as File
                // Most recently modified first; File.lastModified returns 0 for a missing file, so
                // such files sort last.
                return o2.lastModified().compareTo(o1.lastModified())
            }
            23->{
                o1 as q1_2
                o2 as q1_2
                // Both arguments must also be lj.f0_2, since a is read through that type.
                return (o1 as lj.f0_2).a.compareTo((o2 as lj.f0_2).a)
            }
            24 ->{
                o1 as j7.p_2
                o2 as j7.p_2
                return (o1.a - o2.a)
            }
            25 ->{
                o1 as j7.p_2
                o2 as j7.p_2
                return (o1.c.compareTo(o2.c))
            }
            26 ->{
                // o2 may be null here; what happens then depends on o1's compareTo.
                o1 as Comparable<Any?>
                o2 as Comparable<Any?>?
                return o1.compareTo(o2)
            }
            27 ->{
                o1 as l1.n0_2
                o2 as l1.n0_2
                return (o1.b.compareTo(o2.b))
            }

            28 ->{
                o1 as m8.d_2
                o2 as m8.d_2
                return (o2.b.compareTo(o1.b))
            }

            else -> {
                o1 as File
                o2 as File
                // Descending by name using case-sensitive String.compareTo, so "b.txt" sorts
                // before "a.txt".
                return (o2.name.compareTo(o1.name))
            }

        }
    }
}
