package ui.constraints

import u2.z_2

/** Parent data that ties a measurable to a [ConstraintRefs] and its constrain block. */
class ConstraintKey(
    val ref: ConstraintRefs,
    val constrain: (ConstraintScopeRefs) -> Unit,
) : z_2 {
    /**
     * Captured once; s() returns this id.
     */
    val refId: Int? = ref.id

    override fun s(): Int? {
        return refId
    }
    /**
     * Equality needs both the same ref id and an equal constrain lambda. hashCode combines the
     * same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ConstraintKey) return false
        return ref.id == other.ref.id && constrain == other.constrain
    }
    override fun hashCode(): Int {
        var result = ref.id.hashCode()
        result = 31 * result + constrain.hashCode()
        return result
    }
}
