/*
 * Holds a named string setting with an enabled flag and gives it value equality over all three
 * fields, so settings compare and hash consistently in sets and maps.
 */
package app.content

class ContentSetting(
    val name: String,
    val value: String,
    val enabled: Boolean
) {
    /**
     * Two settings are equal only when enabled, name and value all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentSetting) return false
        if (enabled != other.enabled) return false
        if (name != other.name) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from enabled and folds in name, then value, with multiplier 31, so settings equal
        // under equals always hash alike.
        var result = enabled.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + value.hashCode()
        return result
    }

    override fun toString(): String = "ContentSetting(isEnabled=$enabled, name=$name, value=$value)"

    /** A copy with the given fields changed, as the presenter's toggle calls it. */
    fun copy(name: String = this.name, value: String = this.value, enabled: Boolean = this.enabled) =
        ContentSetting(name, value, enabled)
}
