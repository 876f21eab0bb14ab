/*
 * Opens web links in a custom tab when a custom tabs session is set, and otherwise through a plain
 * ACTION_VIEW intent. bindService stores the context and starts binding to the browser's service
 * through a CustomTabServiceConnection that holds this object. Once this object is registered as a
 * lifecycle observer, ON_DESTROY unbinds the service and clears the session and context.
 * bindService must run before launchUrl, or neither path has a context to use.
 */
package com.lansano.rap.em.app.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import customtab.CustomTabCallback
import customtab.CustomTabServiceConnection
import util.getColorCompat
import java.util.regex.Pattern

class ChromeCustomTab : LifecycleObserver {
    var connection: CustomTabsServiceConnection? = null
    var session: CustomTabsClient? = null
    var context: Context? = null

    fun bindService(context: Context) {
        this.context = context
        // Binding is skipped while a session exists, so repeated calls do not open new
        // connections.
        if (session == null) {
            connection = CustomTabServiceConnection(this)
            CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", connection!!)
        }
    }

    fun launchUrl(url: String) {
        // Prefix URLs that lack an http(s) scheme.
        val p = Pattern.compile("^(http(s)?)://.*$")
        val urlWithHttp = if (p.matcher(url).matches()) url else "http://$url"
        if (session != null) {
            context?.let {
                val toolbarColor = getColorCompat(it, 2131099739)
                val customTabsSession = session!!.newSession(CustomTabCallback())
                val customTabsIntent = CustomTabsIntent.Builder(customTabsSession)
                    .setToolbarColor(toolbarColor)
                    .setShowTitle(true)
                    .build()
                // Assigning the flags replaces whatever the builder set. NEW_TASK lets the stored
                // context start the tab even when that context is not an activity.
                customTabsIntent.intent.flags =
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                customTabsIntent.launchUrl(it, Uri.parse(urlWithHttp))
            }
        } else {
            context?.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlWithHttp)))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onContainerDestroyed() {
        connection?.let {
            context?.unbindService(it)
            session = null
            context = null
        }
    }
}
