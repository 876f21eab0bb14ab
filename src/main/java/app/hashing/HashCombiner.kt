package app.hashing

/** String joining that R8 outlined from the app's templates. */
object HashCombiner {
    @JvmStatic
    fun combine(first: String, second: String): String = first + second

    @JvmStatic
    fun concat(first: String, second: Any?): String = first + second
}
