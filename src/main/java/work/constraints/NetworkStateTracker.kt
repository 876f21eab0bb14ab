/*
 * Tracks the default network through ConnectivityManager. readState builds a NetworkState from the
 * active network. startTracking registers networkCallback and stopTracking unregisters that same
 * instance. IllegalArgumentException and SecurityException from either call are caught and only
 * Logger2.get() runs, so a failed register or unregister leaves the caller running.
 */
package work.constraints

import android.content.Context
import android.net.ConnectivityManager
import app.ui4.Logger2
import fb.Mapper
import ta.TaskExecutor

class NetworkStateTracker(context: Context, taskExecutor: TaskExecutor) :
    ConstraintController(context, taskExecutor) {
    val connectivityManager: ConnectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * One instance is shared by register and unregister, because unregisterNetworkCallback matches
     * the instance that was registered.
     */
    val networkCallback = Mapper(this, 4)

    override fun readState(): Any {
        return getActiveNetworkState(connectivityManager)
    }

    override fun startTracking() {
        try {
            Logger2.get()
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            Logger2.get()
        } catch (e: SecurityException) {
            Logger2.get()
        }
    }

    override fun stopTracking() {
        try {
            Logger2.get()
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            Logger2.get()
        } catch (e: SecurityException) {
            Logger2.get()
        }
    }
}
