package app.util

/**
 * String and hash building that R8 outlined from the app's data classes.
 */
object ArrayMapUtil {
    /** One step of a data class hash: (hash + the long's hash) times the multiplier. */
    @JvmStatic
    fun hashAppend(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun startBuilder(value: Long, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    @JvmStatic
    fun combine(first: String, second: String): String = first + second
}
