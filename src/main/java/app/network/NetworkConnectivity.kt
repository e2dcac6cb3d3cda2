/*
 * Answers two connectivity questions from ConnectivityManager. On API 23 and above it inspects the
 * active network's capabilities, and on older versions it falls back to the deprecated
 * NetworkInfo. Both checks return false when there is no active network or its capabilities are
 * unavailable.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

object NetworkConnectivity {

    fun hasInternetAccess(context: Context): Boolean {
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network: Network = connectivityManager.activeNetwork ?: return false
            val actNw = connectivityManager.getNetworkCapabilities(network) ?: return false
            // This capability means the network is meant to reach the internet. It does not mean
            // reachability has been validated.
            actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            @Suppress("DEPRECATION")
            connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }

    fun isOnMobileNetwork(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network: Network = connectivityManager.activeNetwork ?: return false
            val actNw = connectivityManager.getNetworkCapabilities(network) ?: return false
            // This returns true whenever the active network has a cellular transport, regardless
            // of any other transports it also has.
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            @Suppress("DEPRECATION")
            with(connectivityManager.activeNetworkInfo) {
                // The null check is needed because activeNetworkInfo is nullable. Type is compared
                // only for a connected network.
                this != null && isConnected && type == ConnectivityManager.TYPE_MOBILE
            }
        }
    }
}
