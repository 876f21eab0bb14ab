/*
 * Gathers unrelated static helpers in the companion of an abstract class whose instances only
 * declare five abstract write methods for subclasses to implement. The helpers do linear
 * interpolation, rounding and formatting, overflow-checked and saturating long arithmetic, binary
 * GCD and a cube root. Others unpack text and layout positions that are stored as two 32-bit
 * halves of a Long, or render Kotlin types as source-like strings. Some helpers build on each
 * other: renderKotlinType calls appendClassName and appendTypeArguments and calls itself for
 * flexible bounds, readAllBytes hands its chunks to combineBuffers, and substituteProjections runs
 * projectType on each argument. The companion keeps no fields, so no call order is needed between
 * the helpers.
 */
package com.bumptech.glide

import android.view.inputmethod.HandwritingGesture
import f0.e1
import gu.i0_2
import app.codec.f0_2
import app.codec.t0_2
import app.codec.u0_2
import app.sheet.a8_2
import app.sheet.b8_2
import app.sheet.c4_2
import app.sheet.k0_2
import app.sheet.l7_2
import app.ui4.v_2
import app.ui4.z_2
import java.io.IOException
import java.math.RoundingMode
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor
import l3.s_2
import lj.t1_2
import m3.w_2
import app.collections.u_2
import nr.b0_2
import nr.j0_2
import nr.y_2
import app.dispatch5.o2_2
import qr.a2_2
import qr.r1_2
import qr.u1_2
import qr.y0_2
import rt.h0_2
import rt.o0_2
import rt.q0_2
import rt.q_2
import wu.m0_2
import app.dispatch12.t_2
import app.core3.c0_2

abstract class e_2 {
    
    companion object {
        /**
         * Creates a holder from c0_2(0), passes executor, tracer, label, block and holder together
         * to j0_2.D as one z_2, and returns a newly built v_2 rather than the tracer passed in.
         */
        @JvmStatic fun traceAsync(tracer: v_2, label: String, executor: Executor, block: hr.a_2): v_2 {
            val holder = c0_2(0)
            j0_2.D(z_2(executor, tracer, label, block, holder))
            return v_2()
        }
        /**
         * Returns a when t is 0 and b when t is 1; for example a=10, b=20, t=0.25 gives 0.25*20 +
         * 0.75*10 = 12.5.
         */
        @JvmStatic fun lerpFloat(a: Float, b: Float, t: Float): Float = t * b + (1 - t) * a
        /**
         * Here a is the fraction, b the start and t the end: the result is b + round((t - b) * a),
         * so a=0.5, b=10, t=20 gives 10 + 5 = 15.
         */
        @JvmStatic fun lerpInt(a: Float, b: Int, t: Int): Int = b + Math.round((t - b).toDouble() * a).toInt()
        /**
         * Maps each code to its overflow name; the codes are not in name order (5 is
         * MiddleEllipsis, 4 is StartEllipsis), and any other value gives "Invalid".
         */
        @JvmStatic fun textOverflowName(f: Int): String = when (f) {
            1 -> "Clip"
            2 -> "Ellipsis"
            5 -> "MiddleEllipsis"
            3 -> "Visible"
            4 -> "StartEllipsis"
            else -> "Invalid"
        }
        @JvmStatic fun formatFloat(f: Float): String {
            if (f.isNaN()) return "NaN"
            if (f.isInfinite()) return if (f < 0f) "-Infinity" else "Infinity"
            // digits always works out to 1, so d is 10 and the result keeps one decimal place; for
            // f=2.36, scaled=23.6, truncated=23, the fraction 0.6 ≥ 0.5 rounds up to 24, and 24/10
            // prints as "2.4".
            val digits = Math.max(1, 0)
            val d = Math.pow(10.0, digits.toDouble()).toFloat()
            val scaled = f * d
            val truncated = scaled.toInt()
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / d
            return if (digits > 0) rounded.toString() else rounded.toInt().toString()
        }
        @JvmStatic fun interleaveStrings(a: String, b: String): String {
            // a must be as long as b or exactly one character longer, so every b[i] has an a[i] to
            // follow; for example "ace" with "bd" gives "abcde".
            val diff = a.length - b.length
            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            return buildString(a.length + b.length) {
                for (i in a.indices) {
                    append(a[i])
                    // Skips b on the last step when a has the extra character.
                    if (b.length > i) append(b[i])
                }
            }
        }
        @JvmStatic fun sendCursorCommands(range: Long, text: h3.g_2, adjust: Boolean, onCommands: o9.a_2) {
            // When adjust is true, selection is first passed through f_2.c with the text before it
            // is used.
            var selection = range
            if (adjust) {
                selection = f_2.c(selection, text)
            }
            // Only the low 32 bits of the packed value are used, as both ends of a collapsed
            // cursor.
            val offset = (0xffffffffL and selection).toInt()
            val cursor = w_2(offset, offset)
            val length = t0_2.e(selection)
            // The commands go to onCommands together in this order, as one t_2: the cursor first,
            // then m3.e_2 with the length taken from the selection and 0.
            val commands = arrayOf<m3.g_2>(cursor, m3.e_2(length, 0))
            onCommands.invoke(t_2(commands))
        }
        // Reads the 33-bit PCR base from the adaptation field; -9223372036854775807L when unavailable.
        @JvmStatic fun readPcrFromPacket(packet: u_2, startOfPacket: Int, pcrPid: Int): Long {
            packet.J(startOfPacket)
            // Every failed check below returns the same sentinel, so a caller only needs to test
            // for one value.
            if (packet.a() < 5) return -9223372036854775807L
            val header = packet.j()
            // A set 0x800000 bit in the header value ends the read at once.
            if ((0x800000 and header) != 0) return -9223372036854775807L
            // Bits 8 to 20 of the header value, selected by mask 0x1fff00, must match pcrPid;
            // packets for any other PID give the sentinel.
            if (((0x1fff00 and header) shr 8) != pcrPid) return -9223372036854775807L
            // The PCR is read only when header bit 0x20 is set, the adaptation length and the
            // bytes left are both at least 7, and flag bit 0x10 is set.
            if ((header and 0x20) != 0 && packet.x() >= 7 && packet.a() >= 7 && (packet.x() and 0x10) == 16) {
                val pcrBytes = ByteArray(6)
                packet.h(pcrBytes, 0, 6)
                // Bytes 0 to 3 give the top 32 bits, each shifted into place, and the high bit of
                // byte 4 gives the lowest bit; byte 5 is read but not used.
                return ((pcrBytes[0].toLong() and 0xffL) shl 25) or
                    ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                    ((pcrBytes[2].toLong() and 0xffL) shl 9) or
                    ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                    ((pcrBytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }
        @JvmStatic fun appendClassName(builder: StringBuilder, klass: nr.d_2, name: zs.d_2, arguments: List<*>, nullable: Boolean) {
            // The outer-class path is taken only when more type arguments are given than this
            // class declares and the class has a declaring class; the outer class is then rendered
            // first, never nullable, followed by "." and this class's simple name.
            if (klass.typeParameters.size < arguments.size && t1_2.C(klass).declaringClass != null) {
                val declaringClass = t1_2.C(klass).declaringClass
                appendClassName(builder, t1_2.F(declaringClass), name.e(), uq.n_2.t0(klass.typeParameters.size, arguments), false)
                builder.append(".")
                builder.append(fg.b_2.e0(name.g()))
            } else {
                builder.append(fg.b_2.g0(zs.d_2.f(name)))
            }
            // This class's own arguments and its nullability are added after the name in either
            // branch.
            appendTypeArguments(builder, uq.n_2.Y0(arguments, klass.typeParameters.size), nullable)
        }
        @JvmStatic fun appendTypeArguments(builder: StringBuilder, arguments: List<*>, nullable: Boolean) {
            if (!arguments.isEmpty()) {
                // Arguments are written in angle brackets only when the list is not empty; the "?"
                // is added independently, so a nullable raw class renders as "Name?".
                uq.n_2.C0(arguments, builder, null, "<", ">", null, 114)
            }
            if (nullable) {
                builder.append("?")
            }
        }
        @JvmStatic fun computeScale(a: Int, b: Int, t: Int, s: Int, c: hb.f_2): Double {
            // Both ratios are target over source; for a=100, b=50, t=200, s=200 they are 2.0 and
            // 4.0, so ordinal 0 returns 4.0 and ordinal 1 returns 2.0.
            val scaleX = t.toDouble() / a
            val scaleY = s.toDouble() / b
            return when (c.ordinal) {
                0 -> Math.max(scaleX, scaleY)
                1 -> Math.min(scaleX, scaleY)
                else -> throw at.f0_2(15)
            }
        }
        @JvmStatic fun findAnnotationByFqName(h: xr.h_2, fqName: zs.c_2): xr.b_2? =
            h.firstOrNull { it.b() == fqName }
        @JvmStatic fun hasAnnotation(h: xr.h_2, fqName: zs.c_2): Boolean =
            h.i(fqName) != null
        @JvmStatic fun projectType(t: o0_2, a: wr.q0_2?): o0_2 {
            // A null a or an INVARIANT projection returns t as is; otherwise the result is always
            // wrapped in rt.f0_2.
            if (a != null && t.a() != rt.y0_2.INVARIANT) {
                // When a.H() equals t's projection, the type is wrapped directly, and is made lazy
                // through rt.y_2 when t.c() is true; a different projection produces a captured
                // type instead.
                if (a.H() == t.a()) {
                    if (t.c()) {
                        val lazyType = rt.y_2(qt.k.e, bt.f_2(t, 2))
                        return rt.f0_2(lazyType)
                    }
                    return rt.f0_2(t.b())
                }
                val constructor = dt.c_2(t)
                val capturedType = dt.a_2(t, constructor, false, h0_2.c)
                return rt.f0_2(capturedType)
            }
            return t
        }
        @JvmStatic fun setSelectionRange(state: x0.f1, range: Long, type: Int) {
            // When t0_2.d(range) is true, buffer.y is cleared and the buffer is committed before
            // returning, with no new range set.
            if (t0_2.d(range)) {
                val textState = state.a
                val policy = z0.c_2.MergeIfPossible
                textState.b.a().c()
                val buffer = textState.b
                buffer.y = null
                state.l(buffer)
                w0.g_2.a(textState, true, policy)
                return
            }
            val mapped = state.e(range)
            val textState = state.a
            val policy = z0.c_2.MergeIfPossible
            textState.b.a().c()
            val buffer = textState.b
            // The mapped range packs start in the high 32 bits and end in the low 32 bits.
            val start = (mapped shr 32).toInt()
            val end = (mapped and 0xffffffffL).toInt()
            val text = buffer.b
            // An empty or reversed range throws before the buffer changes.
            if (start >= end) {
                throw IllegalArgumentException(s.b0_2.j("Do not set reversed or empty range: ", start, end, " > "))
            }
            // Both ends are clamped to [0, text.length]; for example start 3 and end 10 on 6
            // characters give 3..6.
            val clampedStart = i.a_2.t(start, 0, text.length)
            val clampedEnd = i.a_2.t(end, 0, text.length)
            val highlight = w0.i_2(type)
            // buffer.y is set from the highlight built from type and the clamped range, then the
            // state is committed with the MergeIfPossible policy.
            buffer.y = tq.l(highlight, t0_2(h3.s_2.b(clampedStart, clampedEnd)))
            w0.g_2.a(textState, true, policy)
        }
        @JvmStatic fun unionOrNull(a: Iterable<kt.o_2>): HashSet<Any?>? {
            // An empty input returns an empty set, not null.
            val hashSet = HashSet<Any?>()
            for (element in a) {
                // The first element whose d() is null makes the whole call return null, dropping
                // what was gathered so far.
                hashSet.addAll(element.d() as Iterable<*>? ?: return null)
            }
            return hashSet
        }
        @JvmStatic fun checkedAdd(a: Long, b: Long): Long {
            val sum = a + b
            // Overflow is only possible when a and b have the same sign and the sum's sign differs
            // from a's; for Long.MAX_VALUE + 1, a xor b is not negative and a xor sum is negative,
            // so the call throws.
            if (!(((a xor b) < 0L) or ((a xor sum) >= 0L))) {
                throw ArithmeticException(a1.n_2.h(b, ")", s.b0_2.t(a, "overflow: checkedAdd(", ", ")))
            }
            return sum
        }
        @JvmStatic fun renderKotlinType(type: y_2): String {
            val t = type as qr.t1_2
            val context = t.c
            val kotlinType = t.a
            val lowerSource = kotlinType.z0()
            // A lower and an upper bound exist only when z0() is a q_2; each is rendered by a
            // recursive call.
            val lB = if (lowerSource is q_2) qr.t1_2(lowerSource.b, null) else null
            val upperSource = kotlinType.z0()
            val uB = if (upperSource is q_2) qr.t1_2(upperSource.c, null) else null
            if (lB != null && uB != null) {
                val l = renderKotlinType(lB)
                val u = renderKotlinType(uB)
                // The next three checks shorten bounds that differ only in nullability to a single
                // form ending in "!"; otherwise fg.b_2.f0 is tried, and "(lower..upper)" is the
                // fallback.
                if (l == du.w_2.j0(u, "?", "", false)) return du.w_2.j0(u, "?", "!", false)
                if (du.w_2.d0(u, "?", false) && "$l?" == u) return "$l!"
                if ("($l)?" == u) return a1.n_2.i("(", l, ")!")
                return fg.b_2.f0(l, u, a2_2(l, 0), a2_2(l, 1), bt.d_2.I) ?: "($l..$u)"
            }

            val builder = StringBuilder()
            val abbreviated = kotlinType.z0() as? rt.a_2
            val abbreviation = abbreviated?.c
            val abbreviationType = if (abbreviation != null) qr.t1_2(abbreviation, context, true) else null
            if (abbreviationType != null) {
                builder.append(abbreviationType)
                builder.append(" /* = ")
            }
            val currentType = t.a
            val classifier = t.e()
            // A type parameter is rendered by name, followed by "?" when nullable or by " & Any"
            // when z0() is an rt.l.
            if (classifier is nr.z_2) {
                builder.append(fg.b_2.e0(zs.e_2.e((classifier as u1_2).b())))
                if (currentType.v0()) {
                    builder.append("?")
                } else if (kotlinType.z0() is rt.l) {
                    builder.append(" & Any")
                }
            } else if (classifier is nr.d_2) {
                var name: zs.d_2? = tr.o_2.b
                // Starts from tr.o_2.b and replaces it with the class's qualified name when
                // tr.i_2.B rejects it; a name from the vr.d_2 mapping can replace that, and a null
                // name falls back to the Java class name.
                if (!tr.i_2.B(kotlinType, name)) {
                    val qualifiedName = classifier.k()
                    if (qualifiedName != null) {
                        name = zs.d_2(qualifiedName)
                        val descriptor = kotlinType.q0().f() as? wr.e_2
                        if (descriptor != null) {
                            val descriptorName = ct.d_2.g(descriptor)
                            if (vr.d_2.j.containsKey(descriptorName)) {
                                val mapped = vr.d_2.k.get(name) as zs.c_2?
                                name = if (mapped == null) null else mapped.a
                            }
                        }
                    } else {
                        name = null
                    }
                }
                if (name == null) {
                    name = zs.d_2((classifier as qr.c0_2).b.name)
                }
                // Function types render as "(A, B) -> R".
                if (name.h(tr.p_2.k) && a.a_2.G(name) == ur.g_2.c && !t.b().contains(b0_2.c)) {
                    if (currentType.v0()) {
                        builder.append("(")
                    }
                    // All arguments except the last are joined inside "(" and ") -> ", then the
                    // last is appended as the return type; the whole is wrapped in "(...)?" when
                    // nullable.
                    uq.n_2.C0(uq.n_2.u0(t.b()), builder, null, "(", ") -> ", null, 114)
                    builder.append(uq.n_2.F0(t.b()))
                    if (currentType.v0()) {
                        builder.append(")?")
                    }
                } else {
                    appendClassName(builder, classifier, name, t.b(), currentType.v0())
                }
            } else if (classifier is r1_2) {
                val fqName = classifier.a.a
                // Other classifiers print the parts of their fqName joined by ".", followed by any
                // type arguments.
                uq.n_2.C0(zs.d_2.f(fqName), builder, ".", null, null, qr.c_2.C, 60)
                appendTypeArguments(builder, t.b(), currentType.v0())
            } else {
                // A classifier of any other kind is shown as "???" instead of throwing.
                builder.append("???")
            }

            val closingAbbreviated = kotlinType.z0() as? rt.a_2
            val closingAbbreviation = closingAbbreviated?.c
            if ((if (closingAbbreviation != null) qr.t1_2(closingAbbreviation, context, true) else null) != null) {
                builder.append(" */")
            }
            return builder.toString()
        }
        @JvmStatic fun copyToUnmodifiableList(a: ArrayList<*>): List<*> = when (a.size) {
            // An empty list gives the shared empty list and a single element gives a singleton;
            // larger lists are copied first, so later changes to a do not show through.
            0 -> uq.u_2.a
            1 -> Collections.singletonList(uq.n_2.x0(a))
            else -> Collections.unmodifiableList(ArrayList(a))
        }
        @JvmStatic fun copyToUnmodifiableMap(a: Map<*, *>): Map<*, *> = when (a.size) {
            0 -> uq.v_2.a
            1 -> {
                val entry = uq.n_2.w0(a.entries) as Map.Entry<*, *>
                Collections.singletonMap(entry.key, entry.value)
            }
            else -> Collections.unmodifiableMap(LinkedHashMap(a))
        }
        @JvmStatic fun packCellSize(a: Int, b: Int, t: Int, s: Int): Long {
            // i is the cap for a and b; it drops from 262142 to 65534, 32766 or 8190 as the limit
            // for t and s grows. For example, s=10000 gives ff=10000, which is at least 8191 and
            // below 32767, so i becomes 65534.
            var i = 262142
            val min = Math.min(t, 262142)
            val f = if (s == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(s, 262142)
            // An unbounded s is replaced by the capped t when the cap is chosen.
            val ff = if (f == Int.MAX_VALUE) min else f
            if (ff >= 8191) {
                if (ff < 32767) {
                    i = 65534
                } else if (ff < 65535) {
                    i = 32766
                } else {
                    if (ff >= 262143) {
                        u3.b_2.l(ff)
                        throw at.f0_2(14)
                    }
                    i = 8190
                }
            }
            // An unbounded b stays Int.MAX_VALUE instead of being capped.
            val iInt = if (b != Int.MAX_VALUE) {
                Math.min(i, b)
            } else {
                Int.MAX_VALUE
            }
            return u3.b_2.a(Math.min(i, a), iInt, min, f)
        }
        // Divides, then rounds the quotient according to the rounding mode.
        @JvmStatic fun divideRounded(a: Long, b: Long, c: RoundingMode): Long {
            // Kotlin division truncates toward zero, so q is the quotient rounded toward zero and
            // r has a's sign; the modes below decide whether to move q one step further from zero.
            val q = a / b
            val r = a - b * q
            if (r == 0L) return q
            // sign is -1 when a and b differ in sign, otherwise 1. For a=-7, b=2 this gives q=-3
            // and r=-1; FLOOR then increments to -4.
            val sign = (a xor b).shr(63).toInt() or 1
            val increment = when (c) {
                RoundingMode.UNNECESSARY -> {
                    f_2.v(r == 0L)
                    false
                }
                RoundingMode.DOWN -> false
                RoundingMode.FLOOR -> sign < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> sign > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absR = Math.abs(r)
                    // The value is 0 for an exact half, positive above half and negative below it.
                    // For a=7, b=2, HALF_EVEN: r=1, so 1-(2-1)=0 is a tie, q=3 is odd and the
                    // result is 4.
                    val cmpRemainderToHalf = absR - (Math.abs(b) - absR)
                    if (cmpRemainderToHalf == 0L) {
                        c == RoundingMode.HALF_UP || (c == RoundingMode.HALF_EVEN && (q and 1L) != 0L)
                    } else {
                        cmpRemainderToHalf > 0L
                    }
                }
                else -> throw AssertionError()
            }
            return if (increment) q + sign.toLong() else q
        }
        @JvmStatic fun packCellSizeSwapped(a: Int, b: Int, t: Int, s: Int): Long {
            var i = 262142
            val min = Math.min(a, 262142)
            val f = if (b == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(b, 262142)
            val ff = if (f == Int.MAX_VALUE) min else f
            if (ff >= 8191) {
                if (ff < 32767) {
                    i = 65534
                } else if (ff < 65535) {
                    i = 32766
                } else {
                    if (ff >= 262143) {
                        u3.b_2.l(ff)
                        throw at.f0_2(14)
                    }
                    i = 8190
                }
            }
            val iInt = if (s != Int.MAX_VALUE) {
                Math.min(i, s)
            } else {
                Int.MAX_VALUE
            }
            return u3.b_2.a(min, f, Math.min(i, t), iInt)
        }
        // Multiplies, saturating to Long.MAX_VALUE or Long.MIN_VALUE on overflow.
        @JvmStatic fun saturatedMultiply(a: Long, b: Long): Long {
            // The count adds the leading zeros and leading ones of both numbers; a sum above 65
            // means the product always fits in a Long.
            val leadingZeros = java.lang.Long.numberOfLeadingZeros(a) + java.lang.Long.numberOfLeadingZeros(a.inv()) + java.lang.Long.numberOfLeadingZeros(b) + java.lang.Long.numberOfLeadingZeros(b.inv())
            if (leadingZeros > 65) {
                return a * b
            }
            // Adding the sign bit of a xor b to Long.MAX_VALUE gives Long.MIN_VALUE when the signs
            // differ, so for a=-3 and a large b the saturated result is negative.
            val limit = (a xor b).ushr(63) + Long.MAX_VALUE
            // Multiplication is attempted only when the count is at least 64, and never for a
            // negative a with b == Long.MIN_VALUE; -1 * MIN_VALUE wraps back to MIN_VALUE and
            // would pass the division check.
            if (!((leadingZeros < 64) or ((b == Long.MIN_VALUE) and (a < 0L)))) {
                val times = a * b
                if (a == 0L || times / a == b) {
                    return times
                }
            }
            return limit
        }
        @JvmStatic fun removePrefix(fqName: zs.c_2, prefix: zs.c_2): zs.c_2 {
            val name = fqName.a
            val prefixName = prefix.a
            if (fqName != prefix && !prefixName.c()) {
                val nameString = name.a
                val prefixString = prefixName.a
                // Only a match that ends on a dot boundary counts: "a.bc" with prefix "a.b" is
                // returned unchanged, because the next character is 'c', not '.'.
                if (!du.w_2.m0(nameString, prefixString, false) || nameString[prefixString.length] != '.') {
                    return fqName
                }
            }
            if (!prefixName.c()) {
                if (fqName == prefix) {
                    // Removing a name equal to the prefix gives zs.c_2.c; for "a.b.c" with prefix
                    // "a.b", the next line returns "c".
                    return zs.c_2.c
                }
                return zs.c_2(name.a.substring(prefixName.a.length + 1))
            }
            return fqName
        }
        @JvmStatic @Throws(IOException::class)
        fun readAllBytes(input: uk.d_2): ByteArray {
            val deque = ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so the first chunk holds 128 bytes.
            var bufferSize = Math.min(8192, Math.max(128, java.lang.Integer.highestOneBit(0) * 2))
            var totalLength = 0
            // Reading stops at 2147483639 bytes, the largest length this method lets one array
            // take.
            while (totalLength < 2147483639) {
                val chunkSize = Math.min(bufferSize, 2147483639 - totalLength)
                val chunk = ByteArray(chunkSize)
                deque.add(chunk)
                var offset = 0
                while (offset < chunkSize) {
                    val read = input.read(chunk, offset, chunkSize - offset)
                    // At end of input, the chunks read so far, including a partly filled last one,
                    // are joined to totalLength bytes.
                    if (read == -1) {
                        return combineBuffers(deque, totalLength)
                    }
                    offset += read
                    totalLength += read
                }
                // Grow the next chunk, saturating to the Int range.
                val nextSize = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
                if (nextSize > 2147483647L) {
                    bufferSize = Int.MAX_VALUE
                    continue
                }
                if (nextSize < -2147483648L) {
                    bufferSize = Int.MIN_VALUE
                    continue
                }
                bufferSize = nextSize.toInt()
            }
            // After the limit, one more successful read means the input cannot fit in one array.
            if (input.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return combineBuffers(deque, 2147483639)
        }
        /**
         * Expects the chunks in read order, holding totalLength bytes in all, with only the last
         * one possibly partly filled.
         */
        @JvmStatic fun combineBuffers(deque: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
            if (deque.isEmpty()) {
                return ByteArray(0)
            }
            val first = deque.remove()
            // When the first chunk holds everything, it is returned as is, with no copy.
            if (first.size == totalLength) {
                return first
            }
            var remaining = totalLength - first.size
            // copyOf already holds the first chunk's bytes at the front; each later chunk is
            // copied after it until totalLength bytes are filled.
            val result = Arrays.copyOf(first, totalLength)
            while (remaining > 0) {
                val chunk = deque.remove()
                val bytesToCopy = Math.min(remaining, chunk.size)
                System.arraycopy(chunk, 0, result, totalLength - remaining, bytesToCopy)
                remaining -= bytesToCopy
            }
            return result
        }
        // Fast cube-root estimate refined by two Newton iterations.
        @JvmStatic fun cubeRoot(a: Float): Float {
            val floatBits = java.lang.Float.intBitsToFloat(java.lang.Float.floatToRawIntBits(a).toLong().and(0x1FFFFFFFFL).div(3).toInt().plus(709952852))
            // Each step computes x - (x - a/x²)/3, a Newton step for x³ = a, and the step is
            // applied twice to the starting estimate.
            return (floatBits - (floatBits - a / (floatBits * floatBits)) * 0.33333334f).let { it - (it - a / (it * it)) * 0.33333334f }
        }
        /**
         * Sends the fallback text through b and returns 5, or returns 3 when the gesture has none.
         */
        @JvmStatic fun handleFallbackGesture(a: HandwritingGesture, b: o9.a_2): Int = a.fallbackText?.let { string ->
            b.invoke(m3.a_2(string, 1))
            5
        } ?: 3
        @JvmStatic fun horizontalOffset(r: h3.r0_2, t: Int, s: Boolean, c: Boolean): Long {
            val multiParagraph = r.b
            val size = r.c
            val lineIndex = multiParagraph.d(t)
            // An offset on a line at or past the line count returns a fixed value instead of a
            // position.
            if (lineIndex >= multiParagraph.f) return 9205357640488583168L
            // The direction is checked at t when exactly one of s and c is true, and otherwise at
            // t-1, never below 0; it is compared with the direction from r.g(t).
            val isLtr = r.a(if (s && !c || !s && c) t else Math.max(t - 1, 0)) == r.g(t)
            val paragraphInfos = multiParagraph.h
            multiParagraph.l(t)
            // An offset equal to the text length uses the last paragraph, since the lookup by
            // offset does not cover the end position.
            val paragraphInfo = paragraphInfos[if (t == (multiParagraph.a.b as h3.g_2).b.length) t1_2.G(paragraphInfos) else h3.s_2.d(t, paragraphInfos)] as h3.z_2
            val paragraph = paragraphInfo.a
            val localOffset = paragraphInfo.d(t)
            val layout = paragraph.d
            // x is clamped to [0, width] and y to [0, height]; the width is the high 32 bits of
            // size and the height the low 32 bits.
            val x = i.a_2.s(if (isLtr) layout.h(localOffset, false) else layout.i(localOffset, false), 0.0f, (size shr 32).toInt().toFloat())
            val y = i.a_2.s(multiParagraph.b(lineIndex), 0.0f, (size and 0xFFFFFFFFL).toInt().toFloat())
            // Packs x's float bits in the high 32 bits and y's in the low 32 bits; the low half is
            // masked so a negative int does not overwrite the high half.
            return java.lang.Float.floatToRawIntBits(x).toLong().shl(32).or(java.lang.Float.floatToRawIntBits(y).toLong().and(0xFFFFFFFFL))
        }
        @JvmStatic fun handleTextGesture(state: x0.f1, gesture: HandwritingGesture): Int {
            val textState = state.a
            val policy = z0.c_2.MergeIfPossible
            // buffer.y is cleared and the state committed before the gesture's text is applied,
            // whether or not the gesture has fallback text.
            textState.b.a().c()
            val buffer = textState.b
            buffer.y = null
            state.l(buffer)
            w0.g_2.a(textState, true, policy)
            // Returns 3 with no insertion when there is no fallback text; otherwise it inserts the
            // text and returns 5.
            val fallbackText = gesture.fallbackText ?: return 3
            x0.f1.h(state, fallbackText, false, 12)
            return 5
        }
        @JvmStatic fun failWithBaseClass(a: su.c_2, b: vu.a_2, c: String) {
            b.i()
            kotlin.jvm.internal.m_2.f(null, "baseClass")
            kotlin.jvm.internal.c0_2.g(1, null)
            m0_2.f(c, null)
            throw NullPointerException()
        }
        // Binary GCD.
        @JvmStatic fun gcd(a: Long, b: Long): Long {
            f_2.t(a, "a")
            f_2.t(b, "b")
            // A zero input returns the other value unchanged, so gcd(0, b) is b.
            if (a == 0L) return b
            if (b == 0L) return a
            val aTz = java.lang.Long.numberOfTrailingZeros(a)
            // Trailing zeros are removed so that both values are odd; the shared power of two is
            // added back on the last line.
            var lShr = a shr aTz
            val bTz = java.lang.Long.numberOfTrailingZeros(b)
            var r = b shr bTz
            while (lShr != r) {
                val delta = lShr - r
                // minDeltaOrZero is delta when delta is negative and 0 otherwise, so r becomes the
                // smaller value and absDelta is |delta| without a branch. For gcd(12, 18): 3 and 9
                // give delta -6, so r becomes 3 and lShr becomes 3, and the result is 3 << 1 = 6.
                val minDeltaOrZero = (delta shr 63) and delta
                val absDelta = delta - minDeltaOrZero - minDeltaOrZero
                r += minDeltaOrZero
                lShr = absDelta shr java.lang.Long.numberOfTrailingZeros(absDelta)
            }
            return lShr shl Math.min(aTz, bTz)
        }
        @JvmStatic fun containsPosition(node: a2.h_2, position: Long): Boolean {
            // A point can only be inside when both the node and its coordinator report F;
            // otherwise the result is false.
            if (node.a.F) {
                val coordinator = w2.f_2.x(node).W.z as w2.v_2
                if (coordinator.g0.F) {
                    // The origin and the position are each packed with x's float bits in the high
                    // 32 bits and y's in the low 32 bits; the size packs integer width and height
                    // the same way.
                    val origin = coordinator.I(0L)
                    val left = java.lang.Float.intBitsToFloat((origin shr 32).toInt())
                    val top = java.lang.Float.intBitsToFloat((origin and 0xffffffffL).toInt())
                    val size = node.J
                    val bottom = (size and 0xffffffffL).toInt() + top
                    val x = java.lang.Float.intBitsToFloat((position shr 32).toInt())
                    // All four edges are inclusive: a point on the right or bottom edge counts as
                    // inside.
                    if (left <= x && x <= (size shr 32).toInt() + left) {
                        val y = java.lang.Float.intBitsToFloat((position and 0xffffffffL).toInt())
                        if (top <= y && y <= bottom) {
                            return true
                        }
                    }
                }
            }
            return false
        }
        @JvmStatic fun appendContextParameters(builder: StringBuilder, callable: nr.c_2) {
            val contextParameters = ArrayList<Any?>()
            for (parameter in callable.parameters) {
                if ((parameter as y0_2).c == nr.n_2.CONTEXT) {
                    contextParameters.add(parameter)
                }
            }
            // Nothing is written when there are no context parameters; otherwise they are written
            // as "context(A, B) ".
            if (contextParameters.isEmpty()) {
                return
            }
            uq.n_2.C0(contextParameters, builder, null, "context(", ") ", qr.c_2.z, 50)
        }
        @JvmStatic fun appendReceivers(builder: StringBuilder, callable: nr.c_2) {
            val allParameters = (callable as qr.t_2).b.invoke() as List<*>
            val receivers = ArrayList<Any?>()
            for (parameter in allParameters) {
                val kind = (parameter as y0_2).c
                // Only INSTANCE and EXTENSION_RECEIVER parameters are kept, in declared order.
                if (kind != nr.n_2.INSTANCE && kind != nr.n_2.EXTENSION_RECEIVER) {
                    continue
                }
                receivers.add(parameter)
            }
            val first = uq.n_2.A0(0, receivers) as nr.o_2?
            if (first != null) {
                // The first receiver is written as "Type.", and a second one is written after it
                // as "(Type.)".
                builder.append(renderKotlinType((first as y0_2).b()))
                builder.append(".")
            }
            val second = uq.n_2.A0(1, receivers) as nr.o_2?
            if (second != null) {
                builder.append("(")
                builder.append(renderKotlinType((second as y0_2).b()))
                builder.append(".")
                builder.append(")")
            }
        }
        @JvmStatic fun asFuture(job: i0_2): z3.k = j0_2.D(j6.c_2(job, 1))
        @JvmStatic fun checkNotNullWithMessage(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }
        // Escapes the bytes as a C-style string literal body.
        @JvmStatic fun escapeBytes(a: androidx.datastore.preferences.protobuf.g_2): String = buildString(a.size()) {
            for (i in 0 until a.size()) {
                when (val b = a.c(i)) {
                    34.toByte() -> append("\\\"")
                    39.toByte() -> append("\\'")
                    92.toByte() -> append("\\\\")
                    7.toByte() -> append("\\a")
                    8.toByte() -> append("\\b")
                    12.toByte() -> append("\\f")
                    10.toByte() -> append("\\n")
                    13.toByte() -> append("\\r")
                    9.toByte() -> append("\\t")
                    11.toByte() -> append("\\v")
                    else -> {
                        // Printable ASCII from 32 to 126 is copied as is; every other byte becomes
                        // a three-digit octal escape.
                        if (b in 32..126) {
                            append(b.toInt().toChar())
                        } else {
                            append('\\')
                            // The top digit takes only 2 bits, so a negative byte such as -1
                            // (0xFF) becomes "\377"; byte 27 becomes "\033".
                            append((((b.toInt() ushr 6) and 3) + 48).toChar())
                            append((((b.toInt() ushr 3) and 7) + 48).toChar())
                            append(((b.toInt() and 7) + 48).toChar())
                        }
                    }
                }
            }
        }
        @JvmStatic fun substituteProjections(q: q0_2): q0_2 {
            // Types other than rt.t_2 are handed to dt.d_2; for an rt.t_2, each argument is paired
            // with its parameter in order and passed through projectType.
            if (q !is rt.t_2) return dt.d_2(q, 0)
            return rt.t_2(q.b, q.c.zip(q.b).map { (a, b) -> projectType(a, b) }.toTypedArray(), true)
        }
        @JvmStatic fun readClassMetadata(klass: Class<*>): bs.b_2? {
            val visitor = ts.e_2()
            // Every visitor field is reset before the annotations are read, so no value is left
            // over from an earlier visit.
            visitor.a = null
            visitor.b = null
            visitor.c = 0
            visitor.d = null
            visitor.e = null
            visitor.f = null
            visitor.y = null
            visitor.z = null
            for (annotation in klass.declaredAnnotations) {
                val annotationType = t1_2.C(t1_2.A(annotation))
                val classId = cs.c_2.a(annotationType)
                val fqName = classId.a()
                val argumentVisitor: ss.l? = if (fqName == js.w_2.a) {
                    o2_2(visitor, 23)
                } else if (fqName == js.w_2.o) {
                    of.r_2(visitor, 17)
                } else if (!ts.e_2.A && visitor.y == null) {
                    val kind = ts.e_2.B.get(classId) as ts.a_2?
                    if (kind != null) {
                        visitor.y = kind
                        q2.t_2(visitor, 19)
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (argumentVisitor != null) {
                    c_2.V(argumentVisitor, annotation, annotationType)
                }
            }
            val defaultVersion = ws.e_2.g
            val header: e7.c_2? = run {
                // A header is built only when both a kind and a version were found; otherwise the
                // method returns null.
                if (visitor.y != null && visitor.a != null) {
                    val version = ws.e_2(visitor.a, (visitor.c and 8) != 0)
                    // When the version check fails, d is moved into f and d is cleared, so the
                    // header keeps that data in f.
                    if (!version.b(defaultVersion)) {
                        visitor.f = visitor.d
                        visitor.d = null
                    } else {
                        val kind = visitor.y
                        // For these three kinds, a missing d under a passing version gives no
                        // header at all.
                        if ((kind == ts.a_2.CLASS || kind == ts.a_2.FILE_FACADE || kind == ts.a_2.MULTIFILE_CLASS_PART)
                            && visitor.d == null) {
                            return@run null
                        }
                    }
                    val strings = visitor.z
                    if (strings != null) {
                        ys.a_2.a(strings)
                    }
                    e7.c_2(visitor.y, version, visitor.d, visitor.f, visitor.e, visitor.b, visitor.c)
                } else {
                    null
                }
            }
            if (header == null) {
                return null
            }
            return bs.b_2(klass, header)
        }
    }

    /**
     * Subclasses give the output for each value type; the companion helpers never call these
     * methods.
     */
    abstract fun writeValue(value: com.google.protobuf.m_2)

    abstract fun writeDouble(value: Double)

    abstract fun writeEmpty()

    abstract fun writeLong(value: Long)

    abstract fun writeString(value: String)
}
