/*
 * Gives material3's fifteen baseline text styles as static fields, so that code can read each
 * style as a plain field off this object.
 */
package k1

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/** material3's TypographyTokens under its R8 name (the baseline styles, which Typography() defaults to), in name order. */
object y_2 {
    /**
     * Declared before the fields because property initializers run in order; placed after them, it
     * would still be null when the fields read it. All fifteen styles come from this one default
     * instance.
     */
    private val baseline = Typography()
    @JvmField val a: TextStyle = baseline.bodyLarge
    @JvmField val b: TextStyle = baseline.bodyMedium
    @JvmField val c: TextStyle = baseline.bodySmall
    @JvmField val d: TextStyle = baseline.displayLarge
    @JvmField val e: TextStyle = baseline.displayMedium
    @JvmField val f: TextStyle = baseline.displaySmall
    @JvmField val g: TextStyle = baseline.headlineLarge
    @JvmField val h: TextStyle = baseline.headlineMedium
    @JvmField val i: TextStyle = baseline.headlineSmall
    @JvmField val j: TextStyle = baseline.labelLarge
    @JvmField val k: TextStyle = baseline.labelMedium
    @JvmField val l: TextStyle = baseline.labelSmall
    @JvmField val m: TextStyle = baseline.titleLarge
    @JvmField val n: TextStyle = baseline.titleMedium
    @JvmField val o: TextStyle = baseline.titleSmall
}
