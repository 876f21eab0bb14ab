package deeplinks

import android.content.Context
import android.net.Uri

/**
 * Opens an app link in the app (the dashboard hands it its CME callout's url). The deep-link handler,
 * app/combine/DeeplinkHandler (MainActivity's deepLinkService), implements it, its handleUri being handleDeeplink.
 */
fun interface DeepLinkService {
    fun handleUri(context: Context, uri: Uri)
}
