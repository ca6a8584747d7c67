package com.lorvodex.httpdns.V2

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Address helpers of the HTTPDNS engine: the system resolver's answer for a host, literal checks
 * and conversions.
 */
object InetAddressUtils {

    private val IPV4_PATTERN = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

    /** The system resolver's addresses for domain. */
    @Throws(UnknownHostException::class)
    fun getLocalIps(domain: String): List<InetAddress> {
        return InetAddress.getAllByName(domain).toList()
    }

    fun isIPv4Address(ip: String?): Boolean {
        return ip != null && IPV4_PATTERN.matches(ip)
    }

    /** A literal with a colon that parses as an IPv6 address (a zone suffix "%x" is allowed). */
    fun isIPv6Address(ip: String?): Boolean {
        if (ip == null || !ip.contains(':')) return false
        return try {
            InetAddress.getByName(ip) is Inet6Address
        } catch (e: Exception) {
            false
        }
    }

    /** The same addresses with the IPv6 ones first, each group in its given order. */
    fun pickIpv6AddressToHead(ips: List<InetAddress>): List<InetAddress> {
        val (v6, others) = ips.partition { it is Inet6Address }
        return v6 + others
    }

    /** The literals that parse as IPv4 or IPv6 addresses; others are skipped. */
    fun string2InetAddress(ips: List<String>): List<InetAddress> {
        return ips.mapNotNull {
            if (isIPv4Address(it) || isIPv6Address(it)) {
                try {
                    InetAddress.getByName(it)
                } catch (e: UnknownHostException) {
                    null
                }
            } else {
                null
            }
        }
    }

    fun isIPv4(address: InetAddress): Boolean = address is Inet4Address
}
