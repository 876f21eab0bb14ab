/*
 * Implements the t_2 overrides mostly by handing each call to g.b, by returning the constructor
 * values a, b and c, and by moving the counter g.A up in r and down in c. Two collections sit
 * beside that: d gathers the sets passed to n, and e gathers the q_2 values passed to o. s takes
 * one q_2 out of e after removing its c key from every set in d, and u does the same for all of e
 * at once.
 */
package androidx.compose.runtime

import hr.n_2
import app.util3.i_2
import l1.f1
import l1.h2_2
import l1.k1_2
import l1.q_2
import l1.s_2
import l1.t0_2
import l1.t_2
import l1.w0_2
import l1.w_2
import l1.x0_2
import l1.y0_2
import s.h0_2
import t1.g_2
import xq.h_2

class a_2
	constructor(
		@JvmField val g: q_2,
		@JvmField val a: Long,
		@JvmField val b: Boolean,
		@JvmField val c: Boolean,
		kind: i_2
	) : t_2() {

	// Stays null until n first runs, so while it is null s and u skip the key removal and only
	// touch e.
	@JvmField
	var d: HashSet<MutableSet<Any?>>? = null

	@JvmField
	val e: LinkedHashSet<q_2> = LinkedHashSet()

	@JvmField
	val f: y0_2 = ParcelableSnapshotMutableState(g_2.d, t0_2.d)

	override fun a(scope: w_2, action: n_2) {
		g.b.a(scope, action)
	}

	override fun b(scope: w_2, handler: mj.a_2, action: n_2): h0_2
		 = g.b.b(scope, handler, action)

	override fun c() {
		g.A--
	}

	override fun d(): Boolean
		 = g.b.d()

	override fun e(): Boolean
		 = b

	override fun f(): Boolean
		 = c

	override fun g(): Long
		 = a

	override fun h(): s_2
		 = g.h

	override fun i(): f1
		 = (f as h2_2).value as f1

	override fun j(): h_2
		 = g.b.j()

	override fun k(scope: w_2) {
		val composer = g
		composer.b.k(composer.h)
		composer.b.k(scope)
	}

	override fun l(reference: x0_2): w0_2
		= g.b.l(reference)

	override fun m(scope: w_2, handler: mj.a_2, snapshot: h0_2): h0_2
		= g.b.m(scope, handler, snapshot)

	override fun n(set: MutableSet<Any?>) {
		var it = d
		if (it == null) {
			it = HashSet<MutableSet<Any?>>()
			d = it
		}
		it.add(set)
	}

	override fun o(composer: q_2) {
		e.add(composer)
	}

	override fun p(recomposer: k1_2) {
		g.b.p(recomposer)
	}

	override fun q(scope: w_2) {
		g.b.q(scope)
	}

	override fun r() {
		g.A++
	}

	override fun s(composer: q_2) {
		val it = d
		if (it != null) {
			for (set in it) {
				set.remove(composer.c)
			}
		}
		e.remove(composer)
	}

	override fun t(scope: w_2) {
		g.b.t(scope)
	}

	// Removes the keys of all collected composers from every pending set.
	fun u() {
		if (!e.isEmpty()) {
			val it = d
			if (it != null) {
				for (composer in e) {
					for (set in it) {
						set.remove(composer.c)
					}
				}
			}
			e.clear()
		}
	}
}
