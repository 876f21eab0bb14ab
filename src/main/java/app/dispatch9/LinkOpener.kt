package app.dispatch9

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.content2.LinkConfig

/**
 * Opens a marketing item's link in a Custom Tab, as MarketingPresenter calls it: `LinkOpener(context, linkConfig)`
 * then `openLink(uri, referrerHost)`; a non-empty [referrerHost] goes with the link as its referrer.
 */
class LinkOpener(val context: Context, val linkConfig: LinkConfig) {
    operator fun invoke(uri: Uri, referrerHost: String) {
        if (uri.toString().isEmpty()) return
        val intent = CustomTabsIntent.Builder().build()
        if (referrerHost.isNotEmpty()) {
            intent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://$referrerHost"))
        }
        intent.launchUrl(context, uri)
    }
}
