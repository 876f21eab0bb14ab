package i1

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** The material3 hub app.sheet.c4_2 under its package here (see there). */
object c4_2 {
    /** HorizontalDivider(modifier, thickness, color) with its $default mask (see app.sheet.c4_2.g) */
    @JvmStatic fun g(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) =
        app.sheet.c4_2.g(modifier, thickness, color, composer, changed, default)

    /** IconButton(onClick, modifier, enabled, colors, content) with its $default mask (see app.sheet.c4_2.h) */
    @JvmStatic fun h(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, colors: androidx.compose.material3.IconButtonColors?,
        content: Function2<*, *, *>, composer: Composer, changed: Int, default: Int,
    ) = app.sheet.c4_2.h(onClick, modifier, enabled, colors, content, composer, changed, default)
}

/** material3's IconKt (see app.sheet.r1_2). */
object r1_2 {
    /** Icon(imageVector, contentDescription, modifier, tint) */
    @JvmStatic fun b(icon: androidx.compose.ui.graphics.vector.ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
        app.sheet.r1_2.b(icon, contentDescription, modifier, tint, composer, changed, default)
}
