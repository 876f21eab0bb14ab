/*
 * Wraps an optional BoneProperties with value semantics: equality, hash and text all derive from
 * that one field, and two builders both holding null are equal.
 */
package skeleton

class BoneBuilder {

    var boneProperties: BoneProperties? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoneBuilder) return false
        if (boneProperties != other.boneProperties) return false
        return true
    }

    override fun hashCode(): Int {
        return boneProperties?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BoneBuilder(boneProperties=$boneProperties)"
    }


}
