package com.lorvodex.net.nqev2.core

/**
 * A rule's current score (0..100, -1 unknown) and the share of it that came from HTTP probes.
 */
data class Score(
    val score: Double,
    val httpProbeRate: Double = -1.0
)
