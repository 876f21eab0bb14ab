package app.ui.color

import androidx.compose.ui.graphics.Color
import app.theme.parseColor

/** A colour given as a hex string, or [fallback] when it is empty or not one. */
fun hexColor(hex: String?, fallback: Color): Color = parseColor(hex).let { if (it == Color.Unspecified) fallback else it }
