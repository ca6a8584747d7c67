package com.lorvodex.net.nqev2.entities

/**
 * Result of one round of pings: packetLoss in percent (0..100), pingSuccessRate the share of hosts
 * that answered (0..1), avgTTL the mean round trip in ms.
 */
data class NQEPingInfo(
    val packetLoss: Double = 100.0,
    val pingSuccessRate: Double = 0.0,
    val avgTTL: Double = -1.0,
    val hostCount: Int = 0
)
