/*
 * Turns connectivity broadcasts into a connected or disconnected callback on one listener.
 */
package app.longlink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

object NetworkStateMonitor {

    interface NetworkListener {
        fun onNetworkStateChanged(isConnected: Boolean)
    }

    /**
     * Must be assigned before any broadcast arrives, or reading it throws.
     */
    lateinit var listener: NetworkListener

    val receiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            // Connected means only that an active network exists.
            val isConnected = activeNetwork != null
            listener.onNetworkStateChanged(isConnected)
        }

    }
}
