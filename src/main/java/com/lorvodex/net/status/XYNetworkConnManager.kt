/*
 * Tracks the device's active network and answers queries about it from a cached snapshot. `init`
 * stores the application context, starts a handler thread and posts `realInitialize`, which gets
 * the system services, registers a `ConnectivityManager` callback and schedules a first refresh.
 * Each refresh builds a fresh `XYNetworkInfo` from the active network's `NetworkInfo`,
 * capabilities and link properties. It swaps that snapshot into the volatile field, sets
 * `refreshed`, and hands old and new snapshots to every registered observer. Query methods read
 * that snapshot; until the first refresh, the connection, availability and Wi-Fi queries fall back
 * to live system calls throttled to one per second.
 */
package com.lorvodex.net.status

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager

import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.utils.TrackerTimeUtil
import com.lorvodex.net.utils.XYIpFormatUtil
import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.net.utils.XYNetworkTypeUtil

import java.net.Inet4Address
import java.net.Inet6Address
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import androidx.annotation.Keep

@Keep
@SuppressLint("StaticFieldLeak")
object XYNetworkConnManager : XYISignalStrengthEstimator, XYINetStatusEstimator {

    private const val TAG = "XYNetworkConnManager"
    /**
     * Guards `init` so only the first call does any work; nothing shown ever resets it, so `init`
     * cannot run again after `unRegisterNetworkCallback`.
     */
    private var init = AtomicBoolean(false)
    /**
     * Set once the first snapshot exists; `wifiIsEnable` and `networkIsConnected` then stop
     * querying the system and read the snapshot. Volatile because the handler thread writes it
     * while callers on other threads read it.
     */
    @Volatile
    private var refreshed = false

    /**
     * Application context, null until `init`; before then `initSystemServiceManager` obtains
     * nothing and every manager stays null.
     */
    private var context: Context? = null
    private var wifiManager: WifiManager? = null
    private var connectivityManager: ConnectivityManager? = null
    private var telephonyManager: TelephonyManager? = null
    private var xySignalStrengthHelper: XYSignalStrengthHelper? = null

    /**
     * Only `networkIsConnected` reads this flag.
     */
    private var useNewAPI = false

    /**
     * Started once in `init`; every refresh runs on its looper, so snapshots are built one at a
     * time.
     */
    private val handlerThread by lazy {
        HandlerThread(TAG)
    }
    private var handler: NetworkHandler? = null

    class NetworkHandler(looper: Looper) : Handler(looper)

    /**
     * Posted 100 ms after callback registration so a snapshot exists even if no `onAvailable`
     * arrives; the first `onAvailable` cancels it.
     */
    val firstRefreshCallback = Runnable {
        XYNTLogger.i(TAG, "firstRefreshCallback")
        XYNTLogger.d(TAG, "firstRefreshCallback refreshXYNetworkInfo")
        refreshXYNetworkInfo()
    }
    /**
     * Cleared by the first `onAvailable`, so only that call removes the pending initial refresh.
     */
    private var isFirst: Boolean = true

    /**
     * Replaced as a whole by each refresh, but `onCapabilitiesChanged` also writes
     * `internetCapability` straight into the current instance; the next refresh overwrites that
     * value.
     */
    @Volatile
    private var xyNetworkInfo: XYNetworkInfo = XYNetworkInfo()
    /**
     * Copy-on-write lets observers register or unregister from any thread while `notifyObservers`
     * iterates over a stable copy.
     */
    private var callbacks = CopyOnWriteArrayList<XYNetworkInfoCallback>()

    // properties cache
    private var systemNetworkInfo: NetworkInfo? = null
    /**
     * Null when registration threw or after `unRegisterNetworkCallback`; a non-null value marks a
     * callback that can be unregistered.
     */
    private var networkCallbackImpl: XYNetworkCallback? = null

    private var isWifiEnable: Boolean? = null
    /**
     * Both timestamps start at 0, so the first throttled query always goes to the system.
     */
    private var lastGotWifiStateTimestamp: Long = 0
    private var lastGotSystemNetworkInfoTimestamp: Long = 0


    /**
     * `onAvailable`, `onUnavailable` and `onLost` each post a full refresh 100 ms later with no
     * merging, so a burst of events rebuilds the snapshot once per event.
     */
    class XYNetworkCallback : ConnectivityManager.NetworkCallback() {

        companion object {
            const val TAG = "XYNetworkCallback"
            private const val DELAY_INTERVAL = 100L
        }

        override fun onAvailable(network: Network) {
            XYNTLogger.i(TAG, "$network onAvailable")

            // Drops the pending initial refresh so that this delayed refresh takes its place
            // instead of both running.
            if (isFirst) {
                handler?.removeCallbacks(firstRefreshCallback)
            }
            isFirst = false
            // The refresh runs on the handler thread after the delay, so the snapshot reflects the
            // active network at that moment, not at callback time.
            handler?.postDelayed({ refreshXYNetworkInfo() }, DELAY_INTERVAL)
            XYNTLogger.i(TAG, "XYNetworkInfo: onAvailable, network:$network")
        }

        override fun onUnavailable() {
            XYNTLogger.i(TAG, "onUnavailable")
            handler?.postDelayed({ refreshXYNetworkInfo() }, DELAY_INTERVAL)
        }

        override fun onLost(network: Network) {
            XYNTLogger.i(TAG, "$network onLost")
            handler?.postDelayed({ refreshXYNetworkInfo() }, DELAY_INTERVAL)
            XYNTLogger.i(TAG, "XYNetworkInfo: onLost, network:$network")
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            XYNTLogger.i(TAG, "$network onLinkPropertiesChanged:$linkProperties")
        }

        /**
         * Updates only the internet flag on the current snapshot and does not notify observers, so
         * `networkIsAvailable` sees the change at once while callbacks do not.
         */
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            val availableNow = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            XYNTLogger.i(TAG, "$network onCapabilitiesChanged:$capabilities")
            xyNetworkInfo.internetCapability = availableNow
            // Above Q means API 30 or later; signal strength and bandwidth are only logged, never
            // stored.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                XYNTLogger.i(TAG, "signalStrength:${capabilities.signalStrength}")
                XYNTLogger.i(TAG, "downStreamBandwidth Kpbs:${capabilities.linkDownstreamBandwidthKbps} " +
                        "upStreamBandwidth Kpbs:${capabilities.linkUpstreamBandwidthKbps}")
            }
        }

    }

    // init
    private fun realInitialize() {
        // Must come before registration, which uses `connectivityManager`; if that is still null,
        // the safe call skips registration without an error.
        initSystemServiceManager()

        registerNetworkCallback()
        // Same 100 ms delay as the callback refreshes.
        handler?.postDelayed(firstRefreshCallback, 100)

        // Until this runs, the signal-strength getters return -1.
        xySignalStrengthHelper = XYSignalStrengthHelper(telephonyManager, wifiManager)
    }

    @Suppress("DEPRECATION")
    fun init(context: Context, useNewAPI: Boolean) {
        // The atomic compare-and-set lets concurrent or repeated calls proceed only once; a later
        // call's `useNewAPI` value is ignored.
        if (!init.compareAndSet(false, true)) {
            return
        }

        this.useNewAPI = useNewAPI
        // Keeps the application context rather than the caller's, so this singleton does not hold
        // an activity.
        this.context = context.applicationContext

        try {
            // If starting the thread throws, the catch only logs it; the init flag stays set, so
            // no later call retries.
            handlerThread.start()
            handler = NetworkHandler(handlerThread.looper)
            // Initialize on the handler thread and log how long it took
            handler?.post {
                val start = TrackerTimeUtil.elapsedTimestamp
                realInitialize()
                val end = TrackerTimeUtil.elapsedTimestamp
                XYNTLogger.d(TAG, "The initialization cost ${end - start} ms")
            }
        } catch (e: Exception) {
            XYNTLogger.d(TAG, "registerNetworkCallback failed. e:${e.javaClass.simpleName} " +
                    "message:${e.message}")
        }
    }

    @Suppress("DEPRECATION")
    private fun initSystemServiceManager() {
        // Each manager is fetched only while null, so the query fallbacks can call this
        // repeatedly. Exceptions are swallowed and leave the affected managers null.
        try {
            if (connectivityManager == null) {
                connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as? ConnectivityManager
            }

            if (wifiManager == null) {
                wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE)
                    as? WifiManager
            }

            if (telephonyManager == null) {
                telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE)
                    as? TelephonyManager
            }
        } catch (e: Exception) {
        }

        XYNTLogger.i(TAG, "initSystemServiceManager" +
                ",  connectivityManager:$connectivityManager" +
                ", wifiManager:$wifiManager" +
                ", telephonyManager:$telephonyManager")
    }

    private fun registerNetworkCallback() {
        val request = buildNetworkRequest()
        networkCallbackImpl = XYNetworkCallback()
        try {
            connectivityManager?.registerNetworkCallback(request, networkCallbackImpl!!)
        } catch (e: Exception) {
            XYNTLogger.e(TAG, "registerNetworkCallback,  ignored:${e.message}")
            networkCallbackImpl = null
        }
    }

    /**
     * Always requires INTERNET. On API 29 and later it also requires NOT_SUSPENDED and
     * NOT_CONGESTED, so a suspended network there does not trigger `onAvailable`.
     */
    private fun buildNetworkRequest(): NetworkRequest {
        val builder = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED)
        }

        return builder.build()
    }

    // Network Info
    private fun createXYNetworkInfo(): XYNetworkInfo {
        // A fresh object each time; fields not parsed below keep the defaults of
        // `XYNetworkInfo()`.
        val tempXYNetworkInfo = XYNetworkInfo()
        val activeNetwork = getActiveNetwork()
        // With no active network or on an exception, `capabilities` is null, which leaves
        // `internetCapability` null and makes `networkIsAvailable` use its live fallback.
        val capabilities = try {
            connectivityManager?.getNetworkCapabilities(activeNetwork)
        } catch (e: Exception) {
            XYNTLogger.e(TAG, "createXYNetworkInfo, connectivityManager#getNetworkCapabilities " +
                    "exception, e${e.message}")
            null
        }
        val hasInternetCapability = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        tempXYNetworkInfo.internetCapability = hasInternetCapability
        val activeNetworkInfo = activeNetwork?.let { getSystemNetworkInfo(it) }
        XYNTLogger.d(TAG, "createXYNetworkInfo, capabilities:$capabilities" +
                ", hasInternetCapability:$hasInternetCapability" +
                ", activeNetworkInfo:$activeNetworkInfo")

        // Without active network info the snapshot carries only internetCapability and the Wi-Fi
        // state; every other field keeps its default.
        if (activeNetworkInfo !== null) {
            // Type fields must be parsed first, because the simple-type and mobile steps read
            // `networkType` and the subtype fields back from `tempXYNetworkInfo`.
            parseNetworkTypeInfoToXYNetworkInfo(tempXYNetworkInfo, activeNetworkInfo)
            parseAvailableStatusToXYNetworkInfo(tempXYNetworkInfo, activeNetworkInfo)
            parseNetworkWifiInfoToXYNetworkInfo(tempXYNetworkInfo)
            parseSimpleNetworkTypeToXYNetworkInfo(tempXYNetworkInfo)
            parseNetworkTypeIsMobile(tempXYNetworkInfo)

            var linkProperties: LinkProperties? = null
            try {
                // A failure here leaves `linkProperties` null; the four parsers below then leave
                // IP stacks unset, DNS and interface name empty, and the proxy null.
                linkProperties = connectivityManager?.getLinkProperties(activeNetwork)
            } catch (e: Exception) {
                XYNTLogger.e(TAG, "createXYNetworkInfo, " +
                        "connectivityManager#getLinkProperties exception, e:" +
                        e.message)
            }
            parseIpStacksToXYNetworkInfo(linkProperties, tempXYNetworkInfo)
            parseNetworkNSServerInfoToXYNetworkInfo(linkProperties, tempXYNetworkInfo)
            parseNetworkProxyInfoToXYNetworkInfo(linkProperties, tempXYNetworkInfo)
            parseIfToXYNetworkInfo(tempXYNetworkInfo, linkProperties)
        } else {
            XYNTLogger.i(TAG, "The current active network info is null.")
            // The Wi-Fi state is still recorded, so `wifiIsEnable` can report true with no active
            // network.
            parseNetworkWifiInfoToXYNetworkInfo(tempXYNetworkInfo)
        }

        return tempXYNetworkInfo
    }

    /**
     * Prefers `ConnectivityManager.activeNetwork` and falls back to matching the deprecated
     * `activeNetworkInfo` against all networks.
     */
    private fun getActiveNetwork(): Network? {
        var network: Network? = connectivityManager?.activeNetwork
        XYNTLogger.i(TAG, "getActiveNetwork, ConnectivityManager#activeNetwork, network:$network")

        if (network == null) {
            network = getActivityNetworkOnLollipop()
            XYNTLogger.i(TAG, "getActiveNetwork, getActivityNetworkOnLollipop, network:$network")
        }

        return network
    }

    @Suppress("DEPRECATION")
    private fun getActivityNetworkOnLollipop(): Network? {
        val activityNetworkInfoOnLollipop = connectivityManager?.activeNetworkInfo

        connectivityManager?.allNetworks?.forEach {
            getSystemNetworkInfo(it)?.let { info ->
                if (activityNetworkInfoOnLollipop != null && info.type == activityNetworkInfoOnLollipop.type &&
                        info.subtype == activityNetworkInfoOnLollipop.subtype &&
                        info.extraInfo == activityNetworkInfoOnLollipop.extraInfo) {
                    XYNTLogger.i(TAG, "getActivityNetworkOnLollipop, result:$it")
                    return it
                }
            }
        }

        XYNTLogger.i(TAG, "XYNetworkConnManager#getActivityNetworkOnLollipop result is null.")
        return null
    }

    /**
     * Adds one stack entry per link address. Any IPv6 address that is not link-local, loopback,
     * multicast or wildcard sets `haveGlobalIpv6`: fe80::1 does not, 2001:db8::1 does, and so does
     * a unique-local fd00::1.
     */
    private fun getIpType(xyNetworkInfo: XYNetworkInfo, linkProperties: LinkProperties) {
        for (linkAddress in linkProperties.linkAddresses) {
            val address = linkAddress.address
            when (address) {
                is Inet4Address -> {
                    xyNetworkInfo.supportIpStacks.add(XYIpType.IPV4)
                }
                is Inet6Address -> {
                    xyNetworkInfo.supportIpStacks.add(XYIpType.IPV6)
                    val ipv6Address = address as Inet6Address
                    if (!(ipv6Address.isLinkLocalAddress ||
                        ipv6Address.isLoopbackAddress ||
                        ipv6Address.isMulticastAddress ||
                        ipv6Address.isAnyLocalAddress)) {
                        xyNetworkInfo.haveGlobalIpv6 = true
                    }
                }
            }
        }
    }

    /**
     * Any exception from the lookup becomes null, which callers treat as no information.
     */
    private fun getSystemNetworkInfo(network: Network): NetworkInfo? {
        return try {
            connectivityManager?.getNetworkInfo(network)
        } catch (e: Exception) {
            XYNTLogger.i(TAG, "ConnectivityManager#getNetworkInfo occurred NPE")
            null
        }
    }

    /**
     * Hits the system at most once per 1000 ms. With the last query at 5000 ms, a call at 5600 ms
     * (span 600) returns the cache, while a call at 6100 ms queries again. With no active network,
     * the old cached value is kept but the timestamp still advances.
     */
    private fun getActiveSystemNetworkInfoThrottling(): NetworkInfo? {
        val now = TrackerTimeUtil.elapsedTimestamp
        val span = now - lastGotSystemNetworkInfoTimestamp

        if (span > 1000L) {
            getActiveNetwork()?.let {
                systemNetworkInfo = getSystemNetworkInfo(it)
            }
            lastGotSystemNetworkInfoTimestamp = TrackerTimeUtil.elapsedTimestamp
        }

        return systemNetworkInfo
    }

    /**
     * Same one-second throttle as above, applied to the Wi-Fi enabled flag.
     */
    private fun getWifiIsEnableThrottling(): Boolean? {
        val now = TrackerTimeUtil.elapsedTimestamp
        val span = now - lastGotWifiStateTimestamp

        if (span > 1000L) {
            isWifiEnable = wifiManager?.isWifiEnabled
            lastGotWifiStateTimestamp = TrackerTimeUtil.elapsedTimestamp
        }

        return isWifiEnable
    }

    /**
     * Runs on the handler thread; each callback's exception is caught, so one failing observer
     * does not stop the rest.
     */
    private fun notifyObservers(old: XYNetworkInfo, info: XYNetworkInfo) {
        for (callback in callbacks) {
            try {
                callback.onRefresh(old, info)
            } catch (e: Exception) {
                XYNTLogger.e(TAG, "network info invoke callback failed,e:$e")
            }
        }
    }

    private fun parseNetworkTypeInfoToXYNetworkInfo(
        tempXYNetworkInfo: XYNetworkInfo,
        networkInfo: NetworkInfo
    ) {
        tempXYNetworkInfo.networkTypeName = networkInfo.typeName
        tempXYNetworkInfo.networkSubTypeName = networkInfo.subtypeName
        tempXYNetworkInfo.networkType = networkInfo.type
        tempXYNetworkInfo.networkSubType = networkInfo.subtype
    }

    private fun parseAvailableStatusToXYNetworkInfo(
        tempXYNetworkInfo: XYNetworkInfo,
        networkInfo: NetworkInfo
    ) {
        tempXYNetworkInfo.isConnected = networkInfo.isConnected
        tempXYNetworkInfo.isAvailable = networkInfo.isAvailable
    }

    /**
     * Writes only when Wi-Fi is enabled, otherwise `isWifiEnable` keeps its default. The SSID is
     * always a fixed placeholder and never read from the system.
     */
    private fun parseNetworkWifiInfoToXYNetworkInfo(tempXYNetworkInfo: XYNetworkInfo) {
        try {
            if (wifiManager != null && wifiManager!!.isWifiEnabled) {
                tempXYNetworkInfo.isWifiEnable = true
                tempXYNetworkInfo.ssid = "<unknown ssid>"
            }
        } catch (e: Exception) {
            XYNTLogger.e(TAG, e.toString())
        }
    }

    /**
     * Each server is formatted and followed by ';', so two servers give "a;b;" with a trailing
     * separator. Missing link properties give empty strings for both fields.
     */
    private fun parseNetworkNSServerInfoToXYNetworkInfo(
        linkProperties: LinkProperties?,
        tempXYNetworkInfo: XYNetworkInfo
    ) {

        val dnsServers = linkProperties?.dnsServers
        val ipsBuilder = StringBuffer()
        dnsServers?.let {
            for (dns in it) {
                ipsBuilder.append(XYIpFormatUtil.formatIp(dns))
                ipsBuilder.append(";")
            }
        }
        val domains = linkProperties?.domains
        tempXYNetworkInfo.dnsDomains = domains ?: ""
        tempXYNetworkInfo.dnsIps = ipsBuilder.toString()
    }

    private fun parseNetworkProxyInfoToXYNetworkInfo(
        linkProperties: LinkProperties?,
        tempXYNetworkInfo: XYNetworkInfo
    ) {
        // Null when there is no proxy or no link properties; `httpProxyIsSet` depends on that.
        tempXYNetworkInfo.httpProxyInfo = linkProperties?.httpProxy
    }

    private fun parseSimpleNetworkTypeToXYNetworkInfo(tempXYNetworkInfo: XYNetworkInfo) {
        simplifyNetworkType(tempXYNetworkInfo)
    }

    private fun parseNetworkTypeIsMobile(newXYNetworkInfo: XYNetworkInfo) {
        newXYNetworkInfo.netTypeIsMobile = XYNetworkTypeUtil.networkIsMobile(
            newXYNetworkInfo.networkType,
            newXYNetworkInfo.networkTypeName ?: ""
        )
    }

    /**
     * An empty string stands for an unknown interface.
     */
    private fun parseIfToXYNetworkInfo(
        tempXYNetworkInfo: XYNetworkInfo,
        linkProperties: LinkProperties?
    ) {

        val ifName = linkProperties?.interfaceName
        tempXYNetworkInfo.ifName = ifName ?: ""
    }

    private fun parseIpStacksToXYNetworkInfo(
        linkProperties: LinkProperties?,
        tempXYNetworkInfo: XYNetworkInfo
    ) {
        linkProperties?.let {
            getIpType(tempXYNetworkInfo, it)
        }
    }

    /**
     * The first matching test wins, in this order: Wi-Fi by type, then 4G, 5G, 3G and 2G by
     * subtype, then VPN by type name. A subtype that passes both the 4G and 5G tests is reported
     * as 4G.
     */
    private fun simplifyNetworkType(xyNetworkInfo: XYNetworkInfo) {

        val currentXYSimpleType = when {
            XYNetworkTypeUtil.networkIsWifi(
                xyNetworkInfo.networkType,
                xyNetworkInfo.networkTypeName ?: ""
            ) -> XYSimpleNetType._WIFI
            XYNetworkTypeUtil.networkIs4G(
                xyNetworkInfo.networkSubType,
                xyNetworkInfo.networkSubTypeName ?: ""
            ) -> XYSimpleNetType._4G
            XYNetworkTypeUtil.networkIs5G(
                xyNetworkInfo.networkSubType,
                xyNetworkInfo.networkSubTypeName ?: ""
            ) -> XYSimpleNetType._5G
            XYNetworkTypeUtil.networkIs3G(
                xyNetworkInfo.networkSubType,
                xyNetworkInfo.networkSubTypeName ?: ""
            ) -> XYSimpleNetType._3G
            XYNetworkTypeUtil.networkIs2G(
                xyNetworkInfo.networkSubType,
                xyNetworkInfo.networkSubTypeName ?: ""
            ) -> XYSimpleNetType._2G
            XYNetworkTypeUtil.networkIsVPN(xyNetworkInfo.networkTypeName ?: "") ->
                XYSimpleNetType._VPN
            else -> XYSimpleNetType._UNKNOWN
        }

        xyNetworkInfo.xySimpleType = currentXYSimpleType
    }

    /**
     * The snapshot is fully built before one reference assignment publishes it, so readers never
     * see a half-filled object; observers then get the previous and new snapshots.
     */
    private fun refreshXYNetworkInfo() {
        val newXYNetworkInfo = createXYNetworkInfo()
        val oldXYNetworkInfo = xyNetworkInfo
        xyNetworkInfo = newXYNetworkInfo
        refreshed = true
        notifyObservers(oldXYNetworkInfo, newXYNetworkInfo)
        XYNTLogger.d(TAG, "XYNetworkInfo Compare:\nold:$oldXYNetworkInfo\nnew:$xyNetworkInfo")
    }

    /**
     * Does nothing if no callback is registered; afterwards only already-posted refreshes still
     * run.
     */
    fun unRegisterNetworkCallback() {
        networkCallbackImpl?.let {
            connectivityManager?.unregisterNetworkCallback(it)
            networkCallbackImpl = null
        }
    }

    // external methods
    override fun getSimpleNetworkType() = xyNetworkInfo.xySimpleType

    /**
     * Returns -1 until `realInitialize` has created the helper.
     */
    override fun getCellularSignalStrengthTotalLevels() =
        xySignalStrengthHelper?.getSignalStrengthTotalLevels() ?: -1

    override fun getSignalStrengthLevel() =
        xySignalStrengthHelper?.getSignalStrengthLevel() ?: -1

    /**
     * These three checks read only the latest snapshot's stack list and its size.
     */
    fun networkIsIpv6Only(): Boolean {
        val ipStacks = xyNetworkInfo.supportIpStacks
        return ipStacks.size == 1 && ipStacks.contains(XYIpType.IPV6)
    }

    fun networkIsIpv4Only(): Boolean {
        val ipStacks = xyNetworkInfo.supportIpStacks
        return ipStacks.size == 1 && ipStacks.contains(XYIpType.IPV4)
    }

    fun networkIsDualStack(): Boolean {
        val ipStacks = xyNetworkInfo.supportIpStacks
        return ipStacks.size == 2 && ipStacks.contains(XYIpType.IPV6) && ipStacks.contains(
            XYIpType.IPV4
        )
    }

    fun haveGlobalIpv6() = xyNetworkInfo.haveGlobalIpv6

    /**
     * Stack entries are joined with ':' in the order they were added.
     */
    fun getSupportIpStacks() = xyNetworkInfo.supportIpStacks.joinToString(separator = ":")

    fun httpProxyIsSet() = xyNetworkInfo.httpProxyInfo != null

    /**
     * Before the first refresh, reads the system directly with the one-second throttle; null from
     * either path becomes false.
     */
    fun wifiIsEnable(): Boolean {
        return if (refreshed) {
            xyNetworkInfo.isWifiEnable ?: false
        }  else {
            initSystemServiceManager()
            getWifiIsEnableThrottling() ?: false
        }
    }

    fun networkIs2G() = xyNetworkInfo.xySimpleType == XYSimpleNetType._2G

    fun networkIs3G() = xyNetworkInfo.xySimpleType == XYSimpleNetType._3G

    fun networkIs4G() = xyNetworkInfo.xySimpleType == XYSimpleNetType._4G

    fun networkIs5G() = xyNetworkInfo.xySimpleType == XYSimpleNetType._5G

    fun networkIsWifi() = xyNetworkInfo.xySimpleType == XYSimpleNetType._WIFI

    fun networkIsMobile() = xyNetworkInfo.netTypeIsMobile == true

    fun networkIsVpn() = xyNetworkInfo.xySimpleType == XYSimpleNetType._VPN

    /**
     * Precedence is the new API, then the snapshot, then a live throttled query. A null answer
     * means true in the first two paths but false in the live one.
     */
    fun networkIsConnected(): Boolean {
        if (useNewAPI) {
            XYNTLogger.i(TAG, "networkIsConnected replaced new api")
            return NetStatusManager.isConnected() ?: true
        }

        if (refreshed) {
            return xyNetworkInfo.isConnected ?: true
        }

        initSystemServiceManager()

        val currentSystemNetworkInfo = getActiveSystemNetworkInfoThrottling()
        return currentSystemNetworkInfo?.isConnected ?: false
    }

    /**
     * Keys on `internetCapability` rather than `refreshed`, so a value written by
     * `onCapabilitiesChanged` before any refresh is already used.
     */
    override fun networkIsAvailable(): Boolean {
        val isAvailable = if (xyNetworkInfo.internetCapability != null) {
            xyNetworkInfo.hasInternetCapability()
        } else {
            initSystemServiceManager()

            val currentSystemNetworkInfo = getActiveSystemNetworkInfoThrottling()
            currentSystemNetworkInfo?.isAvailable ?: false
        }
        XYNTLogger.d(TAG, "networkIsAvailable, isAvailable:$isAvailable")
        return isAvailable
    }

    fun getLocalDnsDomains() = xyNetworkInfo.dnsDomains

    fun getLocalDnsIps() = xyNetworkInfo.dnsIps

    /**
     * Null parts print as "null", so with no proxy the result is "null:null:pac:null"; host h and
     * port 8080 give "h:8080:pac:" followed by the PAC URL.
     */
    fun getLocalProxy(): String {
        val proxy = StringBuilder()
        proxy.append("${xyNetworkInfo.httpProxyInfo?.host}")
            .append(":${xyNetworkInfo.httpProxyInfo?.port}")
            .append(":pac:${xyNetworkInfo.httpProxyInfo?.pacFileUrl}")
        return proxy.toString()
    }

    /**
     * Returns the live snapshot object, whose internet flag `onCapabilitiesChanged` can still
     * change.
     */
    @Keep
    fun getXYNetworkInfo(): XYNetworkInfo = xyNetworkInfo

    // observer methods
    override fun registerCallback(callback: XYNetworkInfoCallback) {
        callbacks.add(callback)
    }

    override fun unRegisterCallback(callback: XYNetworkInfoCallback) {
        callbacks.remove(callback)
    }

    /**
     * Uses the passed context rather than the stored one, so it works before `init`. A missing
     * setting reads as 0, meaning off.
     */
    fun isAirModeOn(context: Context) =
        Settings.System.getInt(context.contentResolver, Settings.System.AIRPLANE_MODE_ON, 0) == 1
}
