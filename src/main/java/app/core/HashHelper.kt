package app.core

/**
 * String and hash building for the events' toString and hashCode (what R8 outlined from them).
 */
object HashHelper {
    /** One step of a data class hash: (hash + value's hash) times the multiplier. */
    fun combineHash(hash: Int, multiplier: Int, value: Any?): Int = (hash + value.hashCode()) * multiplier

    fun concat(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix

    fun finish(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    /** A colour given as "#RRGGBB" or "#AARRGGBB", or null when it is not one (the episode screen's series colour). */
    fun parse(hex: String): androidx.compose.ui.graphics.Color? =
        app.theme.parseColor(hex).takeIf { it != androidx.compose.ui.graphics.Color.Unspecified }
}
