/*
 * Supplies a ConstraintKey of ref and constrainBlock as parent data and ignores the incoming
 * value; equality and hashing use only constrainBlock, so ref does not affect them.
 */
package ui.constraints

import u2.z0_2
import x2.v1_2

/** Modifier element that attaches a [ConstraintKey] as parent data. */
class ConstrainAsModifier(
    val ref: ConstraintRefs,
    val constrainBlock: (ConstraintScopeRefs) -> Unit,
) : v1_2(), z0_2 {

    override fun u3.c_2.d(parentData: Any?): Any? {
        return ConstraintKey(ref, this@ConstrainAsModifier.constrainBlock)
    }

    override fun equals(other: Any?): Boolean {
        return constrainBlock == if (other is ConstrainAsModifier) other.constrainBlock else null
    }

    override fun hashCode(): Int {
        return constrainBlock.hashCode()
    }
}
