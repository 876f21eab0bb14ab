package app.codec

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import compose.lowered.colorOf
import compose.lowered.textUnitOf

/** TextStyle's copy under its R8 name (Java callers name the TextStyle type itself). */
object u0_2 {
    /**
     * style.copy(...) with the parameters R8 kept and its $default mask over copy's 24 parameters (bit 0 color,
     * 1 fontSize, 2 fontWeight, 5 fontFamily, 7 letterSpacing, 17 lineHeight, 19 platformStyle as the first of the other two kept; the last is never given).
     */
    @JvmStatic fun a(
        style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, lineHeight: Long, unused1: Any?, unused2: Any?, default: Int,
    ): TextStyle {
        fun has(bit: Int) = default and (1 shl bit) == 0
        return style.copy(
            color = if (has(0)) colorOf(color) else style.color,
            fontSize = if (has(1)) textUnitOf(fontSize) else style.fontSize,
            fontWeight = if (has(2)) fontWeight else style.fontWeight,
            fontFamily = if (has(5)) fontFamily else style.fontFamily,
            letterSpacing = if (has(7)) textUnitOf(letterSpacing) else style.letterSpacing,
            lineHeight = if (has(17)) textUnitOf(lineHeight) else style.lineHeight,
            platformStyle = if (has(19)) unused1 as PlatformTextStyle? else style.platformStyle,
        )
    }
}
