/*
 * Resolves a host name with the Tencent MSDK DnsService and turns the IpSet's address strings into
 * an InetAddress array. It returns an empty array when the lookup throws or yields the EMPTY set.
 */
package com.lorvodex.httpdns

import com.tencent.msdk.dns.DnsService
import com.tencent.msdk.dns.core.IpSet
import com.lorvodex.utils.annotation.TryCatchReviewed
import java.net.InetAddress

object HttpDnsServiceWrapper {

    private val EMPTY_ADDRESSES = arrayOf<InetAddress>()

    @TryCatchReviewed
    fun getAddrsByName(hostname: String): Array<InetAddress> {
        var ipSet: IpSet
        try {
            ipSet = DnsService.getAddrsByName(hostname)
        } catch (e: Exception) {
            ipSet = IpSet.EMPTY
        }
        // A failed call is mapped to EMPTY above, so this one check covers both a thrown exception
        // and an empty answer.
        if (IpSet.EMPTY == ipSet) {
            return EMPTY_ADDRESSES
        }
        val v6ips = ipSet.v6Ips
        val v4ips = ipSet.v4Ips
        // Both families present gives a merged array; otherwise the when below returns whichever
        // single family is non-empty, with v6 checked first.
        if (v6ips != null && v4ips != null && v6ips.isNotEmpty() && v4ips.isNotEmpty()) {
            // IPv4 地址在前，IPv6 地址在后
            return arrayOf(
                *v4ips.map { InetAddress.getByName(it) }.toTypedArray(),
                *v6ips.map { InetAddress.getByName(it) }.toTypedArray()
            )
        }
        return when {
            v6ips != null && v6ips.isNotEmpty() ->
                v6ips.map { InetAddress.getByName(it) }.toTypedArray()
            v4ips != null && v4ips.isNotEmpty() ->
                v4ips.map { InetAddress.getByName(it) }.toTypedArray()
            else -> EMPTY_ADDRESSES
        }
    }
}
