package com.lorvodex.net.status

/**
 * The network kinds that XYNetworkConnManager tells apart.
 */
enum class XYSimpleNetType {
    _WIFI,
    _5G,
    _4G,
    _3G,
    _2G,
    _VPN,
    _UNKNOWN
}

/**
 * IP protocol versions a network supports.
 */
enum class XYIpType {
    IPV4,
    IPV6
}

/**
 * Told after XYNetworkConnManager refreshed its snapshot of the network.
 */
interface XYNetworkInfoCallback {
    fun onRefresh(old: XYNetworkInfo, new: XYNetworkInfo)
}

/**
 * Signal strength of the current network: level now and the number of levels the radio reports.
 */
interface XYISignalStrengthEstimator {
    fun getSignalStrengthLevel(): Int

    fun getCellularSignalStrengthTotalLevels(): Int
}

/**
 * Kind and availability of the current network, with change callbacks.
 */
interface XYINetStatusEstimator {
    fun getSimpleNetworkType(): XYSimpleNetType

    fun networkIsAvailable(): Boolean

    fun registerCallback(callback: XYNetworkInfoCallback)

    fun unRegisterCallback(callback: XYNetworkInfoCallback)
}
