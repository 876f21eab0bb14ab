/*
 * A WebView that renders HTML strings handed to it rather than fetching pages, on a background
 * colour from app resources. loadHtml installs a new ImageAwareWebViewClient built from this view
 * and the base URL's host, enables JavaScript, keeps the HTML in inMemoryHtmlCopy, then loads it.
 */
package com.lansano.rap.em.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.lansano.rap.em.app.R
import app.shell.ImageAwareWebViewClient

class CustomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs, 0) {

    /**
     * Last HTML passed to loadHtml; null until the first call.
     */
    internal var inMemoryHtmlCopy: String? = null

    internal var imageUrlListener: ((String) -> Unit)? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.shell_purple))
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadHtml(html: String) {
        val host = Uri.parse("https://www.medpodcast.example/").host
        webViewClient = ImageAwareWebViewClient(this, host)
        settings.javaScriptEnabled = true
        inMemoryHtmlCopy = html
        // Relative links in the HTML resolve against this base URL, which matches the host given
        // to the client.
        loadDataWithBaseURL("https://www.medpodcast.example/", html, "text/html; charset=utf-8", null, "")
    }

    fun setOnImageUrlListener(onImageUrlListener: (String) -> Unit) {
        imageUrlListener = onImageUrlListener
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
