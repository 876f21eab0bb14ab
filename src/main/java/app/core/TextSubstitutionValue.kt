/*
 * Holds a text value together with its substitute, a flag for whether the substitute is shown, and
 * an optional cached layout object, and compares by value across all four fields.
 */
package app.core

import app.codec.TextValue

class TextSubstitutionValue(val original: TextValue, var substitution: TextValue) {
    var isShowingSubstitution: Boolean = false
    var layoutCache: AuthService? = null

    /**
     * Equality and the hash both cover the three mutable fields, so changing substitution,
     * isShowingSubstitution or layoutCache changes both results.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSubstitutionValue) return false
        if (original != other.original) return false
        if (substitution != other.substitution) return false
        if (isShowingSubstitution != other.isShowingSubstitution) return false
        if (layoutCache != other.layoutCache) return false
        return true
    }

    /**
     * Combines the fields with the factor 31 in declaration order; a null layoutCache contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = original.hashCode()
        result = 31 * result + substitution.hashCode()
        result = 31 * result + isShowingSubstitution.hashCode()
        result = 31 * result + (layoutCache?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextSubstitutionValue(original=$original, substitution=$substitution, isShowingSubstitution=$isShowingSubstitution, layoutCache=$layoutCache)"
    }
}
