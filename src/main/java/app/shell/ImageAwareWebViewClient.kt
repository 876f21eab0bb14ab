package app.shell

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import com.lansano.rap.em.app.MainActivity
import com.lansano.rap.em.app.widget.CustomWebView
import java.util.regex.Pattern

internal class ImageAwareWebViewClient(
    private val webView: CustomWebView,
    private val errorMessage: String?
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        val urlString = url.toString()
        when {
            Pattern.compile("(http(s?):)([/|.|\\w|\\s|-])*\\.(?:jpg|jpeg|gif|png)").matcher(urlString).matches() -> {
                // Without a listener, image URLs fall through to tracking.
                webView.imageUrlListener?.apply {
                    invoke(url.toString())
                    return true
                }
            }
        }

        // The cast requires the view to live in MainActivity.
        val activity = webView.context as MainActivity

        // The link opener [G] (the first commit's Counter(context, authService).track(url, host), another class
        // than the profile's Counter): a link on the page's own host goes to the deep-link handler, any other
        // opens in a Custom Tab.
        if (url.host == errorMessage) activity.deepLinkService.handleDeeplink(activity, url)
        else CustomTabsIntent.Builder().build().launchUrl(activity, url)

        // Always true, so the WebView never loads any URL itself.
        return true
    }
}
