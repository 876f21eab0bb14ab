/*
 * Opens a URL in a Custom Tab with an opaque themed toolbar when a tabs-service session is
 * present, and otherwise with a plain VIEW intent. The type chosen by the constructor sets its
 * lifecycle role. Type 0 binds the tabs service in connect and unbinds it on ON_DESTROY. Type 1
 * hands a stored result bundle to its listener on ON_START and removes itself as an observer on
 * ON_DESTROY. launchUrl takes the Custom Tab path only while session is non-null, and this class
 * itself only ever clears session.
 */
package app.shell

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import androidx.core.content.ContextCompat
import app.core3.ContinueListeningContent
import app.core3.EmptyEpisodesContent
import app.core3.StateEvent
import app.dispatch12.TaggedDispatcher
import app.dispatch9.Counter
import app.dispatch9.LaunchRequest
import colors.ColorParams
import com.lansano.rap.em.app.R
import launch.IntentBuilder
import observers.ObserverHost
import results.ResultListener
import session.SessionBinder
import tabservice.ServiceProxy
import java.util.regex.Pattern

class CustomTabsLauncher private constructor(
    private val type: Int,
    private val fragmentManager: androidx.fragment.app.e_2?,
    private val resultListener: ResultListener?,
    private val observerHost: ObserverHost?
) : ContinueListeningContent {
    /**
     * Kept so that ON_DESTROY unbinds the same connection object that connect bound.
     */
    @JvmField
    var connection: CustomTabsConnection? = null

    @JvmField
    var context: Context? = null

    /**
     * launchUrl casts first to ServiceProxy and second to ComponentName, so any value stored here
     * must hold those types.
     */
    @JvmField
    var session: Counter? = null

    /**
     * Type 0 is the service-binding role; it needs none of the other collaborators.
     */
    constructor() : this(0, null, null, null)

    /**
     * Type 1 is the result-delivery role; onStateChanged dereferences all three arguments with !!,
     * so they must not be null.
     */
    constructor(
        fragmentManager: androidx.fragment.app.e_2,
        resultListener: ResultListener,
        observerHost: ObserverHost
    ) : this(1, fragmentManager, resultListener, observerHost)

    /**
     * The context is stored even when a session already exists; only the binding is skipped in
     * that case.
     */
    fun connect(context: Context) {
        this.context = context
        if (session != null) return
        val tabsConnection = CustomTabsConnection(this)
        connection = tabsConnection
        tabsConnection.applicationContext = context.applicationContext
        val customTabsIntent = Intent("android.support.customtabs.action.CustomTabsService")
        customTabsIntent.setPackage("com.android.chrome")
        // BIND_AUTO_CREATE starts the service if it is not running, and BIND_WAIVE_PRIORITY keeps
        // the binding from raising the service process's priority.
        context.bindService(customTabsIntent, tabsConnection, Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY)
    }

    fun launchUrl(input: String) {
        val url = input.ensureScheme()
        val client = session
        if (client != null) {
            context?.let { context ->
                val color = ContextCompat.getColor(context, R.color.inversePrimaryLight)
                // Type 2 takes the else branch of ErrorConsumer, which closes all media.
                val binder = SessionBinder(ErrorConsumer(2))
                // Falls back to a builder without a session when the service refuses or fails
                val tabsSession = try {
                    // A false result or a RemoteException both leave tabsSession null, and the
                    // builder is then created without a session.
                    if ((client.first as ServiceProxy).newSession(binder)) {
                        TaggedDispatcher(27, binder, client.second as ComponentName)
                    } else {
                        null
                    }
                } catch (e: RemoteException) {
                    null
                }
                // Setting the top byte with OR -0x1000000 forces the alpha to 0xFF, so the toolbar
                // color is always fully opaque.
                val builder = IntentBuilder(tabsSession)
                (builder.colorParams as ColorParams).toolbarColor = color or -0x1000000
                (builder.intent as Intent).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
                val request: LaunchRequest = builder.build()
                val intent = request.intent as Intent
                // FLAG_ACTIVITY_NEW_TASK lets the stored context start the activity even when it
                // is not an Activity, and NO_HISTORY drops the tab from the back stack once the
                // user leaves it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_HISTORY
                intent.data = Uri.parse(url)
                ContextCompat.startActivity(context, intent, request.startOptions as Bundle?)
            }
        } else {
            context?.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
        }
    }

    // Prepend url with http:// instead of https:// if url has no scheme

    private fun String.ensureScheme(): String = if (!Pattern.compile("^(http(s)?)://.*$").matcher(this).matches()) "http://$this" else this
    override fun onStateChanged(source: EmptyEpisodesContent, event: StateEvent) {
        when (type) {
            0 -> {
                when (event) {
                    StateEvent.ON_DESTROY -> {
                        connection?.let {
                            context?.unbindService(it)
                            session = null
                            context = null
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // On ON_START a stored bundle under the key is passed to the listener and then
                // removed, so each bundle is delivered only once.
                val manager = fragmentManager!!
                val results = manager.m
                if (event == StateEvent.ON_START) {
                    val bundle = results["PlaylistDeletedRequestCode"] as Bundle?
                    if (bundle != null) {
                        resultListener!!.onResult(bundle)
                        results.remove("PlaylistDeletedRequestCode")
                    }
                }
                if (event == StateEvent.ON_DESTROY) {
                    observerHost!!.removeObserver(this)
                    // The observer is removed before the key is cleared from n, so no later events
                    // reach this instance.
                    manager.n.remove("PlaylistDeletedRequestCode")
                }
            }
        }
    }
}
