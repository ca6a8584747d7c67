/*
 * Tracks the device's default network by registering a default-network callback with
 * ConnectivityManager and turning each callback into a fresh NetworkInfo snapshot. Every callback,
 * and onHttpSuccess, goes to updateNetworkInfo or expUpdateNetworkInfo, chosen by
 * NetStatusManager.expState. updateNetworkInfo posts to INetStatus.statusDispatchHandler and
 * expUpdateNetworkInfo runs on a private single thread. Both read lastNetworkInfo, build a
 * replacement through initNetworkInfoWithNetId, store it and pass old and new to notifyListener.
 * Link properties cached by onLinkPropertiesChanged feed the IP stack mask, and on Q and above the
 * cellular subtype comes from the first cell signal strength. init must register the callback
 * without throwing before invokeBlock reports true.
 */
package com.lorvodex.net.statusv2

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthWcdma
import android.telephony.TelephonyManager

import androidx.annotation.RequiresApi

import com.lorvodex.net.statusv2.enumeration.NetSubDetailType
import com.lorvodex.net.statusv2.enumeration.NetSubType
import com.lorvodex.net.statusv2.enumeration.NetType
import com.lorvodex.net.statusv2.facade.INetStatus
import com.lorvodex.net.statusv2.facade.INetStatusObserver
import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.utils.XYUtilsCenter

import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class NewAPINetStatusManager : AbsNetStatusManager(),
    INetStatusObserver {

    /**
     * Looks up the telephony service from the application context on first use. It yields null
     * when the context is null or the service is not a TelephonyManager, so every reader must
     * null-check it.
     */
    private val telephonyManagerDelegate = lazy {
        XYUtilsCenter.getApp().applicationContext?.getSystemService(
            Context.TELEPHONY_SERVICE
        ).let {
            if (it is TelephonyManager) {
                it
            } else {
                null
            }
        }
    }

    /**
     * Reading this property triggers the lazy lookup above, so the service is resolved the first
     * time getNetworkSubTypeBySignalStrength asks for it.
     */
    private val telephonyManager by telephonyManagerDelegate

    /**
     * A single named worker thread, so expUpdateNetworkInfo tasks run one at a time in submission
     * order, apart from the dispatch handler.
     */
    private val executorService = Executors.newSingleThreadExecutor { r -> Thread(r, "NewAPINetStatus") }

    /**
     * Set while onHttpSuccess is scheduling a refresh, so overlapping HTTP successes schedule only
     * one.
     */
    private val onHttpSuccessRefresh = AtomicBoolean(false)

    /**
     * Becomes true only after callback registration returns without throwing. init reads it to
     * skip repeat registration and invokeBlock reports it.
     */
    private var initSuccess = AtomicBoolean(false)

    /**
     * Written by onLinkPropertiesChanged on the dispatch handler thread and read in
     * initNetworkInfoWithNetId, which may run on the executor thread, hence volatile.
     */
    @Volatile
    private var lastLinkProperties: LinkProperties? = null

    override fun init(context: Context) {
        // After one successful registration later calls return at once. A failed registration
        // leaves the flag false, so the next call retries.
        if (initSuccess.get()) {
            return
        }
        // register system network callback
        try {
            registerSystemNetworkCallback()
            initSuccess.set(true)
            XYNTLogger.d(tag(), "NewAPINetStatusManager init success")
        } catch (e: Exception) {
            // The exception is swallowed here, and the failure shows only through invokeBlock
            // returning false.
            initSuccess.set(false)
        }
    }

    override fun invokeBlock(): Boolean {
        return initSuccess.get()
    }

    override fun initDefaultNetStatus() {
        // Builds the first snapshot synchronously from the active network's capabilities, without
        // waiting for any callback. It is stored in defaultNetworkInfo, not lastNetworkInfo.
        defaultNetworkInfo = try {
            // 获取当前网络状态
            val networkCapabilities = getNetworkCapabilities()
            val networkInfo = com.lorvodex.net.statusv2.entities.NetworkInfo()
            // With no capabilities the network is reported as disconnected, with unknown type and
            // subtype.
            if (networkCapabilities == null) {
                XYNTLogger.d(tag(), "initDefaultNetStatus no capabilities")
                networkInfo.isConnected = false
                networkInfo.netType = NetType.TYPE_UNKNOWN.alias
                networkInfo.netSubType = NetSubType._UNKNOWN.alias
            } else {
                // No isConnect is passed, so connectivity is decided by the INTERNET and VALIDATED
                // capabilities, and netId is the fixed text DEFAULT.
                initNetworkInfoWithNetId("default", "DEFAULT",  networkInfo, networkCapabilities)
            }
            networkInfo
        } catch (e: Exception) {
            // Any failure leaves defaultNetworkInfo null instead of propagating out of init.
            XYNTLogger.e(tag(), "initDefaultNetStatus failed.$e")
            null
        }
        XYNTLogger.d(tag(), "initDefaultNetStatus finish $defaultNetworkInfo")
    }

    private fun registerSystemNetworkCallback() {
        try {
            // Callbacks are delivered on statusDispatchHandler, so they run on the same thread as
            // the work updateNetworkInfo posts. With a null connectivityManager the call is
            // skipped without an exception, and init still counts as a success.
            connectivityManager?.registerDefaultNetworkCallback(
                SystemNetworkCallback(),
                INetStatus.statusDispatchHandler
            )
            XYNTLogger.d(tag(), "registerNetworkCallback finish...")
        } catch (e: Exception) {
            XYNTLogger.e(tag(), e.message ?: "$e")
            // Rethrown so that init records the failure.
            throw e
        }
    }

    /**
     * 根据最新的network获取网络状态
     *
     * networkCallback的所有方法的网络相关(包括vpn)的回调收敛到这里刷新网络状态
     */
    private fun updateNetworkInfo(
        from: String,
        network: Network?,
        isConnect: Boolean? = null,
        forceNewNetworkInfo: com.lorvodex.net.statusv2.entities.NetworkInfo? = null,
        isFromLostCallback: Boolean = false
    ) {
        // Posting keeps each read of lastNetworkInfo and write of its replacement in order with
        // the other posted updates. old is therefore the snapshot that this update replaces.
        INetStatus.statusDispatchHandler.post {
            onRefresh = true
            val old = lastNetworkInfo
            // Capabilities are read from the currently active network, not from the network
            // argument, which only supplies the netId text.
            var networkCapabilities = try {
                getNetworkCapabilities()
            } catch (e: java.lang.Exception) {
                XYNTLogger.e(tag(), "updateNetworkInfo getNetworkCapabilities failed.$e")
                null
            }

            // A forced snapshot, such as OFFLINE from onLost, is stored as it is. The capabilities
            // read above then go unused.
            var networkInfo = forceNewNetworkInfo
            if (networkInfo == null) {
                networkInfo = com.lorvodex.net.statusv2.entities.NetworkInfo()
                // The Network's string form becomes netId, or an empty string if rendering it
                // throws.
                val toString: String = try {
                    "$network"
                } catch (e: java.lang.Exception) {
                    ""
                }
                initNetworkInfoWithNetId(
                    from,
                    toString,
                    networkInfo,
                    networkCapabilities,
                    isConnect,
                    isFromLostCallback
                )
            }
            // The stored snapshot is replaced even when it equals the old one. Any filtering of
            // unchanged states is left to notifyListener.
            lastNetworkInfo = networkInfo
            notifyListener(old, networkInfo)
        }
    }

    /**
     * 根据最新的network获取网络状态
     *
     * networkCallback的所有方法的网络相关(包括vpn)的回调收敛到这里刷新网络状态
     */
    private fun expUpdateNetworkInfo(
        from: String,
        network: Network?,
        isConnect: Boolean? = null,
        forceNewNetworkInfo: com.lorvodex.net.statusv2.entities.NetworkInfo? = null,
        isFromLostCallback: Boolean = false
    ) {
        // Same steps as updateNetworkInfo but on the executor thread. Only IOException and
        // SecurityException from the capability read are caught here and turned into null
        // capabilities.
        executorService.submit {
            onRefresh = true
            val old = lastNetworkInfo
            var networkCapabilities = try {
                getNetworkCapabilities()
            } catch (e: IOException) {
                XYNTLogger.e(tag(), "expUpdateNetworkInfo IOException: ${e.message}")
                null
            } catch (e: SecurityException) {
                XYNTLogger.e(tag(), "expUpdateNetworkInfo SecurityException: ${e.message}")
                null
            }
            var networkInfo = forceNewNetworkInfo
            if (networkInfo == null) {
                networkInfo = com.lorvodex.net.statusv2.entities.NetworkInfo()
                val toString: String = try {
                    "$network"
                } catch (e: SecurityException) {
                    ""
                } catch (e: IOException) {
                    ""
                }
                initNetworkInfoWithNetId(
                    from,
                    toString,
                    networkInfo,
                    networkCapabilities,
                    isConnect,
                    isFromLostCallback
                )
            }
            lastNetworkInfo = networkInfo
            notifyListener(old, networkInfo)
        }
    }

    override fun getNetId(): String? {
        // Null until an update has stored a snapshot.
        return lastNetworkInfo?.netId
    }

    override fun getDumpInfo(): Map<String, String> {
        // Every value is rendered with string templates, so a null snapshot shows as the text
        // null.
        return mapOf(
            Pair("className", tag()),
            Pair("lastNetworkInfo", "$lastNetworkInfo"),
            Pair("onRefresh", "$onRefresh"),
            Pair("backUp.isConnected()", "${backUp.isConnected()}"),
            Pair("lastNetworkInfo?.isConnected", "${lastNetworkInfo?.isConnected}")
        )
    }

    override fun dump(): String {
        return "className = ${tag()}, lastNetworkInfo = $lastNetworkInfo, " +
                "onRefresh = $onRefresh, backUp.isConnected() = ${backUp.isConnected()}, lastNetworkInfo?.isConnected = ${lastNetworkInfo?.isConnected}"
    }

    override fun tag() = "NewAPINetStatusManager"

    /**
     * 根据network capabilities 获取网络信息
     */
    private fun initNetworkInfoWithNetId(
        from: String,
        toString: String,
        networkInfo: com.lorvodex.net.statusv2.entities.NetworkInfo,
        networkCapabilities: NetworkCapabilities?,
        isConnect: Boolean? = null,
        isFromLostCallback: Boolean = false
    ) {
        // Order matters: an explicit isConnect is applied first. Then null capabilities end the
        // method early, setting connected to true unless the call came from a lost-type path. For
        // example, onAvailable with no readable capabilities yields a connected snapshot whose
        // type fields keep their defaults.
        XYNTLogger.d(
            tag(),
            "initNetworkInfoWithNetId start(${from}), networkCapabilities:${networkCapabilities},isConnect:${isConnect},networkInfo:${networkInfo}"
        )
        isConnect?.let {
            networkInfo.isConnected = isConnect
        }
        if (networkCapabilities == null) {
            if (!isFromLostCallback) {
                networkInfo.isConnected = true
            }
            return
        }
        networkInfo.apply {
            netId = toString
            // An explicit isConnect wins. Otherwise both INTERNET and VALIDATED are required, so a
            // network that has INTERNET but is not yet validated reports false.
            isConnected =
                isConnect ?: (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
            // A VPN is detected by the absence of NOT_VPN, not by looking for a VPN transport.
            isWithVPN = !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            // Cellular is tested before Wi-Fi, so a network carrying both transports is reported
            // as mobile. Any other transport, such as ethernet alone, is unknown.
            netType = if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                NetType.TYPE_MOBILE.alias
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                NetType.TYPE_WIFI.alias
            } else {
                NetType.TYPE_UNKNOWN.alias
            }

            // Bit mask over the cached link addresses: bit 1 means IPv4 and bit 2 means IPv6. For
            // example, one IPv4 and two IPv6 addresses give 1 or 2, which is 3. It is null when no
            // link properties have been cached, and 0 when the list holds neither kind.
            ipStack = lastLinkProperties?.linkAddresses?.fold(0) { acc, linkAddress ->
                when (linkAddress.address) {
                    is Inet4Address -> acc or 1 // IPv4
                    is Inet6Address -> acc or 2 // IPv6
                    else -> acc
                }
            }
            // 更新 subType
            if ((netType?.let { NetType.toNetType(it) }) == NetType.TYPE_MOBILE) {
                // The telephony type is mapped through NetSubDetailType and then NetSubType. A
                // null at any step falls back to backUp's subtype.
                netSubType = getNetworkSubTypeByTelephonyManager()?.let {
                    NetSubDetailType.toNetSubDetailType(it)
                }?.let {
                    NetSubType.toNetSubType(it)
                }?.alias ?: backUp.netSubType.alias
            } else if ((netType?.let { NetType.toNetType(it) }) == NetType.TYPE_WIFI) {
                netSubType = NetSubType._WIFI.alias
            } else {
                netSubType = NetSubType._UNKNOWN.alias
            }
        }
        XYNTLogger.d(tag(), "initNetworkInfoWithNetId finish ${networkInfo}")
    }

    private fun getNetworkCapabilities(): NetworkCapabilities? {
        // Returns null when there is no ConnectivityManager. Errors from the system call propagate
        // to the callers, which catch them.
        return if (connectivityManager != null) connectivityManager?.getNetworkCapabilities(
            getActiveNetwork()
        ) else null
    }

    private fun getNetworkSubTypeByTelephonyManager(): Int? {
        var networkType: Int?
        try {
            // Below Q, no subtype is read and null is returned, which makes the caller fall back
            // to backUp's subtype.
            networkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getNetworkSubTypeBySignalStrength()
            } else {
                XYNTLogger.e(tag(), "getNetworkSubTypeByTelephonyManager Android Version is below Q")
                null
            }
        } catch (exception: Exception) {
            XYNTLogger.e(tag(), "getNetworkSubTypeByTelephonyManager failed.$exception")
            networkType = null
        }
        XYNTLogger.d(tag(), "getNetworkSubTypeByTelephonyManager result.$networkType")

        // 0, which is TelephonyManager.NETWORK_TYPE_UNKNOWN, is treated like null so the caller
        // falls back instead of mapping an unknown type.
        if (networkType != null && networkType == 0) {
            networkType = null
        }
        return networkType
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun getNetworkSubTypeBySignalStrength(): Int? {
        // Signal-based detection runs only when NetStatusManager.getNetSubTypeExp() is true.
        if (!NetStatusManager.getNetSubTypeExp()) {
            return null
        }
        try {
            val signalStrength = telephonyManager?.signalStrength
            val cellSignalStrengths = if (signalStrength != null && telephonyManager != null) {
                signalStrength.cellSignalStrengths
            } else {
                null
            }

            return if (cellSignalStrengths == null || cellSignalStrengths.isEmpty()) {
                null
            } else {
                // Only the first reported cell signal is classified. For example, a first entry of
                // CellSignalStrengthLte gives NETWORK_TYPE_LTE, and Wcdma gives NETWORK_TYPE_UMTS.
                val currentNetworkSignal = cellSignalStrengths[0]
                when (currentNetworkSignal) {
                    is CellSignalStrengthNr -> TelephonyManager.NETWORK_TYPE_NR
                    is CellSignalStrengthLte -> TelephonyManager.NETWORK_TYPE_LTE
                    is CellSignalStrengthWcdma -> TelephonyManager.NETWORK_TYPE_UMTS
                    is CellSignalStrengthCdma -> TelephonyManager.NETWORK_TYPE_CDMA
                    is CellSignalStrengthGsm -> TelephonyManager.NETWORK_TYPE_GSM
                    else -> null
                }
            }
        } catch (e: Exception) {
            XYNTLogger.e(tag(), "getNetworkSubTypeBySignalStrength failed.$e")
            return null
        }
    }

    /**
     * With defaultCallBack true, as registerSystemNetworkCallback creates it, available and
     * changed events force connected, and lost forces the OFFLINE snapshot. With false, isConnect
     * stays null and capabilities decide.
     */
    inner class SystemNetworkCallback(private val defaultCallBack: Boolean = true) :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            XYNTLogger.d(tag(), "SystemNetworkCallback onAvailable:$network")
            val isConn = if (defaultCallBack) true else null
            if (NetStatusManager.expState) {
                XYNTLogger.d(tag(), "ExpState is true, call expUpdateNetworkInfo")
                expUpdateNetworkInfo("onAvailable", network, isConn)
            } else {
                XYNTLogger.d(tag(), "ExpState is false, call updateNetworkInfo")
                updateNetworkInfo("onAvailable", network, isConn)
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            XYNTLogger.d(
                tag(),
                "SystemNetworkCallback onCapabilitiesChanged:${network} ${networkCapabilities}"
            )
            val isConn = if (defaultCallBack) true else null
            if (NetStatusManager.expState) {
                XYNTLogger.d(tag(), "ExpState is true, call expUpdateNetworkInfo")
                expUpdateNetworkInfo("onCapabilitiesChanged", network, isConn)
            } else {
                XYNTLogger.d(tag(), "ExpState is false, call updateNetworkInfo")
                updateNetworkInfo("onCapabilitiesChanged", network, isConn)
            }
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            // Cached before the refresh is scheduled, so that refresh computes ipStack from these
            // addresses.
            lastLinkProperties = linkProperties
            XYNTLogger.d(
                tag(),
                "SystemNetworkCallback onLinkPropertiesChanged:${network} ${linkProperties}"
            )
            val isConn = if (defaultCallBack) true else null
            if (NetStatusManager.expState) {
                XYNTLogger.d(tag(), "ExpState is true, call expUpdateNetworkInfo")
                expUpdateNetworkInfo("onLinkPropertiesChanged", network, isConn)
            } else {
                XYNTLogger.d(tag(), "ExpState is false, call updateNetworkInfo")
                updateNetworkInfo("onLinkPropertiesChanged", network, isConn)
            }
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            XYNTLogger.d(tag(), "SystemNetworkCallback onLosing:$network")
            if (NetStatusManager.expState) {
                XYNTLogger.d(tag(), "ExpState is true, call expUpdateNetworkInfo")
                // Passes the currently active network rather than the losing one. Flagging it as
                // lost-type stops null capabilities from forcing connected.
                expUpdateNetworkInfo("onLosing", getActiveNetwork(), isFromLostCallback = true)
            } else {
                XYNTLogger.d(tag(), "ExpState is false, call updateNetworkInfo")
                updateNetworkInfo("onLosing", getActiveNetwork(), isFromLostCallback = true)
            }
        }

        override fun onLost(network: Network) {
            XYNTLogger.d(tag(), "SystemNetworkCallback onLost:$network")
            val isConn = if (defaultCallBack) false else null
            // For the default callback, the OFFLINE snapshot is stored directly and the
            // capability-based rebuild is skipped.
            val offNetwork = if (defaultCallBack) com.lorvodex.net.statusv2.entities.NetworkInfo.OFFLINE else null
            if (NetStatusManager.expState) {
                XYNTLogger.d(tag(), "ExpState is true, call expUpdateNetworkInfo")
                expUpdateNetworkInfo("onLost", getActiveNetwork(), isConn, offNetwork, isFromLostCallback = true)
            } else {
                XYNTLogger.d(tag(), "ExpState is false, call updateNetworkInfo")
                updateNetworkInfo("onLost", getActiveNetwork(), isConn, offNetwork, isFromLostCallback = true)
            }
        }

        override fun onUnavailable() {
            XYNTLogger.d(tag(), "SystemNetworkCallback onUnavailable")
            if (NetStatusManager.expState) {
                XYNTLogger.d(tag(), "ExpState is true, call expUpdateNetworkInfo")
                // Same as onLosing: the active network is re-read, and null capabilities do not
                // mark the snapshot connected.
                expUpdateNetworkInfo("onUnavailable", getActiveNetwork(), isFromLostCallback = true)
            } else {
                XYNTLogger.d(tag(), "ExpState is false, call updateNetworkInfo")
                updateNetworkInfo("onUnavailable", getActiveNetwork(), isFromLostCallback = true)
            }
        }
    }

    override fun onHttpSuccess() {
        // Refreshes only when the last snapshot is not known to be connected. The compare-and-set
        // lets a single caller schedule the refresh while the flag is held.
        if ((lastNetworkInfo?.isConnected != true) && onHttpSuccessRefresh.compareAndSet(
                false,
                true
            )
        ) {
            // Http请求成功, lastNetworkInfo状态不一样则更新网络状态
            if (NetStatusManager.expState) {
                // isConnect true marks the rebuilt snapshot connected, whatever its capabilities
                // report.
                expUpdateNetworkInfo(
                    "onHttpSuccess",
                    getActiveNetwork(),
                    isConnect = true,
                    isFromLostCallback = true
                )
            } else {
                updateNetworkInfo(
                    "onHttpSuccess",
                    getActiveNetwork(),
                    isConnect = true,
                    isFromLostCallback = true
                )
            }
            // Cleared as soon as the refresh is scheduled, not when it finishes, so a later HTTP
            // success can schedule another refresh.
            onHttpSuccessRefresh.compareAndSet(true, false)
        }
    }
}
