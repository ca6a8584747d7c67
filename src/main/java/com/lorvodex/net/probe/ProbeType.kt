package com.lorvodex.net.probe

/**
 * Kinds of probe; type is the name a probe job carries. UNKNOWN takes the unknown job's name.
 */
enum class ProbeType(var type: String) {
    HTTP_PROBE("http"),
    DNS_PROBE("dns"),
    TCP_PROBE("tcp"),
    PING_PROBE("ping"),
    TRACEROUTE_PROBE("traceroute"),
    UNKNOWN("unknown")
}
