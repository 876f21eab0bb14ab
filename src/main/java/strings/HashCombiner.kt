package strings

/**
 * Starts a builder with each part appended in order (what R8 outlined from string templates).
 */
object HashCombiner {
    fun builderOf(vararg parts: Any?): StringBuilder = StringBuilder().apply { parts.forEach { append(it) } }
}
