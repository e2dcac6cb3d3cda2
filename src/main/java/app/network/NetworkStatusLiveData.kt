/*
 * Exposes a Boolean LiveData that reports whether any network is available. It registers a network
 * callback while there are active observers and unregisters it when they go away. The callback
 * keeps a set of available networks and debounces updates for one second on the main handler, so a
 * burst of changes posts a single value reflecting the latest state. On activation it also posts
 * an immediate value taken from the active network info.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import java.lang.ref.WeakReference

class NetworkStatusLiveData(context: Context) : LiveData<Boolean>() {

    /**
     * If this reference has been cleared, registration and unregistration are skipped and
     * isNetworkConnected returns false.
     */
    private val connectivityManagerRef = WeakReference(
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    )

    // Connectivity changes are debounced by this delay before they are posted.
    private val debounceDelayMs: Long = 1000
    private val mainHandler = Handler(Looper.getMainLooper())

    private var registered = false
    private var connected = false
    /**
     * A set is needed because several networks can be up at once. For example, with Wi-Fi and
     * cellular both available, losing Wi-Fi leaves one entry, so connected stays true.
     */
    private val availableNetworks = mutableSetOf<Network>()

    private val postUpdateRunnable = Runnable {
        postConnectedState()
    }

    private fun postConnectedState() {
        postValue(connected)
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            availableNetworks.add(network)
            connected = true
            // Removing the pending runnable before rescheduling means that several changes within
            // 1000 ms produce one post, carrying whatever connected holds when the delay expires.
            mainHandler.removeCallbacks(postUpdateRunnable)
            mainHandler.postDelayed(postUpdateRunnable, debounceDelayMs)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            availableNetworks.remove(network)
            // connected becomes false only once the last tracked network is lost.
            connected = availableNetworks.isNotEmpty()
            mainHandler.removeCallbacks(postUpdateRunnable)
            mainHandler.postDelayed(postUpdateRunnable, debounceDelayMs)
        }
    }

    fun isNetworkConnected(): Boolean {
        return connectivityManagerRef.get()?.run {
            activeNetworkInfo?.isConnected == true
        } ?: false
    }

    override fun onActive() {
        super.onActive()
        connectivityManagerRef.get()?.let { cm ->
            if (!registered) {
                try {
                    // The set is cleared before registering because registration reports currently
                    // matching networks through onAvailable, which refills it.
                    availableNetworks.clear()
                    cm.registerNetworkCallback(
                        NetworkRequest.Builder().build(),
                        networkCallback
                    )
                    registered = true
                    // Posting right away gives new observers a value without waiting for the first
                    // debounced callback.
                    postValue(isNetworkConnected())
                } catch (e: Exception) {
                    Log.e("NetworkStatusHelper", "Failed to register network callback: ${e.message}")
                }
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManagerRef.get()?.let { cm ->
            if (registered) {
                try {
                    cm.unregisterNetworkCallback(networkCallback)
                    // The flag is reset only after a successful unregister, so if unregistering
                    // throws, the callback stays marked as registered and the next onActive will
                    // not register it again.
                    registered = false
                } catch (e: Exception) {
                    Log.e("NetworkStatusHelper", "Failed to unregister network callback: ${e.message}")
                }
            }
        }
    }
}
