@file:JvmName("ColorSchemeFields")
package app.sheet

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color
import compose.lowered.colorOf
import compose.lowered.packed

/** material3's ColorScheme under its R8 name. */
typealias w0_2 = ColorScheme
/** material3's Typography under its R8 name. */
typealias a8_2 = androidx.compose.material3.Typography

// ColorScheme's fields under their R8 names (declaration order), packed, for lowered Kotlin files that import them.
/** surface */
val ColorScheme.p: Long get() = surface.packed()
/** onSurface */
val ColorScheme.q: Long get() = onSurface.packed()

/** material3's ColorSchemeKt under its R8 name. */
object y0_2 {
    /** LocalColorScheme (internal to the library; lowered code consumes it) */
    @JvmField val a: ProvidableCompositionLocal<ColorScheme> = compose.lowered.Compiled.localColorScheme()

    /**
     * lightColorScheme(...) with its two $default masks over the 36 colours (bit i of the first mask for colour i <
     * 32, of the second for the rest): a set bit takes the library's light default, surfaceTint's (19) is primary.
     */
    @JvmStatic fun e(
        c0: Long, c1: Long, c2: Long, c3: Long, c4: Long, c5: Long, c6: Long, c7: Long, c8: Long, c9: Long, c10: Long, c11: Long,
        c12: Long, c13: Long, c14: Long, c15: Long, c16: Long, c17: Long, c18: Long, c19: Long, c20: Long, c21: Long, c22: Long,
        c23: Long, c24: Long, c25: Long, c26: Long, c27: Long, c28: Long, c29: Long, c30: Long, c31: Long, c32: Long, c33: Long,
        c34: Long, c35: Long, default: Int, default1: Int,
    ): ColorScheme {
        val given = longArrayOf(c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18, c19, c20,
            c21, c22, c23, c24, c25, c26, c27, c28, c29, c30, c31, c32, c33, c34, c35)
        val defaults = colorsOf(lightColorScheme())
        val colors = LongArray(36) { i ->
            val isDefault = if (i < 32) default and (1 shl i) != 0 else default1 and (1 shl (i - 32)) != 0
            if (isDefault) defaults[i] else given[i]
        }
        if (default and (1 shl 19) != 0) colors[19] = colors[0]
        return schemeOf(colors)
    }

    /** The ColorScheme constructor (its JVM form takes a marker that Java can't pass), the 36 colours in its order. */
    @JvmStatic fun colorScheme(
        c0: Long, c1: Long, c2: Long, c3: Long, c4: Long, c5: Long, c6: Long, c7: Long, c8: Long, c9: Long, c10: Long, c11: Long,
        c12: Long, c13: Long, c14: Long, c15: Long, c16: Long, c17: Long, c18: Long, c19: Long, c20: Long, c21: Long, c22: Long,
        c23: Long, c24: Long, c25: Long, c26: Long, c27: Long, c28: Long, c29: Long, c30: Long, c31: Long, c32: Long, c33: Long,
        c34: Long, c35: Long,
    ): ColorScheme = schemeOf(longArrayOf(c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18,
        c19, c20, c21, c22, c23, c24, c25, c26, c27, c28, c29, c30, c31, c32, c33, c34, c35))

    private fun colorsOf(s: ColorScheme): LongArray = listOf(
        s.primary, s.onPrimary, s.primaryContainer, s.onPrimaryContainer, s.inversePrimary, s.secondary, s.onSecondary,
        s.secondaryContainer, s.onSecondaryContainer, s.tertiary, s.onTertiary, s.tertiaryContainer, s.onTertiaryContainer,
        s.background, s.onBackground, s.surface, s.onSurface, s.surfaceVariant, s.onSurfaceVariant, s.surfaceTint,
        s.inverseSurface, s.inverseOnSurface, s.error, s.onError, s.errorContainer, s.onErrorContainer, s.outline,
        s.outlineVariant, s.scrim, s.surfaceBright, s.surfaceContainer, s.surfaceContainerHigh, s.surfaceContainerHighest,
        s.surfaceContainerLow, s.surfaceContainerLowest, s.surfaceDim,
    ).map { it.packed() }.toLongArray()

    private fun schemeOf(c: LongArray): ColorScheme {
        fun k(i: Int): Color = colorOf(c[i])
        return ColorScheme(k(0), k(1), k(2), k(3), k(4), k(5), k(6), k(7), k(8), k(9), k(10), k(11), k(12), k(13), k(14),
            k(15), k(16), k(17), k(18), k(19), k(20), k(21), k(22), k(23), k(24), k(25), k(26), k(27), k(28), k(29), k(30),
            k(31), k(32), k(33), k(34), k(35))
    }
}

/** Typography's bodySmall under its R8 name (its twelfth style). */
val androidx.compose.material3.Typography.l: androidx.compose.ui.text.TextStyle get() = bodySmall
