package g0

/** An inlined require's failure under its R8 name: throws IllegalArgumentException(message). */
object a_2 {
    @JvmStatic fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
