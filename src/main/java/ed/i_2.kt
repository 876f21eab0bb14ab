package ed

/** R8 hub: the start of a data class's toString outline. */
object i_2 {
    /** StringBuilder(a).append(b).append(c).append(d).append(e) */
    @JvmStatic fun l(a: String, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)
}
