package app.util2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import compose.lowered.callComposable
import compose.lowered.colorOf

/** The R8 hub AppUtils' app composables as the lowered screens call them (the hub itself stays out). */
object AppUtils {
    /**
     * InfoBanner (app/util2/Banners.kt), as the lowered library calls it for the marketing callout. `$default` bits
     * as InfoBanner's: 4 buttonTitle, 5 buttonColor, 8 showButton, 9 isButtonEnabled, 10 onClick.
     */
    @JvmStatic fun calloutFull(
        modifier: Modifier?, backgroundColor: Long, title: String, titleColor: Long, buttonTitle: String?,
        buttonColor: Long, description: String, descriptionColor: Long, showButton: Boolean, isButtonEnabled: Boolean,
        onClick: Function0<*>?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = callComposable(composer, 0) {
        fun has(bit: Int) = default and (1 shl bit) == 0
        InfoBanner(
            modifier = modifier ?: Modifier,
            backgroundColor = colorOf(backgroundColor),
            title = title,
            titleColor = colorOf(titleColor),
            buttonTitle = if (has(4)) buttonTitle else "",
            buttonColor = if (has(5)) colorOf(buttonColor) else Color.Unspecified,
            description = description,
            descriptionColor = colorOf(descriptionColor),
            showButton = if (has(8)) showButton else true,
            isButtonEnabled = if (has(9)) isButtonEnabled else true,
            onClick = if (has(10) && onClick != null) ({ onClick.invoke(); Unit }) else ({}),
        )
    }
}
