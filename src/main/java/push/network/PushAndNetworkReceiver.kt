/*
 * Handles either push broadcasts or connectivity broadcasts, chosen by the type passed at
 * construction. Type 0 copies the incoming intent's extras and action into an explicit intent for
 * PushMessageHandler. Any other type refreshes the shared NetworkState info and then notifies
 * every registered listener with the previous and current network info.
 */
package push.network

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.network.NetworkState
import com.xiaomi.mipush.sdk.PushMessageHandler

class PushAndNetworkReceiver(val type: Int) : BroadcastReceiver() {

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent?) {
        if(type == 0){
            // For type 0, a null intent throws here.
            val receivedIntent = intent!!
            val pushIntent = Intent(context, PushMessageHandler::class.java).apply {
                putExtras(receivedIntent)
                action = receivedIntent.action
            }
            PushMessageHandler.a(context, pushIntent)
        }else{
            // With a null context the network branch does nothing, and no listener is called.
            if (context != null) {
                val previousNetworkInfo = NetworkState.currentNetworkInfo
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                try {
                    val currentNetworkInfo = connectivityManager.activeNetworkInfo
                    // Only a connected or connecting network is stored; otherwise
                    // currentNetworkInfo keeps its earlier value.
                    if (currentNetworkInfo?.isConnectedOrConnecting == true) {
                        NetworkState.currentNetworkInfo = currentNetworkInfo
                        when (currentNetworkInfo.type) {
                            ConnectivityManager.TYPE_WIFI -> {
                                NetworkState.NetworkType.Unknown
                            }
                            ConnectivityManager.TYPE_MOBILE -> {
                                NetworkState.NetworkType.Unknown
                            }
                            else -> {
                                NetworkState.NetworkType.Unknown
                            }
                        }
                    } else {
                        NetworkState.NetworkType.Unknown
                    }
                } catch (e: Exception) {
                    NetworkState.NetworkType.Unknown
                }
                // The listener list is copied under the NetworkState class lock and called after
                // the lock is released, so callbacks never run while it is held.
                val listenersCopy = arrayListOf<((NetworkInfo?, NetworkInfo?) -> Unit)?>()
                synchronized(NetworkState::class) {
                    listenersCopy.addAll(NetworkState.listeners)
                }
                for (listener in listenersCopy) {
                    // Null entries are skipped; each listener gets the info from before this
                    // broadcast and the info stored now.
                    listener?.invoke(previousNetworkInfo, NetworkState.currentNetworkInfo)
                }
            }
        }
    }

}
