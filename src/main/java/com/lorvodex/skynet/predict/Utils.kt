package com.lorvodex.skynet.predict

import kotlin.random.Random

object Utils {
    /** A sample hit: true with probability [rate] (0.0 never, 1.0 always). */
    fun isHit(rate: Double): Boolean = rate > 0 && Random.nextDouble() < rate
}
