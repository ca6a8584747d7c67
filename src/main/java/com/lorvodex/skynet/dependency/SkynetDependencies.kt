package com.lorvodex.skynet.dependency

/**
 * Measures the candidate IPs of a host and orders them fastest first.
 */
interface IPSpeedRacing {
    fun race(host: String, ips: List<String>): List<String>
}

/**
 * Receives the statistics of request-time prediction.
 */
interface IPredictionStats {
    fun report(bizTag: String?, stats: Map<String, Any?>)
}
