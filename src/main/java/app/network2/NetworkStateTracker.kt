/*
 * Keeps the latest network capabilities and pushes a Satisfied or Unmet(7) state to every
 * registered listener when the capabilities change or the network is lost. Both callbacks read and
 * write the listener map and cached capabilities under lock.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.ui4.Logger2
import hr.ValueCallback

object NetworkStateTracker : ConnectivityManager.NetworkCallback() {
  var registered: Boolean = false

  var capabilities: NetworkCapabilities? = null
  val lock = Any()
  val listeners: MutableMap<ValueCallback<Any?>, NetworkRequest> = LinkedHashMap()

  override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
    Logger2.getInstance()
    synchronized(lock) {
      capabilities = networkCapabilities
      for (entry: Map.Entry<ValueCallback<Any?>, NetworkRequest> in listeners.entries) {
        // Each listener is judged against its own NetworkRequest, so listeners can receive
        // different states from one change.
        val networkRequest: NetworkRequest = entry.component2()
        entry
            .component1()
            .invoke(
                (if (networkRequest.canBeSatisfiedBy(networkCapabilities)) Satisfied
                else Unmet(7))
            )
      }
    }
  }

  override fun onLost(network: Network) {
    Logger2.getInstance()
    synchronized(lock) {
      capabilities = null
      for (callback: ValueCallback<Any?> in listeners.keys) {
        callback.invoke(Unmet(7))
      }
    }
  }
}
