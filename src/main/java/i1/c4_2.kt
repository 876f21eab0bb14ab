package i1

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import compose.lowered.colorOf
import compose.lowered.lambdaOf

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
    /**
     * AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape, containerColor,
     * iconContentColor, titleContentColor, textContentColor, tonalElevation, properties), as source-form code calls it
     * (R8 dropped the icon, always absent); [title] is a composable lambda object. A content colour of 0, as the
     * callers pass a defaulted one, and a tonal elevation of 0 take the library's defaults.
     */
    @Composable @JvmStatic fun a(
        onDismissRequest: () -> Unit, confirmButton: @Composable () -> Unit, modifier: Modifier,
        dismissButton: @Composable () -> Unit, title: Any?, text: @Composable () -> Unit, shape: Shape, containerColor: Color,
        iconContentColor: Long, titleContentColor: Long, textContentColor: Long, tonalElevation: Float, properties: DialogProperties,
    ) {
        fun color(packed: Long, default: Color) = if (packed == 0L) default else colorOf(packed)
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = confirmButton,
            modifier = modifier,
            dismissButton = dismissButton,
            title = title?.let { lambdaOf<@Composable () -> Unit>(it) },
            text = text,
            shape = shape,
            containerColor = containerColor,
            iconContentColor = color(iconContentColor, AlertDialogDefaults.iconContentColor),
            titleContentColor = color(titleContentColor, AlertDialogDefaults.titleContentColor),
            textContentColor = color(textContentColor, AlertDialogDefaults.textContentColor),
            tonalElevation = if (tonalElevation == 0f) AlertDialogDefaults.TonalElevation else tonalElevation.dp,
            properties = properties,
        )
    }
}

/** material3's IconKt (see app.sheet.r1_2). */
object r1_2 {
    /** Icon(imageVector, contentDescription, modifier, tint) */
    @JvmStatic fun b(icon: androidx.compose.ui.graphics.vector.ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
        app.sheet.r1_2.b(icon, contentDescription, modifier, tint, composer, changed, default)
}
