/*
 * Holds per-domain failover connection state as a data class in which every field but domain and
 * customIsolationTag can be changed. A new instance starts with an empty remoteip,
 * failoverStarTime at Long.MIN_VALUE, lastDetectTime 0, option "0" and timeToUseFailoverConnection
 * false.
 */
package com.lorvodex.skynet.interceptors

/**
 * This is used internally for failover connection.
 */
internal data class FailoverCronetInternalBean(
        val domain: String,
        var remoteip: String = "",
        var failoverStarTime: Long = Long.MIN_VALUE,
        var lastDetectTime: Long = 0,
        var option: String = "0",
        var dnsIsolateTag: Int = 0,
        val customIsolationTag: String = "0",
        var attemptSuccessTimes: Int = 0,
        var timeToUseFailoverConnection: Boolean = false) {

    /**
     * Replaces the generated data class toString so that every constructor field prints as
     * name:value, with colons instead of equals signs.
     */
    override fun toString(): String {
        return "FailoverCronetInternalBean(domain:$domain, remoteip:$remoteip, failoverStarTime:$failoverStarTime, lastDetectTime:$lastDetectTime, option:$option, dnsIsolateTag:$dnsIsolateTag, customIsolationTag:$customIsolationTag, attemptSuccessTimes:$attemptSuccessTimes, timeToUseFailoverConnection:$timeToUseFailoverConnection)"
    }
}
