/*
 * Keeps a cached network status up to date by listening for the system connectivity-change
 * broadcast and rebuilding a NetworkInfo entity from the active network's system info after each
 * change. init registers the receiver once on the application and records success in initSuccess,
 * which invokeBlock reports. Each broadcast, and an HTTP success while the cached status is not
 * connected, calls tryRefreshNetStatus, which runs 100 ms later on statusDispatchHandler, replaces
 * lastNetworkInfo, sets onRefresh and passes old and new values to notifyListener.
 * initDefaultNetStatus fills defaultNetworkInfo once through the same conversion,
 * initNetworkInfoBySystem, and falls back to backUp when that throws.
 */
package com.lorvodex.net.statusv2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.lorvodex.net.statusv2.entities.NetworkInfo
import com.lorvodex.net.statusv2.enumeration.IPStack
import com.lorvodex.net.statusv2.enumeration.NetSubType
import com.lorvodex.net.statusv2.enumeration.NetType
import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.net.utils.XYNetworkTypeUtil.networkIs2G
import com.lorvodex.net.utils.XYNetworkTypeUtil.networkIs3G
import com.lorvodex.net.utils.XYNetworkTypeUtil.networkIs4G
import com.lorvodex.net.utils.XYNetworkTypeUtil.networkIs5G
import com.lorvodex.net.utils.XYNetworkTypeUtil.networkIsMobile
import com.lorvodex.net.utils.XYNetworkTypeUtil.networkIsVPN
import com.lorvodex.net.utils.XYNetworkTypeUtil.networkIsWifi
import com.lorvodex.utils.XYUtilsCenter

import java.net.Inet4Address
import java.net.Inet6Address
import java.util.concurrent.atomic.AtomicBoolean

class BroadcastReceiverNetStatusManager : AbsNetStatusManager() {
    /**
     * Keeps concurrent onHttpSuccess callers from queueing a refresh at the same moment.
     */
    private val onHttpSuccessRefresh = AtomicBoolean(false)
    private var initSuccess = AtomicBoolean(false)

    override fun tag(): String {
        return "BroadcastReceiverNetStatusManager"
    }

    override fun invokeBlock(): Boolean {
        return initSuccess.get()
    }

    /**
     * Registration uses XYUtilsCenter.getApp() rather than the context argument; a failure leaves
     * initSuccess false, so a later call tries again.
     */
    override fun init(context: Context) {
        if (initSuccess.get()) {
            return
        }
        try {
            val filter =
                IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) }
            XYUtilsCenter.getApp().registerReceiver(InnerNetStatusBroadcastReceiver(), filter)
            initSuccess.set(true)
            XYNTLogger.d(tag(), "init success")
        } catch (e: Exception) {
            XYNTLogger.e(tag(), e.toString())
            initSuccess.set(false)
        }
    }

    override fun initDefaultNetStatus() {
        // Three outcomes: system info present is converted, absent gives a disconnected status
        // with unknown types, and an exception gives a status marked connected with types taken
        // from backUp.
        defaultNetworkInfo = try {
            getActiveNetworkInfo()?.let {
                NetworkInfo().apply { initNetworkInfoBySystem(this, it) }
            } ?: NetworkInfo().apply {
                isConnected = false
                netType = NetType.TYPE_UNKNOWN.alias
                netSubType = NetSubType._UNKNOWN.alias
            }
        } catch (e: Exception) {
            XYNTLogger.e(tag(), "initDefaultNetStatus failed :$e")
            NetworkInfo().apply {
                isConnected = true
                netType = backUp.getNetType().alias
                netSubType = backUp.getNetSubType().alias
            }
        }
        XYNTLogger.d(tag(), "initDefaultNetStatus finish $defaultNetworkInfo")
    }

    /**
     * Empty until a refresh has stored lastNetworkInfo, or when its netId is null.
     */
    override fun getNetId(): String {
        return lastNetworkInfo?.netId ?: ""
    }

    override fun onHttpSuccess() {
        // Only a cached status that is absent or not connected lets an HTTP success trigger a
        // refresh.
        if (lastNetworkInfo?.isConnected == true) {
            return
        }
        if (onHttpSuccessRefresh.compareAndSet(false, true)) {
            XYNTLogger.d(tag(), "onHttpSuccess")
            tryRefreshNetStatus()
            // tryRefreshNetStatus only queues work, so the flag clears as soon as the post is
            // queued, not after the refresh runs; a later call within the 100 ms delay can queue
            // another one.
            onHttpSuccessRefresh.compareAndSet(true, false)
        }
    }

    /**
     * 网络变化广播接收器
     */
    inner class InnerNetStatusBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            XYNTLogger.d(tag(), "onReceive")
            // Every connectivity broadcast queues its own refresh, so a burst of broadcasts gives
            // several refreshes, each reading the system state at the time it runs.
            tryRefreshNetStatus()
        }
    }

    override fun dump(): String {
        return "className = ${tag()}, lastNetworkInfo = $lastNetworkInfo, onRefresh = $onRefresh, backUp.isConnected() = ${backUp.isConnected()}, lastNetworkInfo?.isConnected = ${lastNetworkInfo?.isConnected}"
    }

    override fun getDumpInfo(): Map<String, String> {
        return mapOf(
            "className" to tag(),
            "lastNetworkInfo" to lastNetworkInfo.toString(),
            "onRefresh" to onRefresh.toString(),
            "backUp.isConnected()" to backUp.isConnected().toString(),
            "lastNetworkInfo?.isConnected" to lastNetworkInfo?.isConnected.toString()
        )
    }

    private fun tryRefreshNetStatus() {
        // The work runs 100 ms later on statusDispatchHandler, so lastNetworkInfo and the listener
        // callbacks are updated on that handler's thread.
        statusDispatchHandler.postDelayed({
            // 根据系统信息刷新网络状态，如果有监听，触发回调
            try {
                // A null result or an exception skips the block, leaving lastNetworkInfo,
                // onRefresh and listeners untouched.
                getActiveNetworkInfo()
            } catch (e: Exception) {
                null
            }?.let { systemNetworkInfo ->
                val oldNetworkInfo = lastNetworkInfo
                val networkInfo = NetworkInfo()
                initNetworkInfoBySystem(networkInfo, systemNetworkInfo)
                onRefresh = true
                lastNetworkInfo = networkInfo
                notifyListener(oldNetworkInfo, networkInfo)
            }
        }, 100)
    }

    private fun getActiveNetworkInfo(): android.net.NetworkInfo? {
        // Exceptions from the system call propagate to callers, which wrap this in try/catch.
        connectivityManager?.let { manager ->
            manager.getNetworkInfo(getActiveNetwork())?.let {
                return it
            }
        }
        return null
    }

    private fun getIPStackBySystemInfo(): IPStack? {
        // Same bit scheme as the on-demand query: 1 for IPv4, 2 for IPv6, 3 when both kinds of
        // address are present.
        var flag = 0
        try {
            connectivityManager?.let { manager ->
                manager.getLinkProperties(getActiveNetwork())?.let { linkProperties ->
                    linkProperties.linkAddresses?.let {
                        for (linkAddress in it) {
                            val address = linkAddress.address
                            if (address is Inet4Address) {
                                flag = flag or 1
                            } else if (address is Inet6Address) {
                                flag = flag or 2
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            XYNTLogger.e(tag(), "getIPStack:$e")
            return null
        }
        return IPStack.toIPStack(flag)
    }

    private fun getNetSubTypeBySystemInfo(networkInfo: android.net.NetworkInfo): NetSubType {
        val type = networkInfo.type
        // subtype and subtypeName, not type and typeName, are what the generation checks receive here.
        val subtypeName = networkInfo.subtypeName ?: ""
        // Wi-Fi is decided from type and typeName before any generation test, and the first match
        // wins.
        return if (networkIsWifi(type, networkInfo.typeName ?: "")) {
            NetSubType._WIFI
        } else if (networkIs5G(networkInfo.subtype, subtypeName)) {
            NetSubType._5G
        } else if (networkIs4G(networkInfo.subtype, subtypeName)) {
            NetSubType._4G
        } else if (networkIs3G(networkInfo.subtype, subtypeName)) {
            NetSubType._3G
        } else if (networkIs2G(networkInfo.subtype, subtypeName)) {
            NetSubType._2G
        } else {
            NetSubType._UNKNOWN
        }
    }

    private fun getNetTypeBySystemInfo(systemNetworkInfo: android.net.NetworkInfo): NetType {
        return when {
            // Mobile is tested before Wi-Fi; when neither matches, the type is TYPE_UNKNOWN.
            networkIsMobile(
                systemNetworkInfo.type,
                systemNetworkInfo.typeName ?: ""
            ) -> {
                NetType.TYPE_MOBILE
            }

            networkIsWifi(
                systemNetworkInfo.type,
                systemNetworkInfo.typeName ?: ""
            ) -> {
                NetType.TYPE_WIFI
            }

            else -> {
                NetType.TYPE_UNKNOWN
            }
        }
    }

    private fun initNetworkInfoBySystem(
        networkInfo: NetworkInfo,
        systemNetworkInfo: android.net.NetworkInfo
    ) {
        XYNTLogger.d(
            tag(),
            "initNetworkInfoBySystem, networkInfo:$networkInfo,systemNetworkInfo:$systemNetworkInfo"
        )
        // A CONNECTING state already counts as connected.
        networkInfo.isConnected =
            systemNetworkInfo.state == android.net.NetworkInfo.State.CONNECTED || systemNetworkInfo.state == android.net.NetworkInfo.State.CONNECTING
        // Set whether or not the network is connected.
        networkInfo.isWithVPN = networkIsVPN(systemNetworkInfo.typeName ?: "")
        // When not connected, type and subtype are forced to unknown and ipStack is not written,
        // so it keeps the fresh entity's initial value.
        if (networkInfo.isConnected != true) {
            networkInfo.netType = NetType.TYPE_UNKNOWN.alias
            networkInfo.netSubType = NetSubType._UNKNOWN.alias
        } else {
            networkInfo.netType = getNetTypeBySystemInfo(systemNetworkInfo).alias
            // Null when reading link properties fails.
            networkInfo.ipStack = getIPStackBySystemInfo()?.alias
            networkInfo.netSubType = getNetSubTypeBySystemInfo(systemNetworkInfo).alias
        }
        XYNTLogger.d(tag(), "initNetworkInfoBySystem finish $networkInfo")
    }
}
