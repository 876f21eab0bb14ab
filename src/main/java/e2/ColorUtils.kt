package e2

/** Color(argb), packed, under an invented holder (see p_2.c). */
object ColorUtils {
    @JvmStatic fun toColor(argb: Int): Long = p_2.c(argb)
}
