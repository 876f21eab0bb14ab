package app.shell

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.dispatch9.Counter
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
        val authService = (webView.context as MainActivity).authService

        Counter(
            webView.context,
            authService
        ).track(url, errorMessage.orEmpty())

        // Always true, so the WebView never loads any URL itself.
        return true
    }
}
