package util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.color.rememberHexColor

/** A "#rrggbb" colour (app.ui.color's hex colour); Unspecified when the string names none. */
@Composable
fun colorFromHex(hex: String?): Color = rememberHexColor(hex)
