package com.lorvodex.net.nqev2.core

import java.util.concurrent.TimeUnit

/**
 * The default rule: the scores of the last 30 seconds (at most 100), decayed over 60 seconds,
 * recomputed every 5 seconds. NQEManager's default level reads it.
 */
object QuickResponseAllAroundRule : NQEAllAroundScoreRule(
    "quick-response-rule",
    true,
    30,
    TimeUnit.SECONDS,
    100,
    5,
    60,
    true
)
