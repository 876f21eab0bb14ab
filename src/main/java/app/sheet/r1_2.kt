/*
 * Forwards lowered Icon calls to material3's Icon, one for an ImageVector and one for a Painter,
 * each run through callComposable with the caller's composer. The default mask picks the optional
 * arguments: value 4 uses the empty Modifier instead of the passed one, and value 8 uses
 * LocalContentColor's current colour instead of the packed tint. The changed mask is accepted but
 * not read.
 */
package app.sheet

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import compose.lowered.callComposable
import compose.lowered.colorOf

/** material3's IconKt under its R8 name; `default` bit 2 modifier, bit 3 tint (LocalContentColor). */
object r1_2 {
    /** Icon(imageVector, contentDescription, modifier, tint) */
    @JvmStatic fun b(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
        callComposable(composer, 0) {
            // With default 12 both passed values are ignored; when bit 4 is clear the modifier
            // must be non-null, or !! throws.
            Icon(icon, contentDescription, if (default and 4 != 0) Modifier else modifier!!,
                if (default and 8 != 0) LocalContentColor.current else colorOf(tint))
        }

    /** Icon(painter, contentDescription, modifier, tint) */
    @JvmStatic fun a(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
        callComposable(composer, 0) {
            // Same rule as the vector form: default 0 uses the passed modifier and colorOf(tint).
            Icon(painter, contentDescription, if (default and 4 != 0) Modifier else modifier!!,
                if (default and 8 != 0) LocalContentColor.current else colorOf(tint))
        }
}
