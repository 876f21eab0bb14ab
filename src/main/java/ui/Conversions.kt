package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** [px] pixels (an inset) in Dp at the current density (app.ui.pxToDp). */
@Composable
fun pxToDp(px: Int): Dp = app.ui.pxToDp(px)

/** The colour this string names ("#RRGGBB" or "#AARRGGBB"); transparent when it is empty or not a colour. */
fun String.toColor(): Color = colors.parseColor(this, Color.Transparent)
