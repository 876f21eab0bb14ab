/*
 * Builds the app's Material3 card banners. CalloutBanner turns a Callout's hex colour strings into
 * colours and passes them to InfoBanner. InfoBanner and AnnotatedBanner differ only in whether the
 * description is a plain String or an AnnotatedString. Both wrap that text in a composable and
 * hand it to BannerCard, which draws the title, the description and an optional button.
 */
package app.util2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import colors.parseColor
import com.lansano.rap.em.app.api.entities.Callout

// The banners, moved here from the R8 hub app/util2/AppUtils.kt (which stays out).

@Composable
fun CalloutBanner(modifier: Modifier, callout: Callout, showButton: Boolean, onClick: () -> Unit) {
    // isButtonEnabled is false here, so a callout's button, when shown, is drawn disabled. Tapping
    // the card itself still calls onClick.
    InfoBanner(
        modifier = modifier,
        backgroundColor = parseColor(callout.bannerBackgroundColor),
        title = callout.title,
        titleColor = parseColor(callout.titleTextColor),
        buttonTitle = callout.buttonTitle,
        buttonColor = parseColor(callout.buttonTextColor),
        description = callout.description,
        descriptionColor = parseColor(callout.descriptionTextColor),
        showButton = showButton,
        isButtonEnabled = false,
        onClick = onClick,
    )
}

/**
 * description is a composable slot, so each wrapper decides how the description text is styled
 * before it reaches the card.
 */
@Composable
fun BannerCard(
    modifier: Modifier,
    backgroundColor: Color,
    title: String,
    titleColor: Color,
    buttonTitle: String?,
    buttonColor: Color,
    description: @Composable () -> Unit,
    showButton: Boolean,
    isButtonEnabled: Boolean,
    onClick: () -> Unit,
) {
    // RoundedCornerShape(8) takes a percentage of the shorter side: a card 100 dp tall gets 8 dp
    // corners. Because clickable is on the card, a tap anywhere on it calls onClick.
    Card(
        modifier = modifier.clickable { onClick() }.fillMaxWidth(),
        shape = RoundedCornerShape(8),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
    ) {
        // Children stack top to bottom (title, description, then the button) inside 16 dp padding.
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = title, color = titleColor)
            description()
            // The button appears only when requested and given a title. The whole card
            // calls onClick either way.
            if (showButton && buttonTitle != null) {
                TextButton(onClick = onClick, enabled = isButtonEnabled) {
                    Text(text = buttonTitle, color = buttonColor)
                }
            }
        }
    }
}

/**
 * AnnotatedBanner always requests the button, enabled. The button still appears only if
 * buttonTitle is non-null.
 */
@Composable
fun AnnotatedBanner(
    modifier: Modifier,
    backgroundColor: Color,
    title: String,
    titleColor: Color,
    buttonTitle: String?,
    buttonColor: Color,
    description: AnnotatedString,
    descriptionColor: Color,
    onClick: () -> Unit,
) {
    BannerCard(
        modifier = modifier,
        backgroundColor = backgroundColor,
        title = title,
        titleColor = titleColor,
        buttonTitle = buttonTitle,
        buttonColor = buttonColor,
        description = { Text(text = description, color = descriptionColor) },
        showButton = true,
        isButtonEnabled = true,
        onClick = onClick,
    )
}

/**
 * buttonTitle defaults to "", which is non-null. With the defaults, showButton is true, so
 * BannerCard renders a TextButton with an empty label.
 */
@Composable
fun InfoBanner(
    modifier: Modifier,
    backgroundColor: Color,
    title: String,
    titleColor: Color,
    buttonTitle: String? = "",
    buttonColor: Color = Color.Unspecified,
    description: String,
    descriptionColor: Color,
    showButton: Boolean = true,
    isButtonEnabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    BannerCard(
        modifier = modifier,
        backgroundColor = backgroundColor,
        title = title,
        titleColor = titleColor,
        buttonTitle = buttonTitle,
        buttonColor = buttonColor,
        description = { Text(text = description, color = descriptionColor) },
        showButton = showButton,
        isButtonEnabled = isButtonEnabled,
        onClick = onClick,
    )
}
