/*
 * Host-supplied HTTP DNS: IP strings or InetAddresses for a host, plus readiness.
 */
package com.lorvodex.uploader.api

import java.net.InetAddress

interface HttpDnsDelegate {
    fun getHttpDnsIpList(address: String): MutableList<String>

    fun httpDnsLookup(hostName: String?): MutableList<InetAddress>

    fun httpDnsInitialized(): Boolean
}
