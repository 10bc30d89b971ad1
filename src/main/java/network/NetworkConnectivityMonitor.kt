/*
 * Tracks whether any network currently offers internet access and reports changes to a listener.
 * Construction registers a callback with ConnectivityManager. Each onAvailable or onLost event
 * recomputes connectivity across all networks and passes the result to the listener. isConnected
 * runs the same capability check on demand, and shutdown unregisters the callback.
 */
package network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
internal class NetworkConnectivityMonitor(
    private val connectivityManager: ConnectivityManager,
    val listener: ConnectivityMonitor.Listener) : ConnectivityMonitor {

    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                updateConnectivity(network, true)
            }

            override fun onLost(network: Network) {
                updateConnectivity(network, false)
            }
        }

    init {
        // Callbacks fire only for networks that match this internet-capability request.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback)
    }

    // The changed network uses the reported state; the others are queried directly.
    private fun updateConnectivity(network: Network, state: Boolean) = listener
        .onConnectivityChanged(connectivityManager.allNetworks.any { if (it == network) state else hasInternetCapability(it) })

    override fun isConnected() = connectivityManager.allNetworks.any { hasInternetCapability(it) }

    /**
     * Yields false when ConnectivityManager returns no capabilities for the network.
     */
    fun hasInternetCapability(network: Network) =
        connectivityManager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

    override fun shutdown() = connectivityManager.unregisterNetworkCallback(networkCallback)
}
