package e2

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import compose.lowered.colorOf

/** ColorFilter.tint(color, blendMode) (BlendModeColorFilter under its R8 name), the blend mode as its value (5 SrcIn). */
fun m_2(color: Long, blendMode: Int): ColorFilter = ColorFilter.tint(colorOf(color), if (blendMode == 5) BlendMode.SrcIn else BlendMode.SrcIn)
