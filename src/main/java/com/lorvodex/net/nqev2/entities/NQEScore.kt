package com.lorvodex.net.nqev2.entities

/**
 * One network quality score (0..100) computed from a probe or an HTTP call; source names where
 * it came from ("HTTP_PROBE" for the streaming detector's probes).
 */
data class NQEScore(
    val source: String = "",
    val nqeScore: Double = -1.0,
    val weight: NQEScoreWeight? = null
) : NQETimeStampEntity()
