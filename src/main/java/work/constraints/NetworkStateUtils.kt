/*
 * Builds a NetworkState from the active network: connected, validated, metered and not roaming.
 */
package work.constraints

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import app.network2.NetworkState
import app.ui4.Logger2

private val TAG: String = Logger2.tagWithPrefix("NetworkStateTracker")

fun getActiveNetworkState(manager: ConnectivityManager): NetworkState {
    val networkInfo: NetworkInfo? = manager.activeNetworkInfo
    // Missing network info counts as not connected; below, it also counts as having no non-roaming
    // connection.
    val isConnected = networkInfo != null && networkInfo.isConnected
    // A SecurityException when reading capabilities gives false, as does a missing capabilities
    // object.
    val isValidated: Boolean = try {
        val network = manager.activeNetwork
        val capabilities: NetworkCapabilities? = manager.getNetworkCapabilities(network)
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
    } catch (e: SecurityException) {
        Logger2.get()
        false
    }
    val isMetered: Boolean = manager.isActiveNetworkMetered
    // Example: a connected roaming network gives isConnected true and
    // hasNonRoamingInternetConnection false.
    val hasNonRoamingInternetConnection = networkInfo != null && !networkInfo.isRoaming
    return NetworkState(isConnected, isValidated, isMetered, hasNonRoamingInternetConnection)
}
