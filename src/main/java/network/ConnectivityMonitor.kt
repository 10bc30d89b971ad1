/*
 * Callers can poll isConnected or have changes pushed through the single-method Listener, which a
 * Kotlin lambda can implement.
 */
package network

/**
 * Watches whether the device has a network with internet access and reports each change to a
 * listener until shut down.
 */
internal interface ConnectivityMonitor {

    fun isConnected(): Boolean

    fun shutdown()

    fun interface Listener {
        fun onConnectivityChanged(isConnected: Boolean)
    }
}
