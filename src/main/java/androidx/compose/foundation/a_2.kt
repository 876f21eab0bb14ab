package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import compose.lowered.colorOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape

/** foundation's BackgroundKt and ClickableKt under their R8 names; colours come packed. */
object a_2 {
    /** background(color, shape) */
    @JvmStatic fun b(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(colorOf(color), shape)

    /** clickable(enabled = true, onClickLabel = null, role, onClick); every caller's $default mask (15) leaves role null. */
    @JvmStatic fun d(modifier: Modifier, role: Any?, onClick: Function0<*>, default: Int): Modifier =
        modifier.clickable(role = if (default and 4 != 0) null else role as Role?) { onClick() }

    /** clickable(interactionSource, indication, enabled, onClickLabel, role, onClick) with its $default mask (bit 2 enabled, 3 onClickLabel, 4 role). */
    @JvmStatic fun c(
        modifier: Modifier, interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean,
        onClickLabel: String?, onClick: Function0<*>, default: Int,
    ): Modifier = modifier.clickable(
        interactionSource, indication, if (default and 4 != 0) true else enabled,
        if (default and 8 != 0) null else onClickLabel, null,
    ) { onClick() }

    /** clickable, as [d], on a modifier that may be null (the caller's own, not yet defaulted): null is Modifier. */
    @JvmStatic @JvmName("clickableOrDefault") fun d(modifier: Modifier?, role: Any?, onClick: Function0<*>, default: Int): Modifier =
        d(modifier ?: Modifier, role, onClick, default)

    /** background(brush, shape) with its $default mask (bit 1 shape: RectangleShape; alpha is always the default). */
    @JvmStatic fun a(modifier: Modifier, brush: Brush, shape: Shape?, default: Int): Modifier =
        modifier.background(brush, if (default and 2 != 0 || shape == null) RectangleShape else shape)
}
