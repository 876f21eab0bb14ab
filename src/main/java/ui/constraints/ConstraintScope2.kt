package ui.constraints

import java.util.ArrayList

/**
 * Hands out reusable [ConstraintRefs] and keeps a running hash of the applied constraints.
 */
class ConstraintScope2 {
    var hash = 0
    var helper: z8.i_2? = null
    val pending = ArrayList<Any?>()
    val maxSize = 1000
    var nextSize = 1000
    var refCount = 0
    val refs = ArrayList<ConstraintRefs>()

    /** Mixes [i1] into [hash] with prime 1009, modulo 1000000007. */
    fun updateHash(i1: Int) {
        // A worked example: with hash 2 and i1 5, the result is (2*1009+5) % 1000000007 = 2023.
        hash = (hash * 1009 + i1) % 1000000007
    }

    /** Clears the pending entries and restarts ids, hash and reference counting. */
    fun reset() {
        pending.clear()
        // The refs list is kept, so refs created earlier are handed out again after a reset.
        nextSize = maxSize
        hash = 0
        refCount = 0
    }

    /** Returns the next reference, reusing one created in an earlier pass when available. */
    fun createRef(): ConstraintRefs {
        // Ids start at 1: the first call after reset reads index 0 and creates id 1 if that slot
        // is empty.
        val index = refCount++
        var ref = refs.getOrNull(index)
        if (ref == null) {
            ref = ConstraintRefs(refCount)
            refs.add(ref)
        }
        return ref
    }

    /** Returns the helper bound to this scope, creating it on first use. */
    fun getHelper(): z8.i_2 {
        var current = helper
        if (current == null) {
            // The helper survives reset() and is created only once per scope.
            current = z8.i_2(this, 1)
            helper = current
        }
        return current
    }

    /** Attaches [constrainBlock] for [h] to this modifier. */
    fun x1.t_2.constrainAs(h: ConstraintRefs, constrainBlock: (ConstraintScopeRefs) -> Unit): x1.t_2 {
        return this.l0(ConstrainAsModifier(h, constrainBlock))
    }
}
