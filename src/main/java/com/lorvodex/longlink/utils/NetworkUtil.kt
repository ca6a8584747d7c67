/*
 * Tracks whether the device has an active network and reports each change to one registered
 * callback. listenNetworkState stores the callback and records the current state. It then asks
 * ConnectivityManager for a network matching several transport types, and that request's
 * onAvailable and onLost events both go through onNetworkChanged. If the request throws, a
 * CONNECTIVITY_ACTION broadcast receiver is registered instead, and it recomputes the state from
 * activeNetwork. The object's fields hold the latest callback, the last state and the currently
 * registered NetworkCallback, and each new listen call replaces them.
 */
package com.lorvodex.longlink.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.lorvodex.utils.annotation.TryCatchReviewed

object NetworkUtil {
    private var prevNetworkConnected = false
    private var mNetworkChangedCallback: NetworkConnectivityChangedCallback? = null
    private var mNetworkCallback: ConnectivityManager.NetworkCallback? = null
    private const val TAG = "NetworkUtil"

    /**
     * The receiver reads mNetworkChangedCallback when a broadcast arrives, so it reports to
     * whichever callback the latest listenNetworkState call stored.
     */
    private val mNetworkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onNetworkChanged(isNetworkConnected(context), mNetworkChangedCallback)
        }
    }

    private fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any active network counts as connected; its capabilities, such as validated internet
        // access, are not checked.
        return cm.activeNetwork != null
    }

    // Fallback: listen for connectivity change broadcasts instead of a network callback
    @TryCatchReviewed
    private fun listenNetWorkState23(context: Context) {
        // Unregistering first keeps this single receiver instance from being registered twice when
        // the fallback runs again; on the first run unregisterReceiver throws because nothing is
        // registered, and that is only logged.
        try {
            context.unregisterReceiver(mNetworkReceiver)
        } catch (e: Exception) {
            LogUtil.info(
                "NetworkUtil",
                "listenNetWorkState23",
                e
            )
        }
        context.registerReceiver(
            mNetworkReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    internal fun onNetworkChanged(
        networkConnected: Boolean,
        changedCallback: NetworkConnectivityChangedCallback?
    ) {
        prevNetworkConnected = networkConnected
        changedCallback!!.onNetworkConnectivityChanged(networkConnected)
    }

    @TryCatchReviewed
    fun listenNetworkState(context: Context, changedCallback: NetworkConnectivityChangedCallback?) {
        mNetworkChangedCallback = changedCallback
        // This snapshot is taken before any callback is registered, so it reflects the state at
        // the moment of the call.
        prevNetworkConnected = isNetworkConnected(context)
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A request with several transport types accepts a network that has any one of them, e.g.
        // Wi-Fi alone or cellular alone.
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        // TRANSPORT_WIFI_AWARE is only added on API 26 and later, and TRANSPORT_LOWPAN below only
        // on 27 and later; a failure in either is logged and the request keeps the other
        // transports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
            } catch (e: Exception) {
                LogUtil.info(
                    "NetworkUtil",
                    "NetworkCapabilities.TRANSPORT_WIFI_AWARE",
                    e
                )
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                builder.addTransportType(NetworkCapabilities.TRANSPORT_LOWPAN)
            } catch (e: Exception) {
                LogUtil.info(
                    "NetworkUtil",
                    "NetworkCapabilities.TRANSPORT_LOWPAN",
                    e
                )
            }
        }
        // This callback captures the changedCallback parameter rather than the field.
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                onNetworkChanged(true, changedCallback)
            }

            override fun onLost(network: Network) {
                onNetworkChanged(false, changedCallback)
            }
        }
        // The previous callback is removed first so that repeated calls leave only one request
        // registered; a failed unregister is logged and skipped.
        mNetworkCallback?.let {
            try {
                cm.unregisterNetworkCallback(it)
            } catch (e: Exception) {
                LogUtil.info("NetworkUtil", "unregisterNetworkCallback", e)
            }
        }
        // The field is cleared before requesting, so if requestNetwork throws it stays null and
        // the next call has nothing stale to unregister.
        mNetworkCallback = null
        try {
            cm.requestNetwork(builder.build(), networkCallback)
            mNetworkCallback = networkCallback
        } catch (e: Exception) {
            listenNetWorkState23(context)
            LogUtil.info("NetworkUtil", "requestNetwork", e)
        }
    }

    /**
     * As a fun interface, the callback can be passed as a lambda.
     */
    fun interface NetworkConnectivityChangedCallback {
        fun onNetworkConnectivityChanged(connected: Boolean)
    }
}
