package format

/** The string concatenation that R8 outlined for the data-binding mapper's messages: [prefix] then [value]. */
object MetaFormatter {
    @JvmStatic
    fun concat(value: Any?, prefix: String): String = prefix + value
}
