package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import compose.lowered.colorOf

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
}
