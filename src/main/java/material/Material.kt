package material

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

/**
 * The material local that the download dialog's actions are composed under: taken to be the minimum interactive
 * size, which [theme.DialogTheme] leaves unspecified so that the text buttons keep their own size (a guess).
 */
object MaterialLocals {
    @JvmField val materialLocal: ProvidableCompositionLocal<Dp> = LocalMinimumInteractiveComponentSize
}

/** material3's Text under an invented holder. */
object Texts {
    /** Text, compiled form (see app.sheet.l7_2.b, which takes the same arguments). */
    @JvmStatic fun text(
        text: String, modifier: androidx.compose.ui.Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?,
        letterSpacing: Long, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = app.sheet.l7_2.b(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default)
}
