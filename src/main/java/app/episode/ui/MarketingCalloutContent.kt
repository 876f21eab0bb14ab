/*
 * Renders a callout banner as a lazy list item, filling its colours and texts from either the
 * context's default callout or the supplied marketing callout. Nothing is rendered when hidden is
 * true, and the scope argument is not used.
 */
package app.episode.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.marketing.callout
import app.marketing.ui.calloutBanner
import app.ui.color.hexColor
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.User

/**
 * A composable that captures its parameters. Users who are neither active nor free see the
 * default callout; the others see [marketingCallout], which can be tapped.
 */
class MarketingCalloutContent(
    val hidden: Boolean,
    val user: User,
    val context: Context,
    val marketingCallout: MarketingCallout?,
    val onCalloutClick: (MarketingCallout) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        if (!hidden) {
            val activeOrFree = user.isActiveOrFree
            if (!activeOrFree) {
                val defaultCallout = context.callout()
                // Every colour goes through hexColor with Color.Transparent as its fallback, in
                // both branches.
                val backgroundColor = hexColor(defaultCallout.bannerBackgroundColor, Color.Transparent)
                val title = defaultCallout.title
                val titleColor = hexColor(defaultCallout.titleTextColor, Color.Transparent)
                val description = defaultCallout.description
                val descriptionColor = hexColor(defaultCallout.descriptionTextColor, Color.Transparent)
                val buttonTitle = defaultCallout.buttonTitle
                val buttonColor = hexColor(defaultCallout.buttonTextColor, Color.Transparent)
                // The default banner passes false as its last flag and no onClick, so unlike the
                // marketing banner it gets no tap handler here.
                calloutBanner(
                    Modifier.padding(top = 16.dp).padding(horizontal = 16.dp),
                    backgroundColor,
                    title,
                    titleColor,
                    buttonTitle,
                    buttonColor,
                    description,
                    descriptionColor,
                    false,
                )
            } else {
                val callout = marketingCallout
                // Active or free users with no marketing callout see no banner at all.
                if (callout != null) {
                    val backgroundColor = hexColor(callout.bannerBackgroundColor, Color.Transparent)
                    val title = callout.title
                    val titleColor = hexColor(callout.titleTextColor, Color.Transparent)
                    val description = callout.description
                    val descriptionColor = hexColor(callout.descriptionTextColor, Color.Transparent)
                    val buttonTitle = callout.buttonTitle
                    val buttonColor = hexColor(callout.buttonTextColor, Color.Transparent)
                    // This uses the same spacing as the default banner: 16 dp above and 16 dp on
                    // each side.
                    val modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp)
                    // The click handler captures the non-null local copy, so onCalloutClick
                    // receives the same callout that was drawn on this pass.
                    calloutBanner(
                        modifier,
                        backgroundColor,
                        title,
                        titleColor,
                        buttonTitle,
                        buttonColor,
                        description,
                        descriptionColor,
                        true,
                        onClick = { onCalloutClick(callout) },
                    )
                }
            }
        }
    }
}
