package util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colour a hex string names (app.ui.color.rememberHexColor), under this package. */
@Composable
fun rememberHexColor(hex: String?): Color = app.ui.color.rememberHexColor(hex)
