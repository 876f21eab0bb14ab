/*
 * c picks the record to return for a value described by i1_2: it reuses r2 when r2 still fits and
 * otherwise builds a new h0_2 or q2_2, while subclasses supply a.
 */
package androidx.compose.runtime

import l1.b0_2
import l1.h0_2
import l1.h2_2
import l1.i1_2
import l1.i2_2
import l1.q2_2
import l1.r2_2
import l1.s0_2
import l1.t0_2

abstract class e_2(
	a_: hr.a_2
) {
	@JvmField
	val a: s0_2 = s0_2(a_)

	open fun b(): r2_2 = a

	fun c(i1: i1_2, r2: r2_2): r2_2 {
		var result: r2_2? = null
		if (r2 is h0_2) {
			if (i1.b) {
				result = r2
				(r2.a as h2_2).value = i1.c()
			}
		} else if (r2 is q2_2) {
			if ((i1.a || i1.f != null) && !i1.b && i1.c() == r2.a) {
				result = r2
			}
		} else if (r2 is b0_2) {
			// a derived record is always recreated below
		}
		// b0_2 and unmatched records land here, and i1.b picks which kind is built.
		if (result == null) {
			if (i1.b) {
				val policy = i1.e as i2_2?
				val state = ParcelableSnapshotMutableState(i1.f, policy ?: t0_2.f)
				return h0_2(state)
			}
			return q2_2(i1.c())
		}
		return result
	}

	abstract fun a(value: Any?): i1_2
}
