package theming

import androidx.compose.runtime.Composer

/** A theme colour string as a packed Color under an invented holder (hg.f_2.l). */
object Colors {
    @JvmStatic fun parseThemeColor(color: String?, fallback: Long, composer: Composer, default: Int): Long =
        hg.f_2.l(color, fallback, composer, default)
}
