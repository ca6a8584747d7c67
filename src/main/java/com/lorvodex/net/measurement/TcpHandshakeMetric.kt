/*
 * TCP handshake kind of SpeedMetric that adds no state and only overrides toString.
 */
package com.lorvodex.net.measurement

/**
 * TCP握手速度度量
 */
class TcpHandshakeMetric : SpeedMetric() {
    override fun toString(): String {
        // Prints the inherited fields, but reduces throwable to its message, so stack traces never
        // reach the logged text.
        return "TcpHandshakeMetric(host=$host, path=$path, inetSocketAddress=$inetSocketAddress, source=$source, scheme=$scheme, " +
                "protocolName=$protocolName, method=$method, remoteIp=$remoteIp, statusCode=$statusCode, errorCode=$errorCode, " +
                "fetchStart=$fetchStart, domainLookupStart=$domainLookupStart, domainLookupEnd=$domainLookupEnd, connectStart=$connectStart, " +
                "connectEnd=$connectEnd, secureConnectionStart=$secureConnectionStart, secureConnectionEnd=$secureConnectionEnd, " +
                "requestStart=$requestStart, requestEnd=$requestEnd, responseStart=$responseStart, responseEnd=$responseEnd, " +
                "startTimestamp=$startTimestamp, endTimestamp=$endTimestamp, throwable=${throwable?.message})"
    }
}
