package com.lorvodex.httpdns.V2.internal

/**
 * Why DnsEngine fetches from the HTTPDNS server.
 */
enum class Resource {
    PRELOOKUP,
    EXPIRED,
    NETWORK_CHANGED
}
