package com.lorvodex.httpdns.V2

/**
 * Which IP families the device can reach; num is the value the native probe returns.
 */
enum class SupportIpStack(val num: Int) {
    Unknown(0),
    IPv4Only(1),
    IPv6Only(2),
    Dual(3)
}
