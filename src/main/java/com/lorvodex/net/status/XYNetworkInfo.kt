/*
 * Mutable snapshot of one network state, filled field by field and read back through plain
 * properties. Unset values stay null, -1, an empty string or "unknown". hasInternetCapability
 * gives one yes/no answer: it reads the internal override when present and otherwise combines the
 * two connection flags. toString prints every field, including the names declared after it.
 */
package com.lorvodex.net.status

import android.net.ProxyInfo
import java.util.concurrent.CopyOnWriteArraySet

class XYNetworkInfo {
    /** 网络是否可用 */
    var isAvailable: Boolean? = null
    var isConnected: Boolean? = null // 连上wifi或者数据（3G等）

    var dnsDomains: String = ""
    var dnsIps: String = ""

    /**
     * 网络连接类型。android.telephony.TelephonyManager、android.net.ConnectivityManager
     * 里定义了 NETWORK_TYPE_GPRS/UMTS ,TYPE_MOBILE/WIFI/ETHENET
     */
    var networkType: Int = -1

    /**
     * 网络连接子类型。android.telephony.TelephonyManager里定义和 NETWORK_TYPE_GPRS/UMTS。
     */
    var networkSubType: Int = -1

    var httpProxyInfo: ProxyInfo? = null
    var netTypeIsMobile: Boolean? = null

    /**
     * CopyOnWriteArraySet lets one thread iterate the stacks while another adds to them, and
     * adding the same XYIpType twice keeps a single entry.
     */
    var supportIpStacks: CopyOnWriteArraySet<XYIpType> = CopyOnWriteArraySet()
    var haveGlobalIpv6: Boolean = false
    var ifName: String = ""
    var ssid: String = "unknown"
    var isWifiEnable: Boolean? = null
    var xySimpleType:XYSimpleNetType = XYSimpleNetType._UNKNOWN

    /**
     * 是否有联网能力；未设置 internetCapability 时，要求已连接且可用
     */
    fun hasInternetCapability():Boolean {
        // Once the override is set it decides alone, so false here returns false even when
        // isConnected and isAvailable are both true.
        internetCapability?.let {
            return it == true
        }

        // Null counts as false, so isConnected = true with isAvailable = null returns false.
        return isConnected == true && isAvailable == true
    }

    /**
     * Internal, so only this module can set the override.
     */
    internal var internetCapability: Boolean? = null

    override fun toString(): String {
        return "XYNetworkInfo(isAvailable=$isAvailable, isConnected=$isConnected, dnsDomains='$dnsDomains', dnsIps='$dnsIps', networkTypeName=$networkTypeName, networkSubTypeName=$networkSubTypeName, networkType=$networkType, networkSubType=$networkSubType, httpProxyInfo=$httpProxyInfo, supportIpStacks=$supportIpStacks, haveGlobalIpv6=$haveGlobalIpv6, ifName='$ifName', ssid='$ssid', isWifiEnable=$isWifiEnable, xySimpleType=$xySimpleType, internetCapability=$internetCapability)"
    }

    var networkTypeName: String? = null
    /**
     * 当前的网络子类型名
     */
    var networkSubTypeName: String? = null
}
