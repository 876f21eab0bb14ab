package app.marketing

import android.content.Context
import com.lansano.rap.em.app.api.entities.MarketingCallout

/**
 * The callout shown to a user who neither subscribes nor has free access: the app's own, from its resources
 * (white on the brand's dark teal), with no link.
 */
fun Context.callout(): MarketingCallout = MarketingCallout(
    bannerBackgroundColor = "#FF0E7C86",
    buttonTextColor = "#FFFFFFFF",
    buttonTitle = getString(com.lansano.rap.em.app.R.string.callout_default_button),
    descriptionTextColor = "#FFFFFFFF",
    description = getString(com.lansano.rap.em.app.R.string.callout_default_description),
    linkUrl = "",
    title = getString(com.lansano.rap.em.app.R.string.callout_default_title),
    titleTextColor = "#FFFFFFFF",
)
