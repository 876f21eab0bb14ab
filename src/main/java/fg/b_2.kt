package fg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.color.hexColor
import com.lansano.rap.em.app.api.entities.AccountCallout
import compose.lowered.callComposable
import compose.lowered.colorOf

/** The R8 hub fg.b_2's callout banners, as the lowered account screen calls them. */
object b_2 {
    /**
     * An account callout (its theme's colours, title, description and button, such as CLOSE): [onClick] on its button,
     * which shows while [withButton].
     */
    @JvmStatic fun b(modifier: Modifier, callout: AccountCallout, withButton: Boolean, onClick: Function0<*>, composer: Composer, changed: Int) =
        callComposable(composer, 0) {
            CalloutBanner(
                modifier, hexColor(callout.bannerBackgroundColor, Color.Unspecified), callout.title,
                hexColor(callout.titleTextColor, Color.Unspecified), if (withButton) callout.buttonTitle else null,
                hexColor(callout.buttonTextColor, Color.Unspecified), callout.description,
                hexColor(callout.descriptionTextColor, Color.Unspecified),
            ) { onClick() }
        }

    /**
     * A callout banner: title, description and, with a [buttonTitle], a button for [onClick]. `default` bit 4 no
     * button title, 5 its colour, 8 and 9 the two flags (false at every call; what they switch is not known, so they
     * are not read), 10 no click.
     */
    @JvmStatic fun e(
        modifier: Modifier, backgroundColor: Long, title: String, titleColor: Long, buttonTitle: String?, buttonTextColor: Long,
        description: String, descriptionColor: Long, first: Boolean, second: Boolean, onClick: Function0<*>?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        fun has(bit: Int) = default and (1 shl bit) == 0
        callComposable(composer, 0) {
            CalloutBanner(
                modifier, colorOf(backgroundColor), title, colorOf(titleColor), if (has(4)) buttonTitle else null,
                if (has(5)) colorOf(buttonTextColor) else Color.Unspecified, description, colorOf(descriptionColor),
            ) { if (has(10)) onClick?.invoke() }
        }
    }
}

/** A rounded banner in [backgroundColor] (the surface variant when it has none). */
@Composable
private fun CalloutBanner(
    modifier: Modifier, backgroundColor: Color, title: String, titleColor: Color, buttonTitle: String?,
    buttonTextColor: Color, description: String, descriptionColor: Color, onClick: () -> Unit,
) {
    val background = if (backgroundColor.isSpecified) backgroundColor else MaterialTheme.colorScheme.surfaceVariant
    Column(modifier.fillMaxWidth().background(background, RoundedCornerShape(8.dp)).padding(16.dp)) {
        Text(title, color = titleColor, fontWeight = FontWeight.Bold)
        Text(description, Modifier.padding(top = 4.dp), color = descriptionColor)
        if (!buttonTitle.isNullOrEmpty()) {
            TextButton(onClick = onClick) { Text(buttonTitle, color = buttonTextColor) }
        }
    }
}
