package com.lorvodex.skynet.dependency

/**
 * Measures the candidate IPs of a host and orders them fastest first.
 */
interface IPSpeedRacing {
    fun race(host: String, ips: List<String>): List<String>
}

/**
 * Receives the statistics of request-time prediction: for the watched [bizTags], whether the
 * prediction ran on each of their requests.
 */
interface IPredictionStats {
    val enable: Boolean
    val bizTags: Set<String>

    fun predictStatsReport(bizTag: String, success: Boolean)
}
