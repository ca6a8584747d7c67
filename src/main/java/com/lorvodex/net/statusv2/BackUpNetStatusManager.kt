/*
 * Answers network-status questions on demand by reading the active network's NetworkInfo and
 * LinkProperties straight from the system on each call, so nothing about the network is cached
 * between calls. Most queries go through getActiveNetworkInfo and wrap it in try/catch, turning a
 * failure into "no information". Sub-type queries classify from Wi-Fi down to 2G, and is2G through
 * is5G each rerun that whole classification. The three IP-stack queries share getIPStack's bit
 * flags. The only held state is two lazily fetched system managers and a signal-strength helper
 * built asynchronously on statusDispatchHandler.
 */
package com.lorvodex.net.statusv2

import android.content.Context
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

import com.lorvodex.net.status.XYSignalStrengthHelper
import com.lorvodex.net.statusv2.entities.NetSignalStrength
import com.lorvodex.net.statusv2.enumeration.IPStack
import com.lorvodex.net.statusv2.enumeration.NetSubType
import com.lorvodex.net.statusv2.enumeration.NetType
import com.lorvodex.net.statusv2.facade.INetStatus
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

object BackUpNetStatusManager : INetStatus() {

    /**
     * The safe cast yields null instead of throwing when the service is missing or of another
     * type, and lazy defers the lookup to first use.
     */
    private val wifiManager: WifiManager? by lazy {
        XYUtilsCenter.getApp().applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    private val telephonyManager: TelephonyManager? by lazy {
        XYUtilsCenter.getApp().applicationContext?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    /**
     * Stays null until the runnable posted in init has run; until then getSignalLevel passes null
     * levels through.
     */
    private var signalStrengthHelper: XYSignalStrengthHelper? = null

    init {
        // Construction is posted, so it runs on statusDispatchHandler's thread after the object
        // initializer returns, and first touches both lazy managers there.
        statusDispatchHandler.post {
            signalStrengthHelper = XYSignalStrengthHelper(telephonyManager, wifiManager)
        }
    }

    /**
     * Null when there is no connectivity manager or it has no info for the network
     * getActiveNetwork() reports; exceptions from the system call propagate, so callers catch
     * them.
     */
    private fun getActiveNetworkInfo(): NetworkInfo? {
        connectivityManager?.let { manager ->
            manager.getNetworkInfo(getActiveNetwork())?.let {
                return it
            }
        }
        return null
    }

    override fun dump(): String {
        return "${tag()}, isConnected = ${isConnected()}"
    }

    override fun getDumpInfo(): Map<String, String> {
        return mapOf(
            "className" to tag(),
            "isConnected" to isConnected().toString()
        )
    }

    override fun getIPStack(): IPStack? {
        // Bit 1 marks an IPv4 address and bit 2 an IPv6 one, e.g. one IPv4 and two IPv6 addresses
        // give 1 or 2 or 2 = 3, and no addresses leave 0.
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
            // Any failure yields null, which the isXxxStack methods pass on as null rather than
            // false.
            XYNTLogger.e(tag(), "getIPStack:$e")
            return null
        }
        return IPStack.toIPStack(flag)
    }

    override fun getNetId(): String {
        // If getActiveNetwork() returns null, the template yields the text "null".
        return "${getActiveNetwork()}"
    }

    override fun getNetSubType(): NetSubType {
        val networkInfo = try {
            getActiveNetworkInfo()
        } catch (e: Exception) {
            XYNTLogger.e(tag(), "getNetSubType error: $e")
            null
        }
        // A failed lookup and a missing network both end up as _UNKNOWN.
        if (networkInfo == null) {
            return NetSubType._UNKNOWN
        } else {
            val type = networkInfo.type
            val subtypeName = networkInfo.subtypeName ?: ""
            // The first matching test wins, so a subtype that passes several generation checks is
            // reported as the newest one.
            return if (networkIsWifi(type, subtypeName)) {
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
    }

    override fun getNetType(): NetType {
        return when {
            // Wi-Fi is tested before mobile, and comparing with true treats a null answer as no
            // match.
            isWiFi() == true -> {
                NetType.TYPE_WIFI
            }
            isMobile() == true -> {
                NetType.TYPE_MOBILE
            }
            else -> {
                NetType.TYPE_UNKNOWN
            }
        }
    }

    override fun getSignalLevel(): NetSignalStrength {
        // Carries the current type plus the helper's level and level count, either of which is
        // null while the helper is not yet built.
        return NetSignalStrength(
            getNetType(),
            signalStrengthHelper?.getSignalStrengthLevel(),
            signalStrengthHelper?.getSignalStrengthTotalLevels(),
        )
    }

    override fun is2G(): Boolean? {
        // Each call reads system info again, so is2G through is5G may disagree if the network
        // changes between calls.
        return getNetSubType() == NetSubType._2G
    }

    override fun is3G(): Boolean? {
        return getNetSubType() == NetSubType._3G
    }

    override fun is4G(): Boolean? {
        return getNetSubType() == NetSubType._4G
    }

    override fun is5G(): Boolean? {
        return getNetSubType() == NetSubType._5G
    }

    override fun isConnected(): Boolean? {
        val networkInfo = try {
            getActiveNetworkInfo()
        } catch (e: Exception) {
            XYNTLogger.e(tag(), "isConnected error: $e")
            null
        }
        // Null here means unknown, not disconnected; a CONNECTING state already counts as
        // connected.
        return if (networkInfo == null) {
            null
        } else networkInfo.state === NetworkInfo.State.CONNECTED || networkInfo.state === NetworkInfo.State.CONNECTING
    }

    override fun isIPv4AndIPv6Stack(): Boolean? {
        // A null stack from getIPStack is passed on rather than read as false.
        val ipStack = getIPStack() ?: return null
        return ipStack == IPStack.Dual
    }

    override fun isMobile(): Boolean? {
        val networkInfo = try {
            getActiveNetworkInfo()
        } catch (e: Exception) {
            XYNTLogger.e(tag(), "isWiFi error: $e")
            null
        }
        // Unlike isConnected, missing info answers false, as isWiFi and isWithVPN also do.
        if (networkInfo == null) {
            return false
        } else {
            return networkIsMobile(networkInfo.type, networkInfo.typeName ?: "")
        }
    }

    override fun isOnlyIPv4Stack(): Boolean? {
        val ipStack = getIPStack() ?: return null
        return ipStack == IPStack.IPv4
    }

    override fun isOnlyIPv6Stack(): Boolean? {
        val ipStack = getIPStack() ?: return null
        return ipStack == IPStack.IPv6
    }

    override fun isWiFi(): Boolean? {
        val networkInfo = try {
            getActiveNetworkInfo()
        } catch (e: Exception) {
            XYNTLogger.e(tag(), "isWiFi error: $e")
            null
        }
        if (networkInfo == null) {
            return false
        } else {
            return networkIsWifi(networkInfo.type, networkInfo.typeName ?: "")
        }
    }

    override fun isWithVPN(): Boolean? {
        val networkInfo = try {
            getActiveNetworkInfo()
        } catch (e: Exception) {
            XYNTLogger.e(tag(), "isWithVPN error: $e")
            null
        }
        if (networkInfo == null) {
            return false
        } else {
            // The VPN check gets only the type name, so the numeric type plays no part.
            return networkIsVPN(networkInfo.typeName ?: "")
        }
    }

    override fun tag(): String {
        return "BackUpNetStatusManager"
    }
}
